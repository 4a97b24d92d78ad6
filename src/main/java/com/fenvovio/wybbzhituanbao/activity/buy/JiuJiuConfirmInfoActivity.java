/*
 * Shows a confirmation screen for an insurance purchase, built from the policy id and ConfirmInfo
 * in the launching intent's extras. The buy button works only while the terms checkbox is ticked;
 * it asks RequestCenter to save the order, passes this activity to that request, and shows a
 * progress dialog. doSucess and doFailure handle the reply and dismiss that dialog. On code 1,
 * getData turns the reply's data map into a PayInfo and an order id for the payment screen, and
 * can report a Pinyou conversion first.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridenia.sdk.ad.open.PYOrder;
import com.bridenia.sdk.ad.open.PYProduct;
import com.bridenia.sdk.ad.open.Tracking;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.PersonNoticeActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.bean.AddressOrPosion;
import com.fenvovio.wybbzhituanbao.utils.bean.ConfirmInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.PayInfo;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiuJiuConfirmInfoActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.jiujiu_baseInsuranceAmount)
	private TextView jiujiu_baseInsuranceAmount;

	@ViewInject(R.id.jiujiu_insurancePrice)
	private TextView jiujiu_insurancePrice;

	@ViewInject(R.id.jiujiu_insuranceTimeLimit)
	private TextView jiujiu_insuranceTimeLimit;

	@ViewInject(R.id.jiujiu_confirminfo_statement)
	private TextView jiujiu_confirminfo_statement;

	@ViewInject(R.id.jiujiu_confirminfo_edit)
	private TextView jiujiu_confirminfo_edit;

	@ViewInject(R.id.jiujiu_confirminfo_hint)
	private TextView jiujiu_confirminfo_hint;

	@ViewInject(R.id.jiujiu_check_info)
	private CheckBox jiujiu_check_info;

	@ViewInject(R.id.jiujiu_confirminfo_buy)
	private Button jiujiu_confirminfo_buy;

	@ViewInject(R.id.jiujiu_check_info_layout)
	private LinearLayout jiujiu_check_info_layout;

	/**
	 * Replaced in initData with the id from the extras; it is the only value sent with the
	 * save-order request.
	 */
	private String lifeInsurancePolicyId = "";
	private ConfirmInfo confirmInfo;
	private String price;
	@ViewInject(R.id.jiujiu_name)
	private TextView jiujiu_name;

	@ViewInject(R.id.jiujiu_cardId)
	private TextView jiujiu_cardId;

	@ViewInject(R.id.jiujiu_emil)
	private TextView jiujiu_emil;

	@ViewInject(R.id.jiujiu_mobile)
	private TextView jiujiu_mobile;

	/**
	 * Created on the first buy click and reused after that; doSucess and doFailure dismiss it, so
	 * they assume a request was started from the buy button.
	 */
	private CustomProgressDialog progressDialog = null;

	/**
	 * These lists live as long as the activity; getData refills them on each successful save.
	 */
	List<AddressOrPosion> aopRootAreaList = new ArrayList<AddressOrPosion>();
	/**
	 * These lists back the PayInfo built in getData and are cleared and refilled on each code 1
	 * reply.
	 */
	List<AddressOrPosion> aopBankList = new ArrayList<AddressOrPosion>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiujiu_confirminfo);
		// Injection must come before the init calls, because they use the @ViewInject fields,
		// which stay null until then.
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	/**
	 * 启动进度条
	 * 
	 */
	private void startProgressDialog() {
		// Later buy clicks show the same dialog again instead of building a new one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您下单");
		}
		progressDialog.show();
	}

	@Override
	public void initView() {
		this.setTopbarMiddleText(R.string.app_name, R.string.tbinfo_confirm);
		jiujiu_confirminfo_edit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		// The launcher must supply both lifeInsurancePolicyId and a Serializable confirmInfo,
		// because every line below reads them.
		Bundle bundle = this.getIntent().getExtras();
		lifeInsurancePolicyId = bundle.getString("lifeInsurancePolicyId");
		confirmInfo = (ConfirmInfo) bundle.getSerializable("confirmInfo");

		jiujiu_baseInsuranceAmount.setText(confirmInfo
				.getBaseInsuranceAmount() + "元");

		// The price is captured once here; getData later copies it into PayInfo with its unit.
		price = String.valueOf(confirmInfo.getInsurancePrice());

		jiujiu_insurancePrice.setText(price + "元");

		// Only the "oneYear" limit changes the text; any other value leaves the layout's own text
		// in place.
		if ("oneYear".equals(confirmInfo.getInsuranceTimeLimit())) {
			jiujiu_insuranceTimeLimit.setText("一年");
		}
		jiujiu_name.setText(confirmInfo.getName());
		jiujiu_cardId.setText(confirmInfo.getCardId());
		jiujiu_emil.setText(confirmInfo.getEmail());
		jiujiu_mobile.setText(confirmInfo.getMobile());
	}

	@Override
	public void initListener() {
		this.setBackListener();
		jiujiu_confirminfo_statement.setOnClickListener(this);
		jiujiu_confirminfo_buy.setOnClickListener(this);
		jiujiu_confirminfo_edit.setOnClickListener(this);
		jiujiu_confirminfo_hint.setOnClickListener(this);
		jiujiu_check_info_layout.setOnClickListener(this);
	}

	/**
	 * Turns each map's "name" and Integer "id" into an AddressOrPosion. The list is cleared first,
	 * so repeated replies replace it rather than append to it.
	 */
	public void addListData(List<HashMap<String, Object>> list) {

		aopRootAreaList.clear();
		for (HashMap<String, Object> hashMap : list) {
			AddressOrPosion aop = new AddressOrPosion();
			aop.setName((String) hashMap.get("name"));
			aop.setId((Integer) hashMap.get("id"));
			aopRootAreaList.add(aop);
		}

	}

	/**
	 * 获取银行 列表
	 * 
	 * @param list
	 */
	public void addBankListData(List<HashMap<String, Object>> list) {

		// Bank entries use "bankName" and a String "bankID" instead of the keys used for areas.
		aopBankList.clear();
		for (HashMap<String, Object> hashMap : list) {
			AddressOrPosion aop = new AddressOrPosion();
			aop.setName((String) hashMap.get("bankName"));
			String ba = (String) hashMap.get("bankID");
			aop.setBankId(ba);
			aopBankList.add(aop);
		}

	}

	/**
	 * Expects reply.data to hold "order" (with "orderNo"), "rootAreaList", "bankList" and an
	 * Integer "orderId". For example, price "99" and orderId 42 give a PayInfo price of "99元" and
	 * an intent extra orderId of "42".
	 */
	public void getData(Intent intent, HashMap<String, Object> hashMap) {
		PayInfo payInfo = new PayInfo();

		payInfo.setPrice(price + "元");

		HashMap<String, Object> dataMap = (HashMap<String, Object>) hashMap
				.get("data");

		HashMap<String, Object> order = (HashMap<String, Object>) dataMap
				.get("order");
		payInfo.setOrderNo((String) order.get("orderNo"));

		ArrayList<HashMap<String, Object>> rootAreaList = (ArrayList<HashMap<String, Object>>) dataMap
				.get("rootAreaList");
		this.addListData(rootAreaList);

		payInfo.setRootAreaList(aopRootAreaList);

		ArrayList<HashMap<String, Object>> bankList = (ArrayList<HashMap<String, Object>>) dataMap
				.get("bankList");
		this.addBankListData(bankList);
		payInfo.setBankList(aopBankList);

		Integer orderId = (Integer) dataMap.get("orderId");

		// The conversion is reported only when the Pinyou flag is on, and it uses the order number
		// as the unique id.
		if(SystemConfig.isPinyou){
			initPinyou(order.get("orderNo").toString());
		}
		intent.putExtra("orderId", orderId.toString());
		intent.putExtra("payInfo", payInfo);

	}
	
	/**
	 * Builds a single-product order with quantity 1 and money 0. Any exception from
	 * Tracking.conversion is printed and swallowed, so getData and the move to the payment screen
	 * go on.
	 */
	public void initPinyou(String str) {
		PYOrder order = new PYOrder();
		order.setUniqueId(str);
		order.setMoney(0);
		List<PYProduct> plist = new ArrayList<PYProduct>();
		PYProduct product = new PYProduct();
		product.setProductId("久久");
		product.setNum(1);
		plist.add(product);
		order.setPlist(plist);
		try {
			// 上报订单转化
			Tracking.conversion(this, "7958", order, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object result, String tag, String message) {
		HashMap<String, Object> hashMap = (HashMap<String, Object>) result;

		// Code 1 opens the payment screen, -2 can lead to login, and 0 shows an error and closes
		// this screen. Any other code reaches only the superclass call.
		int code = (Integer) hashMap.get("code");
		if (code == 1) {
			Intent intent = new Intent(this, JIuJiuPayInfoActivity.class);
			// The dialog is dismissed before the reply is parsed, so it is already gone by the
			// time the payment screen opens.
			this.progressDialog.dismiss();
			getData(intent, hashMap);
			startActivity(intent);
		} else if (code == -2) {
			// For code -2, the dialog is dismissed, and only the "outLogin" remark opens login.
			this.progressDialog.dismiss();
			if ("outLogin".equals(hashMap.get("remark"))) {
				Intent intent1 = new Intent(this, JiuJiuLoginActivity.class);
				startActivity(intent1);
			}
		} else if (code == 0) {
			T.show(this, "保险公司数据异常!", Toast.LENGTH_SHORT);
			this.progressDialog.dismiss();
			finish();

		}
		// Every branch ends here, and the superclass result is what the caller receives.
		return super.doSucess(result, tag, message);
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String tag) {
		// Any HTTP failure dismisses the dialog and shows a network hint; the screen stays open so
		// the user can press buy again.
		this.progressDialog.dismiss();
		T.show(this, "请检查您的网络", Toast.LENGTH_SHORT);
		return super.doFailure(error, msg, tag);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.jiujiu_confirminfo_edit:
			intent = new Intent(this, JiuJiuInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.jiujiu_check_info_layout:
			// Tapping anywhere on the row flips the checkbox, so the whole row acts as one toggle.
			if (jiujiu_check_info.isChecked()) {
				jiujiu_check_info.setChecked(false);
			} else {
				jiujiu_check_info.setChecked(true);
			}
			break;
		case R.id.jiujiu_confirminfo_statement:
			intent = new Intent(this, JiuJiuStatementActivity.class);
			startActivity(intent);
			break;
		case R.id.jiujiu_confirminfo_hint:
			intent = new Intent(this, PersonNoticeActivity.class);
			startActivity(intent);
			break;
		case R.id.jiujiu_confirminfo_buy:
			// Unless the terms box is ticked, no request is sent and only a reminder toast is
			// shown. When it is ticked, the request is sent first and the dialog shows while the
			// reply is awaited.
			if (jiujiu_check_info.isChecked()) {
				RequestCenter.requestSaveOrder(lifeInsurancePolicyId, this);
				startProgressDialog();
			} else {
				T.show(this, "请您认真阅读一下条款", Toast.LENGTH_SHORT);
			}
			break;

		}

	}
}
