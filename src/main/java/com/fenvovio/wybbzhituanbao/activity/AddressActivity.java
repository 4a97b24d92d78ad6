/*
 * Shows the member's saved addresses in a list and lets the user view one, toggle its default
 * state, delete it, or open the screen to add a new one. The list is loaded through
 * RequestCenter.address in initData and again in onRestart, so coming back from the add screen
 * refreshes it. Tapping a row opens a right-side detail menu built from that row's map. Its
 * default and delete buttons send requests, and doSucess handles their responses by URL.
 * parentList, pos and isDefault carry state between the menu callbacks and the response handler.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.MyAddressAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;
import com.fenvovio.wybbzhituanbao.view.MyAddressRightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	@ViewInject(R.id.add_address)
	private LinearLayout add_address; //添加地址
	@ViewInject(R.id.title_icon)
	private ImageView title_icon;
	@ViewInject(R.id.title_content)
	private TextView title_content;
	@ViewInject(R.id.address_list)
	private ListViewForScrollView address_list;
	
	/**
	 * Raw rows from memberAddressList; the same list backs the adapter and is handed to
	 * ProductDataCenter.
	 */
	private ArrayList<HashMap<String, Object>> parentList;
	private Effectstype effect;
	private CustomProgressDialog progressDialog;
	private HashMap<String, Object> resultData;
	/**
	 * Default state of the row last opened in the menu; the default button reads it to decide
	 * which value to send.
	 */
	private boolean isDefault=false;
	/**
	 * Row index saved before a delete request, so the success handler knows which row to drop.
	 */
	private int pos =0;
	private MyAddressAdapter adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}
	
	/**
	 * Reloads the list each time the user returns to this screen.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		RequestCenter.address(this);
		startProgressDialog();
	}
	
	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_address);
		title_icon.setImageResource(R.drawable.district);
		title_content.setText("地址管理");
	}

	@Override
	public void initData() {
		RequestCenter.address(this);
		startProgressDialog();
	}
	
	@Override
	public boolean doSucess(Object data, String message, String url) {
		resultData = (HashMap<String, Object>)data;
		progressDialog.dismiss();
		// Only an Integer code is handled. Any other response just dismisses the dialog, and false
		// is returned in every case.
		if (resultData.get("code") instanceof  Integer) {
			if (((Integer) resultData.get("code")).intValue() == 1) {
				if("app/member/address.json".equals(url)){
					// Each load replaces parentList and builds a new adapter instead of refreshing
					// the old one.
					parentList = (ArrayList<HashMap<String, Object>>)(((HashMap<String, Object>)(resultData.get("data"))).get("memberAddressList"));
					ProductDataCenter.getInstance().setMemberAddressList(parentList);
					adapter = new MyAddressAdapter(this, parentList);
					address_list.setAdapter(adapter);
				}else if("app/member/address/defaultAddress.json".equals(url)){
					// After a default change the list is cleared and reloaded, so the server's
					// flags replace the local ones.
					parentList.clear();
					RequestCenter.address(this);
				}else if("/app/member/address/removeAddress.json ".equals(url)){
					// The row is removed locally instead of reloading, using the pos saved by the
					// delete click.
					parentList.remove(pos);
					T.show(this, "地址已删除", Toast.LENGTH_SHORT);
					if (adapter!=null) {
						adapter.notifyDataSetChanged();
					}
				}
				
			}else{
				T.show(this, resultData.get("message").toString(), Toast.LENGTH_SHORT);
			}
		}
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}
		progressDialog.show();
	}

	@Override
	public void initListener() {
		setBackListener();
		add_address.setOnClickListener(this);
		address_list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only add_address registers this listener, so every click opens the add screen, with
		// beFrom naming this screen as the caller.
		startActivity(new Intent(this, AddAddressActivity.class).putExtra("beFrom", "AddressActivity"));
	}

	/**
	 * Row fields are read by key: consignee, mobile, address and zipCode as strings, and isDefault
	 * as a Boolean. Spaces are stripped from sunshineAddressName before it is put in front of the
	 * address.
	 */
	private void showRightMenu(final int position) {
		effect = Effectstype.Slideright;
		String userName =(String)parentList.get(position).get("consignee");
		String phone=  (String)parentList.get(position).get("mobile");
		String addressBase = parentList.get(position).get("sunshineAddressName").toString().replace(" ", "");
		String address = (String)parentList.get(position).get("address");
		String zipCode = (String)parentList.get(position).get("zipCode");
		// Kept in a field so the default click below sees this row's value.
		isDefault = (Boolean)parentList.get(position).get("isDefault");
		final MyAddressRightMenuBuilder dialogBuilder = MyAddressRightMenuBuilder.getInstance(AddressActivity.this);
		if(!parentList.get(position).equals("") && parentList!=null){
        dialogBuilder.withTitle("地址详情").  
        isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).withAddress("地址: "+addressBase + address).withMobilePhone(phone).
        withUserName(userName).withZipCode("邮编: "+zipCode).isDefaultAddress(isDefault).isCancelableOnTouchOutside(false).
        setConfirmClick(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                dialogBuilder.dismiss();  
            }  
        }).   
        setDefaultClick(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {
            	String id = String.valueOf(parentList.get(position).get("id"));
            	// Sends the opposite of the current state: "0" when the row is already the
            	// default, "1" when it is not.
            	if(isDefault){
            		RequestCenter.defaultAddress("0", id, AddressActivity.this);
            	}else{
            		RequestCenter.defaultAddress("1", id, AddressActivity.this);
            	}
            	startProgressDialog();
                dialogBuilder.dismiss();  
            }  
        }).
        setDeleteClick(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	String id = String.valueOf(parentList.get(position).get("id"));
            	pos = position;
                // Deletion waits for a second confirmation dialog before any request is sent.
                doubleButtonMobileDialogShow(id);
                dialogBuilder.dismiss();  
            }  
        }).  
        show();  
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		showRightMenu(position);
	}

	/**
	 * Confirmation dialog: OK sends removeAddress with the row id and shows progress, and cancel
	 * only closes the dialog.
	 */
	public void doubleButtonMobileDialogShow(final String id) {
		effect = Effectstype.Slit;
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		dialogBuilder.withTitle("提示")
				.withTitleColor("#000000")
				.withMessage("确定删除?").withMessageColor("#FF787878")
				.isCancelableOnTouchOutside(true).withDuration(500)
				.withButton1Text("确定").withButton2Text("取消").withEffect(effect)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RequestCenter.removeAddress(id,AddressActivity.this);
						startProgressDialog();
						dialogBuilder.dismiss();
					}

				}).setButton2Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}
}
