/*
 * Lets the user enter or edit a bank card (account name, card number, bank, opening branch,
 * default flag) and submit it to the server. onCreate injects the annotated views, then initView
 * reads the "from" extra, initData requests the bank list, fills the fields in edit mode and shows
 * a progress dialog, and initListener wires the clicks. doSucess routes each response by URL: the
 * bank list fills aopList and bankName, which the picker and getId use to turn a shown bank name
 * into bankId; a successful save closes the screen. bankId, id and from are shared state that
 * save() reads.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.AddressOrPosion;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.JiuJiuRightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddBankActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.add_bank_name)
	private EditText  add_bank_name;//开户账户名
	@ViewInject(R.id.add_bank_cardno)
	private EditText add_bank_cardno;//银行卡号
	@ViewInject(R.id.add_bank_area)
	private TextView add_bank_area;//所属银行
	@ViewInject(R.id.add_bank_open)
	private EditText add_bank_open;//开 户 行
	@ViewInject(R.id.add_bank_switch)
	private CheckBox add_bank_switch;//默认银行开关
	@ViewInject(R.id.save_bank)
	private Button save_bank;//保存
	@ViewInject(R.id.default_bank_ly)
	private LinearLayout default_bank_ly;
	
	private final int REQUESTCODE = 28;
	private Effectstype effect;
	private String resulStr = "";
	private List<AddressOrPosion> aopList;
	/**
	 * Server id of the chosen bank, sent with the save. It is set by the picker, by
	 * onActivityResult, or in edit mode by matching the filled-in bank name once the bank list
	 * arrives.
	 */
	private String bankId = "";
	private CustomProgressDialog progressDialog;
	private String flag = ""; //接收修改传递的值
	private String id = ""; //修改银行卡传递的id值
	private String from;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}
	
	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_addbank);
		// The starting intent must carry extras, since getExtras() returns null otherwise and this
		// line would throw. When opened from WalletActivity the default-card row is hidden,
		// because save() then always sends "1".
		from = (String)getIntent().getExtras().get("from");
		if("WalletActivity".equals(from)){
			default_bank_ly.setVisibility(View.GONE);
		}else{
			default_bank_ly.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData() {
		// The bank list is requested before the fields are filled; in edit mode its response later
		// resolves bankId from the filled-in bank name.
		RequestCenter.loadBankList("",this);
		flag = getIntent().getExtras().getString("flag");
		if("flag".equals(flag)){
			//数据回显
			add_bank_name.setText(getIntent().getExtras().get("zh_name").toString());
			add_bank_cardno.setText(getIntent().getExtras().get("card_num").toString());
			add_bank_area.setText(getIntent().getExtras().get("bank_name").toString());
			add_bank_open.setText(getIntent().getExtras().get("open_bank").toString());
			// id is only set in edit mode and is passed unchanged to saveBankIfo.
			id = (String)getIntent().getExtras().get("id");
			add_bank_switch.setChecked(getIntent().getBooleanExtra("isDefault", false));
		}
		startProgressDialog();
	}

	/**
	 * The dialog is created once and reused; doSucess and doFailure dismiss it when a response
	 * comes back.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("");
		}
		progressDialog.show();
	}

	@Override
	public void initListener() {
		setBackListener();
		add_bank_area.setOnClickListener(this);
		save_bank.setOnClickListener(this);
	}
	
	/**
	 * Display names kept in the same order as aopList, so one picker position indexes both lists.
	 */
	private ArrayList<String> bankName = new ArrayList<String>();
	private void getBankName() {
		for (int i = 0; i < aopList.size(); i++) {
			bankName.add(aopList.get(i).getName());
		}
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		progressDialog.dismiss();
		HashMap<String, Object> result = (HashMap<String, Object>)data;
		if("app/member/bank/loadBank.json".equals(url)){
			HashMap<String, Object> resultData = (HashMap<String, Object>)result.get("data");//所有银行名
			if(resultData!=null && !resultData.equals("")){
				ArrayList<HashMap<String, Object>> bankList = (ArrayList<HashMap<String,Object>>)resultData.get("bankList");//所有银行名
				getBankList(bankList);
				getBankName();
				// getId returns 0 when no bank matches, so a filled-in name that is not in the
				// list leaves bankId empty. Example: when editing a card whose bank is listed with
				// id 5, bankId becomes "5", unless the user has already picked a bank.
				int shownBankId = getId(aopList, add_bank_area.getText().toString());
				if("flag".equals(flag) && bankId.equals("") && shownBankId != 0){
					bankId = String.valueOf(shownBankId);
				}
			}
		}else if("app/member/bank/saveBank.json".equals(url)){
			// code is cast to Integer, so the response must carry an integer code; any value other
			// than 1 shows the server message and keeps the screen open.
			if((Integer) result.get("code") != 1){
				T.show(this, result.get("message") + "", 0);
			}else{
				if("WalletActivity".equals(from)){
					//返回钱包界面，带上新卡的id
					Intent intent = new Intent(this,WalletActivity.class);
					intent.putExtra("bank", add_bank_area.getText().toString());
					intent.putExtra("bankNum", add_bank_cardno.getText().toString());
					// The new card's id is read from data.id and passed back as a string.
					intent.putExtra("bankId", String.valueOf(((HashMap<String, Object>) result.get("data")).get("id")));
					this.setResult(1, intent);
				}
				finish();
			}
		}
		return super.doSucess(data, message, url);
	}
	
	/**
	 * Scans every entry; the last match wins, and 0 is returned when nothing matches or the list
	 * is empty.
	 */
	public int getId(List<AddressOrPosion> posionsListData,String resulStr){
		int id = 0; 
		for (int i = 0; i < posionsListData.size(); i++) {
			if(posionsListData.get(i).getName().equals(resulStr)){
				id = posionsListData.get(i).getId();
			}
		}
		return id;
	}
	
	/**
	 * Rebuilds aopList from scratch. Each entry needs a "name" and an Integer "id", or the
	 * toString call or the cast throws.
	 */
	public void getBankList(ArrayList<HashMap<String, Object>> bankList){
		aopList = new ArrayList<AddressOrPosion>();
		for (int i = 0; i < bankList.size(); i++) {
			AddressOrPosion aop = new AddressOrPosion();
			aop.setName(bankList.get(i).get("name").toString());
			aop.setId((Integer)(bankList.get(i).get("id")));
			aopList.add(aop);
		}
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Takes the chosen bank name from the STEP1RESULT extra and maps it to bankId through
		// aopList, so the bank list must already be loaded.
		resulStr = data.getStringExtra("STEP1RESULT");
		add_bank_area.setText(resulStr);
		//获取银行id
		bankId=String.valueOf(getId(aopList,resulStr));
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bank_area://银行信息
			initMenuPos2(bankName, "请选择开户银行");
			break;
		case R.id.save_bank://保存
			save();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks in order: account name, card number (non-empty and accepted by
	 * StrUtil.checkBankCard), bank, then opening branch. The first failure shows a toast and stops
	 * there. Only when all checks pass is the save request sent, and its response arrives in
	 * doSucess.
	 */
	public void save(){
		String bankName = add_bank_name.getText().toString();
		if(bankName.equals("")){
			T.show(this, "请输入账户名", 0);
		}else{
			String cardno = add_bank_cardno.getText().toString();
			if (cardno.length() > 0) {
				if(!StrUtil.checkBankCard(cardno)){
					T.show(this, "请输入正确的银行卡号", 0);
				}else{
					String bankArea = add_bank_area.getText().toString();
					if(bankArea.equals("")){
						T.show(this, "请选择所属银行", 0);
					}else{
						String bankOpen = add_bank_open.getText().toString();
						if(bankOpen.equals("")){
							T.show(this, "请输入开户行", 0);
						}else{
							boolean switchFlag = add_bank_switch.isChecked();
							String defaultSwitch;
							if(switchFlag){
								defaultSwitch = "1";
							}else {
								defaultSwitch = "0";
							}
							// From the wallet, "1" is sent regardless of the switch. The screen
							// finishes when saveBank.json succeeds; from the wallet it then returns
							// the bank name, card number and the new card's id with result code 1.
							if("WalletActivity".equals(from)){
								RequestCenter.saveBankIfo(bankName, cardno, bankId, bankOpen, "1", id, this);
							}else{
								RequestCenter.saveBankIfo(bankName, cardno, bankId, bankOpen, defaultSwitch, id, this);
							}
						}
					}
				}
			}else {
				T.show(this, "请输入正确的银行卡号", 0);
			}
			
		}
	}
	
	/**
	 * The position last chosen in the picker, passed to setData so the menu reopens on that entry.
	 */
	private int positon = 0;
	public void initMenuPos2(final ArrayList<String> data,String title){
		effect = Effectstype.Slideright;
		final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
        dialogBuilder.
        withTitle(title).  
        setDefPosion(0).
        isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(data,positon).  
        setButton1Click(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	// The menu reports the chosen index through the MenuResult singleton. The same
            	// index picks the name from data and the id from aopList, which works because
            	// bankName was built in aopList order.
            	positon = MenuResult.getInstance().getPosition();
            	add_bank_area.setText(data.get(positon));
            	bankId = String.valueOf(aopList.get(positon).getId());
                dialogBuilder.dismiss();  
            }  
        }).show();  
	}
	
}
