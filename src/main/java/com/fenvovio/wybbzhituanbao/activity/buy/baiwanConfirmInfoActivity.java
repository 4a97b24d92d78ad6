/*
 * Shows the confirmation page for the baiwan policy. It fills the insured person's fields and the
 * price from ProductDataCenter's life-insurance policy map, and the coverage rows from the
 * "sumInsuredList" intent extra. Once the terms checkbox is ticked, the buy button sends a
 * save-order request through RequestCenter and shows a progress dialog. The answer arrives in
 * doSucess or doFailure, which dismiss the dialog and route the user: packageType "2" goes to
 * BaiWanCompeletAcitvity, other packages go to OrderPaySelectionActivity, and code -2 goes to
 * login. The statement and hint links open BaiWaiTOSActivity with index "11" or "12".
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.bridenia.sdk.ad.open.PYOrder;
import com.bridenia.sdk.ad.open.PYProduct;
import com.bridenia.sdk.ad.open.Tracking;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPaySelectionActivity;
import com.fenvovio.wybbzhituanbao.adapter.buy.BaiWanInfoAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class baiwanConfirmInfoActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(value = R.id.baiwan_insurance_name)
	private TextView baiwan_insurance_name;

	@ViewInject(value = R.id.baiwan_insurance_cardid)
	private TextView baiwan_insurance_cardid;

	@ViewInject(value = R.id.baiwan_insurance_mobile)
	private TextView baiwan_insurance_mobile;

	@ViewInject(value = R.id.baiwan_insurance_email)
	private TextView baiwan_insurance_email;

	@ViewInject(value = R.id.baiwan_insurancePrice)
	private TextView baiwan_insurancePrice;

	@ViewInject(value = R.id.baiwan_confirminfo_edit)
	private TextView baiwan_confirminfo_edit;

	@ViewInject(value = R.id.baiwan_confirminfo_statement)
	private TextView baiwan_confirminfo_statement;

	@ViewInject(value = R.id.baiwan_confirminfo_hint)
	private TextView baiwan_confirminfo_hint;

	@ViewInject(value = R.id.baiwan_confirminfo_buy)
	private Button baiwan_confirminfo_buy;

	@ViewInject(value = R.id.baiwan_check_info)
	private CheckBox baiwan_check_info;

	@ViewInject(value = R.id.baiwan_confirminfo_content)
	private ListViewForScrollView baiwan_confirminfo_content;
	/**
	 * Created on first use. The response callbacks call dismiss on it, so it must exist by the
	 * time an answer arrives, which holds when the request came from the buy button.
	 */
	private CustomProgressDialog progressDialog;
	private ArrayList<HashMap<String, Object>> sumInsuredList;
	private HashMap<String, Object> Data;
	private HashMap<String, Object> resultData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baiwan_confirminfo);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	/**
	 * Builds the dialog only once and reuses it on later taps, so there is a single instance.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您下单");
		}
		progressDialog.show();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_toubaoinfo);
		// A missing extra is null and fails the instanceof test, which leaves sumInsuredList null
		// and the list with no adapter; an empty list also gets no adapter.
		if (getIntent().getSerializableExtra("sumInsuredList") instanceof ArrayList) {
			sumInsuredList = (ArrayList<HashMap<String, Object>>) getIntent()
					.getSerializableExtra("sumInsuredList");
			if (sumInsuredList != null && sumInsuredList.size() > 0) {
				baiwan_confirminfo_content.setAdapter(new BaiWanInfoAdapter(
						sumInsuredList, baiwanConfirmInfoActivity.this));
			}
		}
	}

	@Override
	public void initData() {
		HashMap<String, String> userInfoMap = null;
		// All person fields are read under keys prefixed with "insuredPeople". The price gets "元"
		// appended, so "100" is shown as "100元".
		userInfoMap = ProductDataCenter.getInstance().getLifeInsurancePolicy();
		baiwan_insurance_name.setText(userInfoMap.get("insuredPeoplename"));
		baiwan_insurance_cardid
				.setText(userInfoMap.get("insuredPeoplecardId") + "");
		baiwan_insurance_email
				.setText(userInfoMap.get("insuredPeopleemail") + "");
		baiwan_insurance_mobile.setText(userInfoMap
				.get("insuredPeoplemobile") + "");
		baiwan_insurancePrice.setText(userInfoMap.get("insurancePrice") + "元");
	}

	@Override
	public void initListener() {
		setBackListener();
		baiwan_confirminfo_edit.setOnClickListener(this);
		baiwan_confirminfo_buy.setOnClickListener(this);
		baiwan_confirminfo_statement.setOnClickListener(this);
		baiwan_confirminfo_hint.setOnClickListener(this);
	}

	@SuppressWarnings({ "unused", "unchecked" })
	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String, Object> map = (HashMap<String, Object>) data;
		resultData = (HashMap<String, Object>) data;
		// Only an Integer code is handled; a code of any other type falls through with no action.
		if (resultData.get("code") instanceof Integer) {
			int sta = ((Integer) resultData.get("code")).intValue();
			if (sta == 1) {
				// With code 1, only the save-order URL is acted on; code 1 from any other URL is
				// ignored.
				if ("app/product/saveOrder.json".equals(url)) {// 保存订单
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
					String orderId = Data.get("orderId") + "";
					String packageType = Data.get("packageType") + "";
					// Joining with "" means packageType is never null. A value of "2" passes aOrB
					// "B" and the orderId. Any other value opens payment selection with the WX and
					// YB options visible, isFinish "true", and the intent's insurancePrice with
					// "元" appended.
					if (packageType != null && "2".equals(packageType)) {
						startActivity(new Intent(baiwanConfirmInfoActivity.this,
								BaiWanCompeletAcitvity.class).putExtra("aOrB",
								"B").putExtra("orderId", orderId));
					} else {
						startActivity(new Intent(baiwanConfirmInfoActivity.this,
								OrderPaySelectionActivity.class).putExtra(
								"beFrom", "baiwanConfirmInfoActivity").putExtra(
								"orderId", orderId).putExtra("isWXView",
								"visible").putExtra("isYBView", "visible")
								.putExtra("isFinish", "true")
								.putExtra(
										"insurancePrice",
										getIntent().getExtras().getString(
												"insurancePrice")
												+ "元"));
					}

					progressDialog.dismiss();
				}
			} else if (sta == -2 && "app/product/saveOrder.json".equals(url)) {
				progressDialog.dismiss();
				startActivity(new Intent(baiwanConfirmInfoActivity.this,
						JiuJiuLoginActivity.class));
			} else {
				progressDialog.dismiss();
				// The toast needs a "message" entry, because toString on a missing value throws.
				T.show(baiwanConfirmInfoActivity.this, resultData
						.get("message").toString(), Toast.LENGTH_SHORT);
			}

		}

		// Returns false on every path.
		return false;
	}

	/**
	 * Builds a one-product order with money 0.00 under the given id and reports it through
	 * Tracking.conversion; any exception is printed and swallowed.
	 */
	public void initPinyou(String orderNum) {
		PYOrder order = new PYOrder();
		order.setUniqueId(orderNum);
		order.setMoney(0.00);
		List<PYProduct> plist = new ArrayList<PYProduct>();
		PYProduct product = new PYProduct();
		product.setProductId("百万");
		product.setNum(1);

		plist.add(product);
		order.setPlist(plist);
		try {
			Tracking.conversion(this, "YOUR_PINYOU_CONVERSION_ID", order, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Dismisses the dialog, shows a generic network toast, then leaves the result to the base
		// class.
		progressDialog.dismiss();
		T.show(baiwanConfirmInfoActivity.this, "请检查您的网络", Toast.LENGTH_SHORT);
		return super.doFailure(error, message, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baiwan_confirminfo_edit:
			finish();
			break;
		case R.id.baiwan_confirminfo_statement:
			startActivity(new Intent(baiwanConfirmInfoActivity.this,
					BaiWaiTOSActivity.class).putExtra("beForm",
					"baiwanConfirmInfoActivity").putExtra("index", "11"));
			break;
		case R.id.baiwan_confirminfo_hint:
			startActivity(new Intent(baiwanConfirmInfoActivity.this,
					BaiWaiTOSActivity.class).putExtra("beForm",
					"baiwanConfirmInfoActivity").putExtra("index", "12"));
			break;
		case R.id.baiwan_confirminfo_buy:
			// An unticked terms box shows a toast and breaks before any request is sent.
			if (!baiwan_check_info.isChecked()) {
				T.show(baiwanConfirmInfoActivity.this, "请您认真阅读条款，并同意",
						Toast.LENGTH_SHORT);
				break;
			}
			String s = getIntent().getExtras().getString(
					"lifeInsurancePolicyId")
					+ "";
			// The policy id comes from the intent extras, and joining with "" turns a missing id
			// into "null". The dialog is shown after the call because the response is handled
			// later in doSucess or doFailure.
			RequestCenter.requestSaveOrder(getIntent().getExtras().getString(
					"lifeInsurancePolicyId")
					+ "", baiwanConfirmInfoActivity.this);
			startProgressDialog();
			break;
		default:
			break;
		}
	}

}
