/*
 * Shows a paid order's number and amount, then collects a delivery address and invoice text for
 * it. initData picks the order source by "beFrom": a return from AddAddressActivity carrying a new
 * address, intent extras, or the "order" map in ProductDataCenter. The last two start a status
 * check with a progress dialog. A code-1 status reply chains paySuccess, whose reply fills in the
 * default address and stores the member address list. Submitting sends updateAddress, and its
 * code-1 reply opens OrderComplete. The chosen address id lives in paysucceed_address's tag, which
 * the submit step requires.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.ChooiseActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaySucceedInfoActivity extends BaseActivity implements HttpCallBack,View.OnClickListener {
	
	//声明控件
	@ViewInject(R.id.image_back) private ImageView image_back;
	@ViewInject(R.id.paysucceed_orderno) private TextView paysucceed_orderno;
	@ViewInject(R.id.paysucceed_actualmoney) private TextView paysucceed_actualmoney;
	@ViewInject(R.id.paysucceed_address) private TextView paysucceed_address;
	@ViewInject(R.id.paysucceed_invoice) private EditText paysucceed_invoice;
	@ViewInject(R.id.chooise_address) private LinearLayout chooise_address;
	@ViewInject(R.id.chooise_bill) private LinearLayout chooise_bill;
	@ViewInject(R.id.pay_info_submit) private Button pay_info_submit;
	
	//订单业务参数
	private String orderid;
	private HashMap<String, Object> resultData;
	private CustomProgressDialog customProgressDialog;
	
	/**
	 * The "" default is always overwritten by the intent value in initData.
	 */
	private String beFrom = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paysucceed_info);
		ViewUtils.inject(this);
		
		initView();
		initData();
		initListener();
	}

	/**
	 * 初始化界面控件
	 */
	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_succeed);
	}

	/**
	 * 初始化订单数据
	 */
	@Override
	public void initData() {
		// Assumes the intent carries an extras bundle, and for this branch the keys "address" and
		// "addid" as well.
		beFrom = getIntent().getExtras().getString("beFrom");
		// This branch skips the status check, so paySuccess is never requested and the default
		// address is not loaded; the address comes only from the extras.
		if ("AddAddressActivity".equals(beFrom)) {
			paysucceed_address.setText(getIntent().getExtras().get("address").toString());
			// The tag stores the address id that paySucceedSubmit later sends.
			paysucceed_address.setTag(getIntent().getExtras().get("addid").toString());
			// 新增地址后回到的新页面：订单仍是正在支付的那一单
			Map<String, Object> order = (Map<String, Object>) ProductDataCenter.getInstance().getUserInfoSubmitMap().get("order");
			orderid = order.get("id") + "";
			paysucceed_orderno.setText(order.get("orderNo") + "");
			paysucceed_actualmoney.setText(order.get("actualMoney") + "元");
		} else if ("InsurancePolicyDetailAdapter".equals(beFrom)){
			orderid = getIntent().getExtras().getString("orderId");
			paysucceed_actualmoney.setText(getIntent().getExtras().getString("orderPrice"));
			paysucceed_orderno.setText(getIntent().getExtras().getString("orderNo"));
			// The status reply is what triggers paySuccess, so the address data is only loaded
			// after payment is confirmed.
			RequestCenter.checkpayStatus(orderid, this);
			startPr();
		}else {
			Map<String, Object> order = (Map<String, Object>) ProductDataCenter.getInstance().getUserInfoSubmitMap().get("order");
			String actualmoney = order.get("actualMoney") + "元";
			String orderno = order.get("orderNo") + "";
			orderid = order.get("id") + "";
			paysucceed_actualmoney.setText(actualmoney);
			paysucceed_orderno.setText(orderno);
			RequestCenter.checkpayStatus(orderid, this);
			startPr();
		}
	}
	

	@Override
	public boolean doSucess(Object data, String message, String url) {
		resultData = (HashMap<String, Object>) data;
		// A non-Integer "code" shows a plain "else" toast.
		if (resultData.get("code") instanceof Integer) {
			int sta = (Integer) resultData.get("code");
			// Only status checks open the progress dialog, so only their replies dismiss it.
			if ("app/pay/checkpayStatus.json".equals(url) && customProgressDialog != null) {
				customProgressDialog.dismiss();
			}
			if (sta == 1) {
				if ("app/pay/paySuccess.json".equals(url)) {
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
					// The default address is applied only when the server sends it as a map.
					// Otherwise the tag keeps its previous value, which may be null and would
					// block submit.
					if (Data.get("defaultMemberAddress") instanceof HashMap) {
						HashMap<String, Object> defaultMemberAddress = (HashMap<String, Object>) Data.get("defaultMemberAddress");
						paysucceed_address.setText(defaultMemberAddress.get("address")+"");
						paysucceed_address.setTag(defaultMemberAddress.get("id")+"");
					}
					ArrayList<HashMap<String, Object>> memberAddressList = (ArrayList<HashMap<String, Object>>) Data.get("memberAddressList");
					// The address list is stored in the shared ProductDataCenter singleton.
					ProductDataCenter.getInstance().setMemberAddressList(memberAddressList);
				} else if ("app/member/order/updateAddress.json".equals(url)) {
					// Once the address update succeeds, OrderComplete opens with only the order
					// id.
					startActivity(new Intent(PaySucceedInfoActivity.this, OrderComplete.class).putExtra("orderId",orderid));
				} else if ("app/pay/checkpayStatus.json".equals(url)) {
					// A paid status chains the second request, which loads the default address and
					// address list.
					RequestCenter.paySuccess(orderid,PaySucceedInfoActivity.this);
				} 
			} else if (sta == 0 && "app/pay/checkpayStatus.json".equals(url)) {
				// A status code of 0 opens a dialog that offers another check.
				myShowDialog();
			} else {
				T.show(this, resultData.get("message").toString(),Toast.LENGTH_SHORT);
			}
		} else {
			Toast.makeText(this, "else", Toast.LENGTH_SHORT).show();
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
	
	private Effectstype effect;
	private void myShowDialog() {
		effect = Effectstype.Slit;
		  
				final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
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
						// This retry sends no startPr call, so no progress dialog shows for it.
						RequestCenter.checkpayStatus(orderid, PaySucceedInfoActivity.this);
						dialogBuilder.dismiss();
					}
				})
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// "取消" leaves for the main activity rather than just closing the dialog.
						jump2MainActivity();
						dialogBuilder.dismiss();
					}
				})
				.show();
	}

	/**
	 * 设置监听 
	 */
	@Override
	public void initListener() {
		setBackListener();	
		chooise_address.setOnClickListener(this);
		chooise_bill.setOnClickListener(this);
		pay_info_submit.setOnClickListener(this);
		image_back.setOnClickListener(this);
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_info_submit:
			paySucceedSubmit();
			break;
			
		case R.id.chooise_address:
			Intent addressIntent = new Intent(PaySucceedInfoActivity.this, ChooiseActivity.class);
			addressIntent.putExtra("TYPE", "address");
			// The request code 20 is not checked later; onActivityResult reacts to resultCode 1
			// from any request.
			startActivityForResult(addressIntent, 20);
			break;
			
		case R.id.image_back:
			jump2MainActivity();
			break;

		default:
			break;
		}
	}

	/**
	 * 界面跳转返回接收 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent is tolerated here. Result code 1 with no data sets a null text and
		// tag, and submit then asks for an address again.
		String selectStr = data != null ? data.getStringExtra("STEP1RESULT") : null;
		String selectIndex = data != null ? data.getStringExtra("selectIndex") : null;
		switch (resultCode) {
		case 1:
			paysucceed_address.setText(selectStr);
			paysucceed_address.setTag(selectIndex);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//提交支付信息
	public void paySucceedSubmit() {
		Object tag = paysucceed_address.getTag();
		// Without an address id, submit only shows a prompt and sends nothing.
		if (tag == null) {
			T.show(this, "请选择收货地址", Toast.LENGTH_SHORT);
			return;
		}
		String addid = tag.toString();
		// The invoice text is sent as typed, even when it is empty.
		String invoice = paysucceed_invoice.getText().toString();
		RequestCenter.updateAddress(orderid, addid,invoice, this);
	}
	
	public void startPr() {
		// The dialog is created once and reused if the status check runs again.
		if(customProgressDialog == null){
			customProgressDialog = CustomProgressDialog.createDialog(this);
			customProgressDialog.setMessage("正在获取订单支付状态");
		} 
		customProgressDialog.show();
	}
}
