/*
 * Lets the user pick a payment channel for one order and then drives that channel's payment flow.
 * initView reads intent extras, chosen by the "beFrom" value, to find the order id and the amount
 * shown; when no known source matches it falls back to the "order" map held in ProductDataCenter.
 * initData builds the channel rows, and tapping one sends RequestCenter.gateway. doSucess then
 * routes each reply by its request url and the reply's "remark" to Alipay, WeChat, Yeepay or
 * OrderPayActivity. Payment-status replies open SuccessfulPayRedActivity or a retry dialog, and
 * the progress dialog is shared by startPr, doSucess, doFailure and onDestroy.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWanCompeletAcitvity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.SuccessfulPayRedActivity;
import com.fenvovio.wybbzhituanbao.adapter.order.PaySelectionAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.utils.Service.PayResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderPaySelectionActivity extends BaseActivity implements View.OnClickListener,HttpCallBack{

	//声明控件
	@ViewInject(R.id.image_back) private ImageView image_back;	
	@ViewInject(R.id.orderpay_actualmoney) private TextView orderpay_actualmoney;
	@ViewInject(R.id.payselection_listView) private ListView payselection_listView;
	
	//订单业务参数
	private ArrayList<String> paylist;
	private String orderid;
	private String orderno;
	private String orderprice;
	private HashMap<String, Object> resultData;
	private String payType;
	private IWXAPI api;
	private CustomProgressDialog customProgressDialog;
	//易宝
	private String YEEPAY_URL = "";
	//控制支付方式显示及返回行为的参数
	private String isWXView = "";
	/**
	 * Holds the "isFinish" extra; when it equals "true" the top-left back image goes to the main
	 * activity instead of only closing this screen.
	 */
	private String isFinish = "";
	/**
	 * Holds the "isYBView" extra; only the exact value "visible" adds the bank-card row.
	 */
	private String isYBView = "";
	//上一个页面的标识
	private String beFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_payselection);
		ViewUtils.inject(this);
		
		initView();
		initData();
		initListener();
	}
	
	/**
	 * Set only inside myShowDialog, where it is always Slit.
	 */
	private Effectstype effect;
	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			if ("true".equals(isFinish)) {
				jump2MainActivity();
			} else {
				finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化界面控件
	 */
	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_payselection);
		// All four reads assume the intent carries an extras bundle; getExtras() returning null
		// would throw here.
		beFrom = getIntent().getExtras().getString("beFrom");
		isWXView = getIntent().getExtras().getString("isWXView");
		isYBView = getIntent().getExtras().getString("isYBView");
		isFinish = getIntent().getExtras().getString("isFinish");
		
		if ("baiwanConfirmInfoActivity".equals(beFrom)) {
			orderid = getIntent().getExtras().getString("orderId");
			orderpay_actualmoney.setText(getIntent().getExtras().getString("insurancePrice"));
			// Tags the shared ProductDataCenter singleton with the pay type and order id; this
			// class never reads them back itself.
			ProductDataCenter.getInstance().setWXPayType("BaiWan");
			ProductDataCenter.getInstance().setWXPayTypeOrderId(orderid);
		} else if ("RedEnvelopeConfirmActivity".equals(beFrom)) {
			orderid = getIntent().getExtras().getString("orderId");
			orderpay_actualmoney.setText(getIntent().getExtras().getString("insurancePrice"));
			ProductDataCenter.getInstance().setWXPayType("RedEnvelope");
			ProductDataCenter.getInstance().setWXPayTypeOrderId(orderid);
		}else if ("InsurancePolicyDetailAdapter".equals(beFrom) || "".equals(beFrom)) {
			orderid = getIntent().getExtras().getString("orderId");
			orderno = getIntent().getExtras().getString("orderNo");
			orderprice = getIntent().getExtras().getString("orderPrice");
			orderpay_actualmoney.setText(orderprice);
		} else if ("WXPayType".equals(beFrom)) {
			orderid = getIntent().getExtras().getString("orderId");
			// Used when coming back after a WeChat payment: it polls the status at once and shows
			// the progress dialog, which doSucess dismisses when the checkpayStatus reply arrives.
			RequestCenter.checkpayStatus(orderid, this);
			startPr();
		} else {
			Map<String, Object> order = (Map<String, Object>) ProductDataCenter.getInstance().getUserInfoSubmitMap().get("order");
			String orderno = order.get("packageType") + "";
			orderpay_actualmoney.setText(order.get("actualMoney") + "元");
			orderid = order.get("id") + "";
			// Rewrites the source tag so that the Alipay result handler and the intents forwarded
			// later all see "OrderPaySelectionActivity".
			beFrom = "OrderPaySelectionActivity";
		}
	}



	/**
	 * 初始化支付方式列表
	 */
	@Override
	public void initData() {
		// Row order is WeChat, then Alipay, then bank card. Alipay is always present. The click
		// handler matches rows by label, not position. With both flags absent the list has a
		// single Alipay row.
		paylist = new ArrayList<String>();
		if ("visible".equals(isWXView)) {
			paylist.add("微信");
		}
		paylist.add("支付宝");
		if ("visible".equals(isYBView)) {
			paylist.add("银行卡");
		} 
		payselection_listView.setAdapter(new PaySelectionAdapter(paylist, this));
		// Gives the ListView the full height of its rows so it shows every row without its own
		// scrolling.
		this.setListViewHeightBasedOnChildren(payselection_listView);
		payselection_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each label maps to a gateway channel key ("yeePay", "alipay", "weixinpay"). The
				// reply comes back to doSucess under the url "app/pay/gateway.json".
				if ("银行卡".equals(paylist.get(position))) {
					RequestCenter.gateway(orderid, "yeePay", OrderPaySelectionActivity.this);
				} else if ("支付宝".equals(paylist.get(position))) {
					RequestCenter.gateway(orderid, "alipay", OrderPaySelectionActivity.this);
				} else if ("微信".equals(paylist.get(position))) {
					RequestCenter.gateway(orderid, "weixinpay", OrderPaySelectionActivity.this);
					// WeChat additionally stores the order id in the StateCenter singleton.
					StateCenter.getIntance().setOrderId(orderid);
				}
			}
		});
	}
	
	@Override
	public boolean doSucess(Object data, String message, String url) {
		// Only status checks can have opened the progress dialog, so only their replies dismiss it
		// here.
		if ("app/pay/checkpayStatus.json".equals(url) && customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		resultData = (HashMap<String, Object>) data;
		// A reply whose "code" is not an Integer is ignored without any message.
		if (resultData.get("code") instanceof Integer) {
			int sta = (Integer) resultData.get("code");
			if (sta == 1) {
				if ("app/pay/gateway.json".equals(url)) {
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
					String remark = resultData.get("remark")+"";
					// The gateway's "remark" picks the client flow. Any other remark is handed to
					// OrderPayActivity, which requires the data to contain an "order" map with an
					// "id".
					if("pay/alipay".equals(remark)){
						payZhiFuBao(Data);
					}else if("pay/weixinpay".equals(remark)){
						payWeiXin(Data);
					}else if("pay/yeePay".equals(remark)){
						payYee(Data);
					}else{
						HashMap<String, Object> order = (HashMap<String, Object>) Data.get("order");
						String orderId = order.get("id")+"";
						startActivity(new Intent(OrderPaySelectionActivity.this, OrderPayActivity.class).putExtra("beFrom", beFrom).putExtra("remark",remark).putExtra("orderId", orderId));
					}
					
				} else if (YEEPAY_URL.equals(url)) {
					// This branch matches the reply to the request sent by payYee, which stored
					// its target URL in YEEPAY_URL first.
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
					// All five keys must be present in the reply data; toString() on a missing one
					// throws.
					startActivity(new Intent(OrderPaySelectionActivity.this, YeePayActivity.class)
								.putExtra("url", Data.get("payURL").toString())
								.putExtra("callBackURL", Data.get("callBackURL").toString())
								.putExtra("orderId", Data.get("orderId").toString())
								.putExtra("orderNo", Data.get("orderNo").toString())
								.putExtra("orderPrice", Data.get("price").toString())
								.putExtra("beFrom", beFrom));
				} else if ("app/pay/checkpayStatus.json".equals(url)) {
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
					// Appending "" turns a missing value into the text "null" instead of throwing.
					startActivity(new Intent(this, SuccessfulPayRedActivity.class)
							.putExtra("orderId", orderid)
							.putExtra("productId", Data.get("prodcutId")+"")
							.putExtra("redPackageTitle", Data.get("redPackageTitle")+"")
							.putExtra("productCompany", Data.get("productCompany")+"")
							.putExtra("redPackageNum", Data.get("redPackageNum")+""));
				}
			} else if (sta == 0 && "app/pay/checkpayStatus.json".equals(url)) {
				// A status code of 0 opens a dialog that offers another check, instead of showing
				// a toast.
				myShowDialog();
			} else {
				// Any other code, or a 0 from a non-status request, shows the server's message.
				T.show(this, resultData.get("message").toString(),Toast.LENGTH_SHORT);
			}
		}
		// Always returns false, whatever the branch taken.
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// The dialog is dismissed after any failed request, not only status checks.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		return super.doFailure(error, message, url);
	}
	
	private void myShowDialog() {
		effect = Effectstype.Slit;
				final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
				// The dialog's message comes from the resultData of the reply that triggered it.
				// "刷新" checks the status again, and "取消" leaves for the main activity.
				dialogBuilder.withTitle("提示")
				.withTitleColor("#000000")
				.withMessage(resultData.get("message").toString())
				.withMessageColor("#FF787878")
				.isCancelableOnTouchOutside(true)
				.withDuration(500)
				.withButton1Text("刷新")
				.withButton2Text("取消")
				.withEffect(effect)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This retry sends the request without calling startPr, so no progress
						// dialog shows while it waits.
						RequestCenter.checkpayStatus(orderid, OrderPaySelectionActivity.this);
						dialogBuilder.dismiss();
					}
				})
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jump2MainActivity();
						dialogBuilder.dismiss();
					}
				})
				.show();
	}

	private void payYee(HashMap<String, Object> data) {
		// The URL must be stored before the request is sent, so that doSucess can recognise the
		// reply by comparing urls.
		YEEPAY_URL = data.get("yeepayURL").toString();
		RequestCenter.yeepay(data.get("orderId").toString(), YEEPAY_URL, this);
	}

	//微信支付
	private void payWeiXin(HashMap<String, Object> data) {
		String APP_ID = (String) data.get("appid");
		// The app id comes from the server reply; the API object is created and registered with
		// that id before the request is sent.
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		
		PayReq req = new PayReq();
		
		req.appId = APP_ID;
		req.partnerId = (String) data.get("partnerid");
		req.prepayId = (String) data.get("prepayid");
		req.nonceStr = (String) data.get("noncestr");
		req.timeStamp = (String) data.get("timestamp");
		req.packageValue = (String) data.get("package");
		req.sign = (String) data.get("sign");
		req.extData	 = "app data";
		// Every signed field is copied from the gateway reply unchanged. The outcome of this
		// request is not handled in this method.
		api.sendReq(req);
	}

	
	//支付宝支付
	private void payZhiFuBao(final HashMap<String, Object> data) {
		// A no-argument Handler binds to the Looper of the thread calling payZhiFuBao, so
		// handleMessage runs there rather than on payThread.
		Handler zfbHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1: {
					PayResult payResult = new PayResult((String) msg.obj);
					
					// "9000" leads to a completion screen, "8000" only shows a "confirming" toast,
					// and every other status shows a failure toast.
					String resultStatus = payResult.getResultStatus();
					
					// resultStatus 为“9000”代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// The completion screen depends on beFrom. An unmatched or rewritten
						// source opens OrderComplete tagged "OrderPaySelectionActivity".
						if ("baiwanConfirmInfoActivity".equals(beFrom)) {
							startActivity(new Intent(OrderPaySelectionActivity.this, BaiWanCompeletAcitvity.class).putExtra("aOrB","A").putExtra("orderId",orderid));
						} else if ("RedEnvelopeConfirmActivity".equals(beFrom)) {
							startActivity(new Intent(OrderPaySelectionActivity.this, SuccessfulPayRedActivity.class).putExtra("orderId",orderid));
						} else if ("InsurancePolicyDetailAdapter".equals(beFrom)) {
							startActivity(new Intent(OrderPaySelectionActivity.this, OrderComplete.class).putExtra("beFrom", "InsurancePolicyDetailAdapter")
									.putExtra("orderId", orderid)
									.putExtra("orderNo", orderno)
									.putExtra("orderPrice", orderprice));
						} else{
							startActivity(new Intent(OrderPaySelectionActivity.this, OrderComplete.class).putExtra("beFrom", "OrderPaySelectionActivity").putExtra("orderId", orderid));
						}
					} else {
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(OrderPaySelectionActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(OrderPaySelectionActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				default:
					break;
				}
			}
		};
		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and posts
		// the raw result string back through zfbHandler as message 1.
		Thread payThread = new Thread() {
			public void run() {
				PayTask alipay = new PayTask(OrderPaySelectionActivity.this);
				// The order-info string passed to Alipay is built by RequestCenter.getPayInfo from
				// the gateway data.
				String result = alipay.pay(RequestCenter.getPayInfo(data), true);
				
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				zfbHandler.sendMessage(msg);
			}
		};
		payThread.start();
	}
	

	
	/**
	 * 设置监听 
	 */
	@Override
	public void initListener() {
		setBackListener();	
		// Both the BaseActivity back listener and this class's onClick are set up here, and
		// onClick decides back-image behaviour from isFinish.
		image_back.setOnClickListener(this);
	}

	// 根据子项高度计算并设置ListView的完整高度
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// Without an adapter there are no rows to measure, so the height is left unchanged.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so there are count−1 of them. For example, 3 rows of
		// 50px with 2px dividers give 150 + 2×2 = 154px.
		params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	// 重写返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Swallows the hardware back key, so only the top-left back image can leave this
			// screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 接收微信支付结果广播，支付成功后查询订单支付状态
	 */
	class WXEntryReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Needs an extras bundle holding "isPayOk". A null value would throw at equals.
			T.show(OrderPaySelectionActivity.this, "收到：" + intent.getAction().toString(), Toast.LENGTH_SHORT);
			String ispayOk = intent.getExtras().getString("isPayOk");
			T.show(OrderPaySelectionActivity.this, "111：" + ispayOk, Toast.LENGTH_SHORT);
			// Only "1" starts a status check with the progress dialog; any other value does
			// nothing beyond the toasts.
			if (ispayOk.equals("1")) {
				T.show(OrderPaySelectionActivity.this, "222：" + orderid, Toast.LENGTH_SHORT);
				RequestCenter.checkpayStatus(orderid, OrderPaySelectionActivity.this);
				startPr();
			}
		}
	}
	
	public void startPr() {
		// The dialog is created once and reused for later status checks.
		if(customProgressDialog == null){
			customProgressDialog = CustomProgressDialog.createDialog(this);
			customProgressDialog.setMessage("正在获取订单支付状态");
		} 
		customProgressDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Dismissing before the window goes away keeps Android from reporting a leaked window.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		super.onDestroy();
	}
}
