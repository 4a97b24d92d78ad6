/*
 * Shows the result of paying for one order: it reads the order id from the launching intent, asks
 * the server for the payment status, and handles each server reply in doSucess by the URL it came
 * from. A paid status triggers a paySuccess request, whose reply fills in the order number and
 * picks a layout through showPageType; an unpaid status opens a dialog that can re-check or leave.
 * The showPageType and relatedProductID values set there later decide where the iwant button goes,
 * and the hardware back key is swallowed so the user leaves only through the page's buttons.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.bridenia.sdk.ad.open.PYOrder;
import com.bridenia.sdk.ad.open.PYProduct;
import com.bridenia.sdk.ad.open.Tracking;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWanInfoActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.comm.android.DiaLogUtil;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderComplete extends BaseActivity implements View.OnClickListener, HttpCallBack {
	@ViewInject(R.id.check)
	private Button check;
	@ViewInject(R.id.save)
	private Button save;
	@ViewInject(R.id.iwant)
	private Button iwant;
	@ViewInject(R.id.image_back)
	private ImageView image_back;
	@ViewInject(R.id.order_complete_txlb)
	private LinearLayout order_complete_txlb;
	@ViewInject(R.id.order_complete_bwcxb)
	private LinearLayout order_complete_bwcxb;
	@ViewInject(R.id.order_complete_1yuan)
	private LinearLayout order_complete_1yuan;
	@ViewInject(R.id.order_complete_1yuan_2)
	private LinearLayout order_complete_1yuan_2;
	@ViewInject(R.id.order_complete_1yuan_3)
	private LinearLayout order_complete_1yuan_3;
	@ViewInject(R.id.order_complete_orderno)
	private TextView order_complete_orderno;
	/**
	 * Stays 0 until a paySuccess reply sets it; onClick treats 2 and 3 as the offer pages and
	 * every other value as a plain finish.
	 */
	private int showPageType = 0;
	private CustomProgressDialog customProgressDialog;
	/**
	 * Holds the latest reply of any request; myShowDialog reads its message, so it must still be
	 * the checkpayStatus reply with code 0 when that dialog is built.
	 */
	private HashMap<String, Object> resultData;
	private String orderid;
	private String relatedProductID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_complete);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	/**
	 * The dialog is built once and reused, so later calls only show it again; doSucess and
	 * doFailure dismiss it.
	 */
	public void startPr() {
		if (customProgressDialog == null) {
			customProgressDialog = CustomProgressDialog.createDialog(this);
			customProgressDialog.setMessage("正在获取订单支付状态");
		}
		customProgressDialog.show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// 初始化二维码图片资源
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.qrcode_ilukuang);
			// insertImage returns null when the image cannot be stored, which selects the failure
			// text in the dialog below.
			String savedUri = MediaStore.Images.Media.insertImage(
					getContentResolver(), bitmap, "txlb_img", "");
			new DiaLogUtil(OrderComplete.this, "提示", savedUri != null ? "二维码已存保存到相册"
					: "二维码保存失败", "确定", null)
					.singleButtonDialogShow();
			break;
		case R.id.check:
			startActivity(new Intent(OrderComplete.this,
					MyOrderActivityNew.class));
			break;
		case R.id.iwant:
			// Types 2 and 3 hand the related product and this order on to the offer page; every
			// other type, including the default 0 before paySuccess answers, goes back to the main
			// screen.
			if (showPageType == 3 || showPageType == 2) {
				startActivity(new Intent(OrderComplete.this,
						BaiWanInfoActivity.class)
						.putExtra("relatedProductID", relatedProductID)
						.putExtra("sourceOrderId", orderid)
						.putExtra("beForm", "OrderComplete"));
				finish();
			} else {
				jump2MainActivity();
				finish();
			}
			break;
		case R.id.image_back:
			jump2MainActivity();
			break;
		default:
			break;
		}
	}

	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_succeed);
	}

	public void initData() {
		// getExtras returns null when the intent has no extras, so callers must pass orderId or
		// this line throws.
		orderid = getIntent().getExtras().getString("orderId");
		// The request is sent before the progress dialog is shown; its reply arrives later in
		// doSucess with the checkpayStatus URL.
		RequestCenter.checkpayStatus(orderid, this);
		startPr();
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		// Every reply is assumed to be a map; when code is missing or not an Integer, nothing but
		// the dismiss below happens.
		resultData = (HashMap<String, Object>) data;
		if ("app/pay/checkpayStatus.json".equals(url) && customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		if (resultData.get("code") instanceof Integer) {
			int sta = (Integer) resultData.get("code");
			if (sta == 1) {
				// An insure reply carries the product prices, which are passed as text to the
				// offer page before this activity closes.
				if ("app/product/insure.json".equals(url)) {
					HashMap<String, Object> product = (HashMap<String, Object>) ((HashMap<String, Object>) resultData
							.get("data")).get("product");
					String insurancePriceDesc = product.get("marketPrice") + "";
					String insurancePrice = product.get("price") + "";
					startActivity(new Intent(OrderComplete.this,
							BaiWanInfoActivity.class).putExtra(
							"insurancePriceDesc", insurancePriceDesc).putExtra(
							"insurancePrice", insurancePrice).putExtra(
							"sourceOrderId", orderid).putExtra("beForm",
							"OrderComplete"));
					finish();
				} else if ("app/pay/paySuccess.json".equals(url)) {
					// 支付成功获取订单号
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData
							.get("data");
					HashMap<String, Object> order = (HashMap<String, Object>) Data
							.get("order");
					String orderNo = order.get("orderNo") + "";
					order_complete_orderno.setText(orderNo);
					order_complete_orderno.getPaint().setFlags(
							Paint.UNDERLINE_TEXT_FLAG);
					// String concatenation turns a missing value into the text null rather than
					// failing.
					relatedProductID = Data.get("relatedProductID") + "";
					// The cast and unboxing throw if showPageType is absent or not an Integer.
					showPageType = (Integer) Data.get("showPageType");
					// Each known type toggles the panels and the button text; type 1 leaves the
					// one-yuan panel and the button text as the layout set them, and any other
					// value changes nothing.
					if (showPageType == 0) {
						order_complete_txlb.setVisibility(View.GONE);
						order_complete_bwcxb.setVisibility(View.VISIBLE);
						order_complete_1yuan.setVisibility(View.INVISIBLE);
						iwant.setText("完成");
					} else if (showPageType == 1) {
						order_complete_txlb.setVisibility(View.VISIBLE);
						order_complete_bwcxb.setVisibility(View.GONE);
					} else if (showPageType == 2) {
						order_complete_txlb.setVisibility(View.GONE);
						order_complete_bwcxb.setVisibility(View.VISIBLE);
						order_complete_1yuan.setVisibility(View.VISIBLE);
						order_complete_1yuan_2.setVisibility(View.VISIBLE);
						order_complete_1yuan_3.setVisibility(View.GONE);
						iwant.setText("我要");
					} else if (showPageType == 3) {
						order_complete_txlb.setVisibility(View.GONE);
						order_complete_bwcxb.setVisibility(View.VISIBLE);
						order_complete_1yuan.setVisibility(View.VISIBLE);
						order_complete_1yuan_2.setVisibility(View.GONE);
						order_complete_1yuan_3.setVisibility(View.VISIBLE);
						iwant.setText("我要");
					}
				} else if ("app/pay/checkpayStatus.json".equals(url)) {
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData
							.get("data");
					// A paid status chains straight into paySuccess, whose reply is handled in the
					// branch above; tracking is reported only after that request is sent.
					RequestCenter.paySuccess(orderid, this);
					if (SystemConfig.isPinyou) {
						initPinyou(Data);
					}
				}
			} else if (sta == 0
					&& "app/pay/checkpayStatus.json".equals(url)) {
				myShowDialog();
			} else {
				T.show(OrderComplete.this, resultData.get("message")
						.toString(), Toast.LENGTH_SHORT);
			}
		}
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		return super.doFailure(error, message, url);
	}

	/*****
	 * 上报品友订单转化
	 */
	public void initPinyou(HashMap<String, Object> data) {
		PYOrder order = new PYOrder();
		// 订单号
		order.setUniqueId(String.valueOf(data.get("orderNo")));
		// 保单信息
		order.setMoney(0.0);// 订单总金额
		List<PYProduct> plist = new ArrayList<PYProduct>();
		PYProduct product = new PYProduct();
		product.setProductId("车险");
		product.setNum(1);
		plist.add(product);
		order.setPlist(plist);
		// Tracking errors are caught and printed so they cannot interrupt the payment flow, and
		// the paySuccess request has already gone out by then.
		try {
			Tracking.conversion(this, "7959", order, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void myShowDialog() {
		Effectstype effect = Effectstype.Slit;
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(OrderComplete.this);
		dialogBuilder
				.withTitle("提示")
				.withTitleColor("#000000")
				.withMessage(resultData.get("message").toString())
				.withMessageColor("#FF787878")
				.isCancelableOnTouchOutside(true).withDuration(500)
				.withButton1Text("刷新").withButton2Text("取消").withEffect(effect)
				.setButton1Click(new View.OnClickListener() {
					public void onClick(View v) {
						// The retry sends the request again without calling startPr, so no
						// progress dialog is shown; the reply returns to doSucess and reopens this
						// dialog if the status is still 0.
						RequestCenter.checkpayStatus(orderid,
								OrderComplete.this);
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					public void onClick(View v) {
						jump2MainActivity();
						dialogBuilder.dismiss();
					}
				}).show();
	}

	public void initListener() {
		check.setOnClickListener(this);
		save.setOnClickListener(this);
		image_back.setOnClickListener(this);
		iwant.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Consuming the back key keeps the user on this page; leaving goes through image_back,
		// check, iwant or the dialog buttons.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
