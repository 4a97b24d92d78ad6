/*
 * Confirms an insurance order before it is created: it reads the quote, company and customer input
 * that earlier screens stored in ProductDataCenter, fills the price and credit rows, and lets the
 * user open side panels with the details. Pressing submit sends genarateOrder with the stored
 * temporary policy id; a successful reply replaces the shared input map with the generated order
 * data and opens the payment selection page. The package type in that map decides whether the
 * credit rows are shown, and onClick reads the map again on every click rather than using the copy
 * loaded in initData.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.bridenia.sdk.ad.open.PYOrder;
import com.bridenia.sdk.ad.open.PYProduct;
import com.bridenia.sdk.ad.open.Tracking;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.gold.GoldRegexActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;
import com.fenvovio.wybbzhituanbao.view.RightCarInfoBuilder;
import com.fenvovio.wybbzhituanbao.view.RightDeliveryBuilder;
import com.fenvovio.wybbzhituanbao.view.RightProductDetailsBuilder;
import com.fenvovio.wybbzhituanbao.view.RightUserInfoBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.oc_info)
	private RelativeLayout oc_info;
	@ViewInject(R.id.oc_car_info)
	private RelativeLayout oc_car_info;
	@ViewInject(R.id.oc_user_info)
	private RelativeLayout oc_user_info;
	@ViewInject(R.id.oc_delivery_info)
	private RelativeLayout oc_delivery_info;
	@ViewInject(R.id.oc_gold__regex)
	private TextView oc_gold__regex;
	@ViewInject(R.id.bank_icon)
	private ImageView bank_icon;
	@ViewInject(R.id.oc_company_name)
	private TextView oc_company_name;
	@ViewInject(R.id.oc_company_price)
	private TextView oc_company_price;
	@ViewInject(R.id.oc_delivery_info_xian)
	private LinearLayout oc_delivery_info_xian;
	@ViewInject(R.id.oc_creditnum)
	private TextView oc_creditnum;
	@ViewInject(R.id.oc_wybbtotal)
	private TextView oc_wybbtotal;
	@ViewInject(R.id.or_goldinfo)
	private TextView or_goldinfo;
	@ViewInject(R.id.order_confirm_gold)
	private RelativeLayout order_confirm_gold;
	@ViewInject(R.id.order_submit)
	private Button order_submit;
	/**
	 * Loaded in initData and used only there; onClick declares its own local of the same name.
	 */
	private Map<String, Object> UserInfoSubmit;
	private HashMap<String, Object> resultData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderconfirm);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_orderconfirm);
		/* 设置文字下划线 */
		oc_gold__regex.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void initData() {
		// 获取客户输入的基本信息
		UserInfoSubmit = ProductDataCenter.getInstance().getUserInfoSubmitMap();
		// areaStatus为1时不显示配送信息
		String areaStatus = UserInfoSubmit.get("areaStatus") + "";
		if ("1".equals(areaStatus)) {
			oc_delivery_info_xian.setVisibility(View.GONE);
			oc_delivery_info.setVisibility(View.GONE);
		} else {
			oc_delivery_info_xian.setVisibility(View.VISIBLE);
			oc_delivery_info.setVisibility(View.VISIBLE);
		}
		// The stored packageType must be an Integer; a missing value makes unboxing throw before
		// the price rows are filled.
		int aOrB = (Integer) UserInfoSubmit.get("packageType");// 0:B包;1:A包
		Map<String, Object> quoteResult = (Map<String, Object>) UserInfoSubmit
				.get("quoteResult");
		Map<String, Object> insuranceCompany = (Map<String, Object>) UserInfoSubmit
				.get("insuranceCompany");
		// The company icon path is appended to a fixed upload URL prefix and loaded into
		// bank_icon.
		HttpManager.loadImg("http://app.example/uploads/" + insuranceCompany.get("icon"),
				bank_icon);
		oc_company_name.setText(insuranceCompany.get("name") + "");

		// Each total passes through StrUtil.deleateTowNumber, and the sum of the three passes
		// through it again before display.
		Double biznum = StrUtil.deleateTowNumber(quoteResult.get("BizTotal"));
		Double forcenum = StrUtil
				.deleateTowNumber(quoteResult.get("ForceTotal"));
		Double taxnum = StrUtil.deleateTowNumber(quoteResult.get("TaxTotal"));

		// Package 1 shows the credit row with the stored credit number and message; any other
		// value hides it, shows 0 credits and clears the message, while both show the same price
		// and wybbTotal.
		if (aOrB == 1) {// A包
			order_confirm_gold.setVisibility(View.VISIBLE);
			oc_company_price.setText(StrUtil.deleateTowNumber(biznum
					+ forcenum + taxnum)
					+ " 元");
			oc_creditnum.setText(UserInfoSubmit.get("creditNum") + "");
			oc_wybbtotal.setText(UserInfoSubmit.get("wybbTotal") + " 元");
			or_goldinfo.setText(UserInfoSubmit.get("creditMsg") + "");
		} else {// B包
			order_confirm_gold.setVisibility(View.GONE);
			oc_company_price.setText(StrUtil.deleateTowNumber(biznum
					+ forcenum + taxnum)
					+ " 元");
			oc_creditnum.setText("0");
			oc_wybbtotal.setText(UserInfoSubmit.get("wybbTotal") + " 元");
			or_goldinfo.setText("");
		}
	}

	@Override
	public void initListener() {
		setBackListener();
		oc_info.setOnClickListener(this);
		oc_car_info.setOnClickListener(this);
		oc_user_info.setOnClickListener(this);
		order_submit.setOnClickListener(this);
		oc_gold__regex.setOnClickListener(this);
		oc_delivery_info.setOnClickListener(this);
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		// Only genarateOrder replies are acted on; for other URLs a code of 1 does nothing, while
		// any other Integer code shows the server message.
		resultData = (HashMap<String, Object>) data;
		if (resultData.get("code") instanceof Integer) {
			if ((Integer) resultData.get("code") == 1) {
				if ("app/ins/genarateOrder.json".equals(url)) {// 生成订单
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData
							.get("data");
					// The remark comes from the top level of the reply, not from its data map, and
					// is passed on to the payment page.
					String remark = (String) resultData.get("remark");
					if (SystemConfig.isPinyou) {
						initPinyou(Data);
					}
					// After this the shared map holds the generated order rather than the customer
					// input, so later reads of it, including onClick here, see the new data.
					ProductDataCenter.getInstance().setUserInfoSubmitMap(Data);
					// This activity stays open underneath; the extras tell the payment page it
					// came from here.
					startActivity(new Intent(OrderConfirmActivity.this,
							OrderPaySelectionActivity.class)
							.putExtra("remark", remark)// 提示信息
							.putExtra("isFinish", "true")
							.putExtra("isYBView", "visible")// 选项是否显示
							.putExtra("beFrom", "OrderConfirmActivity"));
				}
			} else {
				T.show(OrderConfirmActivity.this, resultData.get("message")
						.toString(), Toast.LENGTH_SHORT);
			}
		}
		return false;
	}

	/*****
	 * 上报品友订单转化
	 */
	public void initPinyou(HashMap<String, Object> orderData) {
		// The order number is read from the nested order map of the genarateOrder data.
		HashMap<String, Object> resultOrder = (HashMap<String, Object>) (orderData
				.get("order"));
		PYOrder order = new PYOrder();
		// 订单号
		order.setUniqueId(String.valueOf(resultOrder.get("orderNo")));
		// 保单信息
		order.setMoney(0.0);// 订单总金额
		List<PYProduct> plist = new ArrayList<PYProduct>();
		PYProduct product = new PYProduct();
		product.setProductId("车险");
		product.setNum(1);
		plist.add(product);
		order.setPlist(plist);
		// A failing tracking call is printed and swallowed, so the shared map is still replaced
		// and the payment page still opens.
		try {
			Tracking.conversion(OrderConfirmActivity.this, "7958", order, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		// Re-read on every click so the panels show whatever the shared map holds now; packageType
		// must be an Integer in it for any button, including submit, to work.
		Map<String, Object> UserInfoSubmit = ProductDataCenter.getInstance()
				.getUserInfoSubmitMap();
		int aOrB = (Integer) UserInfoSubmit.get("packageType");// 0:B包;1:A包
		Effectstype effect = Effectstype.Slideright;
		// Declared outside the switch and assigned once, so the anonymous listener below can
		// capture it as final.
		final RightUserInfoBuilder userBuilder;
		switch (v.getId()) {
		case R.id.oc_info:
			final RightProductDetailsBuilder dialogBuilder = RightProductDetailsBuilder
					.getInstance(OrderConfirmActivity.this);
			dialogBuilder
					.withDuration(500)
					.withEffect(effect)
					.isCancelableOnTouchOutside(false)
					.setData(
							(HashMap<String, Object>) UserInfoSubmit
									.get("quoteResult"), aOrB)
					.setButton1Click(new View.OnClickListener() {
						public void onClick(View v) {
							dialogBuilder.dismiss();
						}
					}).show();
			break;
		case R.id.oc_car_info:
			// 车辆信息
			final RightCarInfoBuilder carBuilder = RightCarInfoBuilder
					.getInstance(OrderConfirmActivity.this);
			carBuilder.withTitle("车辆信息").withDuration(500).withEffect(effect)
					.isCancelableOnTouchOutside(false)
					.setData((HashMap<String, String>) UserInfoSubmit.get("memberCar"))
					.setButton1Click(new View.OnClickListener() {
						public void onClick(View v) {
							carBuilder.dismiss();
						}
					}).show();
			break;
		case R.id.oc_user_info:
			// 客户信息
			userBuilder = RightUserInfoBuilder
					.getInstance(OrderConfirmActivity.this);
			userBuilder
					.withTitle("客户信息")
					.withDuration(500)
					.withEffect(effect)
					.isCancelableOnTouchOutside(false)
					.setData(
							(HashMap) ProductDataCenter
									.getInstance().getUserInfoSubmitMap())
					.setButton1Click(new View.OnClickListener() {
						public void onClick(View v) {
							userBuilder.dismiss();
						}
					}).show();
			break;
		case R.id.oc_delivery_info:
			// 配送信息
			final RightDeliveryBuilder deliveryBuilder = RightDeliveryBuilder
					.getInstance(OrderConfirmActivity.this);
			deliveryBuilder
					.withTitle("配送信息")
					.withDuration(500)
					.withEffect(effect)
					.isCancelableOnTouchOutside(false)
					.setData(ProductDataCenter
									.getInstance().getMemberAddress())
					.setButton1Click(new View.OnClickListener() {
						public void onClick(View v) {
							deliveryBuilder.dismiss();
						}
					}).show();
			break;
		case R.id.oc_gold__regex:
			startActivity(new Intent(OrderConfirmActivity.this,
					GoldRegexActivity.class));
			break;
		case R.id.order_submit:
			// Only sends the request; the order is created and the next page opened in doSucess
			// once the reply arrives.
			RequestCenter.genarateOrder(ProductDataCenter.getInstance()
					.getTemporaryPolicyId(), this);
			break;
		}
	}

}
