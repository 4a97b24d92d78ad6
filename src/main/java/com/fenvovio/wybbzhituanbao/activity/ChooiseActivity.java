/*
 * Lets the user pick one value and hands it back to the calling activity through setResult. The
 * TYPE extra selects the mode. "address" lists member addresses from ProductDataCenter and returns
 * the address text and its id with result code 1. "carbuy_company" lists
 * SystemConfig.insuranceCompanyList and returns only the text with result code 2. initData must
 * run before initListener, because getData reads the address list initData fills.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.order.PaySucceedInfoActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于选择的公共Activity
 * 把选中的值返回给调用方
 * 
 * 用于以下选择：
 * 1.保险公司
 * 2.地址
 * 
 */
public class ChooiseActivity extends BaseActivity {
	@ViewInject(R.id.chooise_pickview)
	private PickerView pickerView;
	@ViewInject(R.id.chooise_title)
	private TextView chooise_title;
	@ViewInject(R.id.chooise_name)
	private EditText chooise_name;
	@ViewInject(R.id.chooise_addresslist)  //地址列表
	private LinearLayout chooise_addresslist;
	@ViewInject(R.id.chooise_addaddress)   //新增地址
	private LinearLayout chooise_addaddress;
	private String type="";
	/**
	 * 1 for addresses, 2 for companies, and 0 for any other TYPE; it is returned as the result
	 * code.
	 */
	private int RESULTCODE;
	List<String> data=new ArrayList<String>();
	private String selectStr;
	private String selectIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooise);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
	}
	@Override
	public void initData() {
		//获取地址信息
		ArrayList<HashMap<String, Object>> data2=ProductDataCenter.getInstance().getMemberAddressList();
		// Built in the same order as the stored list, so a picker index is also the index of the
		// matching address entry and its id.
		for (int i = 0; i < data2.size(); i++) {
			data.add(data2.get(i).get("address")+"");
		}
	}
	@Override
	public void initListener() {
		getData();
		pickerView.setOnSelectListener11(new PickerView.onSelectListener11() {
			@Override
			public void onSelect(int item) {
				if(RESULTCODE==2){
					selectStr=SystemConfig.insuranceCompanyList.get(item);
					return;
				}
				selectStr=data.get(item);
				ArrayList<HashMap<String, Object>> data2=ProductDataCenter.getInstance().getMemberAddressList();
				selectIndex=data2.get(item).get("id")+"";
			}
		});
	}
	private void getData(){
		// Callers must pass extras with TYPE; otherwise getExtras() or equals throws.
		type = getIntent().getExtras().getString("TYPE");
		
		if(type.equals("address")){//添加地址
			chooise_title.setText("添加地址");
			chooise_name.setVisibility(View.GONE);
			// With no addresses, a single empty entry keeps the picker non-empty, and selectStr
			// and selectIndex stay null.
			if(data.size()==0){ //没有地址
				data.add("");
				pickerView.setData(data);
				RESULTCODE=1;
				chooise_addresslist.setVisibility(View.GONE);
			}else{
				chooise_addresslist.setVisibility(View.VISIBLE);
				pickerView.setData(data);
				// The first address is preselected so that confirming without moving the picker
				// returns it.
				selectStr=data.get(0);
				ArrayList<HashMap<String, Object>> data2=ProductDataCenter.getInstance().getMemberAddressList();
				selectIndex=data2.get(0).get("id")+"";
				RESULTCODE=1;
			}
		}else if(type.equals("carbuy_company")){//保险公司
			pickerView.setData(SystemConfig.insuranceCompanyList);
			RESULTCODE=2;
		}
	}
	//确定
	public void chooise_ok(View v){
		
		Intent i=new Intent(this,PaySucceedInfoActivity.class);
		i.putExtra("STEP1RESULT",selectStr);
		i.putExtra("selectIndex",selectIndex);
		setResult(RESULTCODE, i);
		finish();
	}
	//新增地址
	public void addaddress(View v){
		startActivity(new Intent(this, AddAddressActivity.class).putExtra("beFrom", "ChooiseActivity"));
	}
}
