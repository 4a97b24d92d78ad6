/*
 * Runs a payment page in the base web activity and checks the payment with the server when
 * navigation reaches the callback address. initView installs a WebViewClient that intercepts that
 * address and requests the order's payment status. doSucess reads that status reply; on success it
 * picks the completion screen from the "beFrom" extra, passes the order id along, and finishes.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWanCompeletAcitvity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.SuccessfulPayRedActivity;
import com.fenvovio.wybbzhituanbao.base.BaseWebViewActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.HashMap;

/**
 * 易宝支付：在网页中打开支付地址 url；页面跳到 callBackURL 时向服务器查询订单支付状态，
 * 已支付才按 beFrom 进入对应的支付完成页。
 */
public class YeePayActivity extends BaseWebViewActivity {

	/**
	 * Both are read once in initView from the launching intent and used later by the client and
	 * doSucess.
	 */
	private String callBackURL;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base activity already sees this title.
		getIntent().putExtra("advTitle", "易宝支付");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		// Called first so the base views exist before the web view's client is replaced below.
		super.initView();
		callBackURL = getIntent().getStringExtra("callBackURL");
		orderId = getIntent().getStringExtra("orderId");
		((WebView) findViewById(R.id.base_web)).setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL that starts with the callback address is intercepted; returning true
				// stops the web view from loading it. A null callBackURL means nothing is
				// intercepted.
				if (callBackURL != null && url.startsWith(callBackURL)) {
					RequestCenter.checkpayStatus(orderId, YeePayActivity.this);
					return true;
				}
				return false;
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String, Object> resultData = (HashMap<String, Object>) data;
		// Only the payment-status reply is handled here; other replies go straight to the base
		// class.
		if ("app/pay/checkpayStatus.json".equals(url) && resultData.get("code") instanceof Integer) {
			if ((Integer) resultData.get("code") == 1) {
				String beFrom = getIntent().getStringExtra("beFrom");
				Intent intent;
				// The origin picks the completion screen; an unknown or missing origin falls
				// through to OrderComplete tagged as "OrderPaySelectionActivity".
				if ("baiwanConfirmInfoActivity".equals(beFrom)) {
					intent = new Intent(this, BaiWanCompeletAcitvity.class).putExtra("aOrB", "A");
				} else if ("RedEnvelopeConfirmActivity".equals(beFrom)) {
					intent = new Intent(this, SuccessfulPayRedActivity.class);
				} else if ("InsurancePolicyDetailAdapter".equals(beFrom)) {
					// Policy-detail payments also forward the order number and price shown on the
					// completion screen.
					intent = new Intent(this, OrderComplete.class).putExtra("beFrom", beFrom)
							.putExtra("orderNo", getIntent().getStringExtra("orderNo"))
							.putExtra("orderPrice", getIntent().getStringExtra("orderPrice"));
				} else {
					intent = new Intent(this, OrderComplete.class).putExtra("beFrom", "OrderPaySelectionActivity");
				}
				// Every branch receives the order id before the payment screen is closed.
				startActivity(intent.putExtra("orderId", orderId));
				finish();
			} else {
				// An unpaid or failed status leaves the payment page open and shows the server's
				// message.
				T.show(this, resultData.get("message") + "", Toast.LENGTH_SHORT);
			}
		}
		return super.doSucess(data, message, url);
	}
}
