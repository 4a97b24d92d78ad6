/*
 * Collects an SMS verification code and submits a payment. initData reads payCardType from the
 * intent: "oldPay" takes the order and the first saved card from ProductDataCenter's submit map,
 * while any other value shows the phone number from its pay data. Both paths take phoneToken from
 * the intent. The confirm button reads the code, checks it with RegexpUtils, and sends either
 * doPay with the card id or newDoPay with the pay data map. A reply whose code is the Integer 1
 * opens a completion screen chosen by the payType extra.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWanCompeletAcitvity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageActivity extends BaseActivity implements HttpCallBack,
		View.OnClickListener {

	private String phonevercode;
	private String phoneToken;
	private String payCardType;
	private String orderid;
	/**
	 * cardid is set only on the "oldPay" path and is read only on that path in dopay.
	 */
	private String cardid;
	@ViewInject(R.id.message_cancle)
	private Button message_cancle;
	@ViewInject(R.id.message_confirm)
	private Button message_confirm;
	@ViewInject(R.id.message_send)
	private TextView message_send;
	@ViewInject(R.id.message_phonevercode)
	private EditText message_phonevercode;
	private HashMap<String, Object> resultData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_orderpay);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		payCardType = getIntent().getExtras().getString("payCardType");
		// "oldPay" pays with the first saved card; any other value sends the stored pay data
		// instead. Only the saved-card branch reads cards.get(0).
		if ("oldPay".equals(payCardType)) {
			Map<String, Object> UserInfoSubmitMap = ProductDataCenter
					.getInstance().getUserInfoSubmitMap();
			Map<String, Object> order = (Map<String, Object>) UserInfoSubmitMap
					.get("order");

			ArrayList<HashMap<String, Object>> cards = (ArrayList<HashMap<String, Object>>) UserInfoSubmitMap
					.get("cards");
			message_send.setText("短信验证码已发送至" + cards.get(0).get("shortPhoneNo")
					+ ",请注意查收。");
			cardid = cards.get(0).get("id") + "";
			// Map values are joined with "" to turn them into strings, so a missing id becomes
			// "null".
			orderid = order.get("id") + "";
			phoneToken = getIntent().getExtras().getString("phoneToken");
			phonevercode = message_phonevercode.getText().toString();
		} else {
			Map<String, String> Paydata = ProductDataCenter.getInstance()
					.getPaydata();
			message_send.setText("短信验证码已发送至" + Paydata.get("phoneNo") + ",请注意查收。");
			Map<String, Object> UserInfoSubmitMap = ProductDataCenter
					.getInstance().getUserInfoSubmitMap();
			Map<String, Object> order = (Map<String, Object>) UserInfoSubmitMap
					.get("order");

			orderid = order.get("id") + "";
			phoneToken = getIntent().getExtras().getString("phoneToken");
			phonevercode = message_phonevercode.getText().toString();
		}
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		// The base handler runs first. This method then returns false whatever the code.
		super.doSucess(data, message, url);
		resultData = (HashMap<String, Object>) data;
		// A code that is not an Integer, including a missing one, goes to the last branch.
		if (resultData.get("code") instanceof Integer) {
			if ((Integer) resultData.get("code") == 1) {
				// payType "CheXian" opens PaySucceedInfoActivity tagged with this screen's name.
				// Any other value, or none, opens BaiWanCompeletAcitvity with the order id.
				if ("CheXian".equals(getIntent().getExtras().getString(
						"payType"))) {
					startActivity(new Intent(this, PaySucceedInfoActivity.class)
							.putExtra("beForm", "MessageActivity"));
				} else {
					startActivity(new Intent(this,
							BaiWanCompeletAcitvity.class).putExtra("orderId", orderid));
				}
			} else {
				T.show(this, resultData.get("message").toString(), 0);
			}
		} else {
			Toast.makeText(this, "else", 0).show();
		}
		return false;
	}

	@Override
	public void initListener() {
		setBackListener();
		message_cancle.setOnClickListener(this);
		message_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_cancle:
			finish();
			break;
		case R.id.message_confirm:
			dopay();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void dopay() {
		// The code is read again here at confirm time, so the value the user typed is the one
		// sent.
		phonevercode = message_phonevercode.getText().toString();
		// Nothing is sent unless RegexpUtils accepts the field.
		if (RegexpUtils.regexEdttext(this, message_phonevercode)) {
			if ("oldPay".equals(payCardType)) {
				RequestCenter
						.doPay(cardid, orderid, phonevercode, phoneToken, this);
			} else {
				Map<String, String> data = ProductDataCenter.getInstance()
						.getPaydata();
				// The code and token are added under the keys phoneVerCode and phoneToken before
				// the map goes to newDoPay.
				data.put("phoneVerCode", phonevercode);
				data.put("phoneToken", phoneToken);
				RequestCenter.newDoPay(data, this);
			}
		}
	}
}
