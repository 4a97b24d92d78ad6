/*
 * Shows the finishing screen of a purchase and confirms the payment with the server. initView
 * reads "orderId" and "aOrB": for "B" it requests paySuccess at once, otherwise it requests
 * checkpayStatus and shows a progress dialog. doSucess branches on the response url and code. A
 * confirmed status check chains into paySuccess (and, when SystemConfig.isPinyou is set, a
 * conversion tracking call), paySuccess fills in the order number, and code 0 on a status check
 * opens a retry dialog. The back key is swallowed, and every other exit goes to the main activity.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.google.android.gms.common.api.GoogleApiClient;
import com.bridenia.sdk.ad.open.PYOrder;
import com.bridenia.sdk.ad.open.PYProduct;
import com.bridenia.sdk.ad.open.Tracking;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaiWanCompeletAcitvity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.baiwan_complete)
	private Button baiwan_complete;
	private GoogleApiClient client;
	@ViewInject(R.id.complete_orderid)
	private TextView complete_orderid;
	private Effectstype effect;

	private HashMap<String, Object> resultData;
	private CustomProgressDialog customProgressDialog;
	private String orderid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baiwan_compelete);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	
	/**
	 * The dialog is created once and reused, so later calls only show it again.
	 */
	public void startPr() {
		if (customProgressDialog == null) {
			customProgressDialog = CustomProgressDialog.createDialog(this);
			customProgressDialog.setMessage("正在获取订单支付状态");
		}
		customProgressDialog.show(); 
	}
	
	@Override
	public void initView() {
		
		orderid = getIntent().getExtras().getString("orderId");
		String aOrB = getIntent().getExtras().getString("aOrB");
		if ("B".equals(aOrB)) {
			RequestCenter.paySuccess(orderid, this);
		} else {
			RequestCenter.checkpayStatus(orderid, this);
			startPr();
		}
	}

	@Override
	public void initData() {
		
	}
	

	@Override
	public boolean doSucess(Object data, String message, String url) {
		// The response must be a HashMap, and only an Integer "code" is handled; anything else
		// falls to the toast at the end.
		resultData = (HashMap<String, Object>) data;
		if (resultData.get("code") instanceof Integer) {   
		 	int sta = (Integer) resultData.get("code");
			// The dialog is dismissed for any integer code, whichever request answered.
			if (customProgressDialog != null) customProgressDialog.dismiss();
			if (sta == 1) {
				if ("app/pay/paySuccess.json".equals(url)) {
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData
							.get("data");
					// The "data" map must be present; the empty-string prefix turns a missing
					// orderNo into the text "null".
					complete_orderid.setText(""+Data.get("orderNo"));
				}else if ("app/pay/checkpayStatus.json".equals(url)) {
					// This second request comes back into doSucess under the paySuccess url, where
					// the order number is then displayed.
					RequestCenter.paySuccess(orderid, this);
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData
							.get("data");
					if (SystemConfig.isPinyou) {
						initPinyou(Data);
					}
				} 
			} else if (sta == 0 && "app/pay/checkpayStatus.json".equals(url)) {
				myShowDialog();
			} else {
				T.show(BaiWanCompeletAcitvity.this, resultData.get("message")
						.toString(), 0);
			}
		} else {
			Toast.makeText(BaiWanCompeletAcitvity.this, "else",
					Toast.LENGTH_SHORT).show();
		}
		// Returns false on every path.
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Dismissing here keeps a failed request from leaving the progress dialog on screen.
		if (customProgressDialog != null) customProgressDialog.dismiss();
		return super.doFailure(error, message, url);
	}

	/**
	 * The tracked order takes orderNo as its unique id, a fixed amount of 0.0 and one product with
	 * quantity 1; any exception from the tracking call is caught and printed so the screen carries
	 * on.
	 */
	public void initPinyou(HashMap<String, Object> data) {
		// 组合订单信息
		PYOrder order = new PYOrder();
		order.setUniqueId(String.valueOf(data.get("orderNo")));
		order.setMoney(0.0);
		List<PYProduct> plist = new ArrayList<PYProduct>();
		PYProduct product = new PYProduct();
		product.setProductId("百万");
		product.setNum(1);
		plist.add(product);
		order.setPlist(plist);
		try {
			Tracking.conversion(this, "7959", order, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通知订单状态对话框
	 */
	private void myShowDialog() {
		effect = Effectstype.Slit;
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		dialogBuilder
				.withTitle("提示")
				.withTitleColor("#000000")
				.withMessage(resultData.get("message").toString())
				.withMessageColor("#FF787878")
				.isCancelableOnTouchOutside(true).withDuration(500)
				.withButton1Text("刷新")
				.withButton2Text("取消").withEffect(effect)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Refresh sends the status check again without startPr, so no progress
						// dialog shows while it runs; the answer comes back through doSucess.
						RequestCenter.checkpayStatus(orderid, BaiWanCompeletAcitvity.this);
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jump2MainActivity();
						dialogBuilder.dismiss();
					}
				}).show();

	}

	@Override
	public void initListener() {
		// The back image is given this activity's onClick, so it goes to the main activity like
		// the complete button.
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		topbarLeftImage.setOnClickListener(this);
		baiwan_complete.setOnClickListener(this);
	}
	
	@Override
	public void setBackListener() {
		// Overridden so that the base back action goes straight to the main activity.
		jump2MainActivity();
	}

	@Override
	public void onClick(View v) {
		jump2MainActivity();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
            // Returning true consumes the back key, so the default finish never runs and the user
            // cannot step back into the purchase flow.
            return true; 
        } 
        return super.onKeyDown(keyCode, event); 
    } 
	
}
