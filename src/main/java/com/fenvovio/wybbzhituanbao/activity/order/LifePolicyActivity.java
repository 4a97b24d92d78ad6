/*
 * Shows one order's details in two lists and lets the user cancel the order. initData picks the
 * row labels from the typeId extra, sends the detail request for the id extra and shows the
 * progress dialog. doSucess then parses the reply into a Policy and an OrderInfo, fills the
 * content arrays and hands the two row lists to LifePolicyAdapter instances tagged "top" and
 * "bottom". The cancel button opens a confirmation dialog, and its confirm button sends the cancel
 * request; a successful cancel reply closes the screen. One progress dialog serves both requests
 * and is dismissed in doSucess and doFailure.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.order.LifePolicyAdapter;
import com.fenvovio.wybbzhituanbao.adapter.order.Policy;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.OrderInfo;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifePolicyActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.life_order_detail1)
	private ListViewForScrollView life_order_detail1;
	@ViewInject(R.id.life_order_detail2)
	private ListViewForScrollView life_order_detail2;
	/**
	 * Order id from the intent; it is used for the detail request, for both adapters and for the
	 * cancel request.
	 */
	private String id = "";

	@ViewInject(R.id.order_return)
	private Button order_return;
	@ViewInject(R.id.order_cancel)
	private Button order_cancel;

	/**
	 * Row lists of title/content maps. They are appended to and never cleared, so each detail
	 * reply adds rows to whatever they already hold.
	 */
	private List<HashMap<String, Object>> data1 = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> data2 = new ArrayList<HashMap<String, Object>>();

	private CustomProgressDialog progressDialog;

	/**
	 * Labels and values are parallel arrays: content[i] is shown against title[i], so each content
	 * array is sized from its title array.
	 */
	private String[] title1 = null;
	private String[] title2 = null;
	private String[] content1;
	private String[] content2;
	private String typeId = "";
	private Policy policy = null;
	private OrderInfo orderInfo = null;
	private HashMap<String, Object> resultData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_policy);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.order_detail);
	}

	@Override
	public void initData() {
		id = (String) getIntent().getExtras().get("id");
		typeId = getIntent().getExtras().getString("typeId");
		// typeId "3" gives 10 rows, with the holder's name and mobile in rows 2 and 3 and one
		// beneficiary row. Any other value, including a missing extra (getString then gives null),
		// gives 11 rows with two beneficiary rows.
		if ("3".equals(typeId)) {
			title1 = new String[5];
			title1[0] = "产品名称";
			title1[1] = "金  额(元)";
			title1[2] = "状  态";
			title1[3] = "订 单 号";
			title1[4] = "下单时间";
			content1 = new String[title1.length];

			title2 = new String[10];
			title2[0] = "保  额(元)";
			title2[1] = "保险期限";
			title2[2] = "投保人姓名";
			title2[3] = "投保人手机号码";
			title2[4] = "被保人姓名";
			title2[5] = "被保人手机号码";
			title2[6] = "被保险人身份证号";
			title2[7] = "被保险人电子邮箱";
			title2[8] = "受 益 人";
			title2[9] = "保单类型";
			content2 = new String[title2.length];
		} else {
			title1 = new String[5];
			title1[0] = "产品名称";
			title1[1] = "金  额(元)";
			title1[2] = "状  态";
			title1[3] = "订 单 号";
			title1[4] = "下单时间";
			content1 = new String[title1.length];

			// Rows 2 and 3 stay empty here and are skipped when the list is built
			title2 = new String[11];
			title2[0] = "保  额(元)";
			title2[1] = "保险期限";
			title2[2] = "";
			title2[3] = "";
			title2[4] = "被保人姓名";
			title2[5] = "被保人手机号码";
			title2[6] = "被保险人身份证号";
			title2[7] = "被保险人电子邮箱";
			title2[8] = "全残保险金受益人";
			title2[9] = "身故保险金受益人";
			title2[10] = "保单类型";
			content2 = new String[title2.length];
		}
		// The reply to this request is handled by doSucess or doFailure.
		RequestCenter.getOrderDetail(id, this);
		startProgressDialog();
	}

	@Override
	public void initListener() {
		setBackListener();
		order_cancel.setOnClickListener(this);
		order_return.setOnClickListener(this);
	}

	/**
	 * The dialog is created once and reused, so the detail load and a later cancel share one
	 * instance.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}
		progressDialog.show();
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> result = (HashMap<String, Object>) data;
		// Only code 1 counts as success, and the url then picks the handler; any other code shows
		// the server message instead.
		if ((Integer) result.get("code") == 1) {
			if ("app/member/orderDetail2.json".equals(url)) {
				// Both parsers must run before the list builders, because those read policy and
				// orderInfo.
				resultData = (HashMap<String, Object>) result.get("data");
				savePolicy();
				saveOrderInfo();
				initListData2();
				initListData1();
				// The "top"/"bottom" tag, the id and the typeId are passed through to the adapter.
				life_order_detail1.setAdapter(new LifePolicyAdapter(data1, this,
						"top", id, typeId));
				life_order_detail2.setAdapter(new LifePolicyAdapter(data2, this,
						"bottom", id, typeId));
				progressDialog.dismiss();
			} else if ("app/ins/cancelOrder.json".equals(url)) {
				T.show(this, result.get("message").toString(), 0);
				progressDialog.dismiss();
				// After a successful cancel the screen closes instead of reloading.
				finish();
			}
		} else {
			T.show(this, result.get("message").toString(), 0);
			progressDialog.dismiss();
		}
		return super.doSucess(data, message, url);
	}

	/**
	 * Rounds half-up to two places and returns a double, so trailing zeros drop when printed: 12.5
	 * gives "12.5" and 1000 gives "1000.0".
	 */
	public double toBigDecimal(BigDecimal number) {
		return number.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private void initListData1() {
		content1[0] = orderInfo.getOrderName();
		content1[1] = String.valueOf(toBigDecimal(orderInfo.getActualMoney()));
		content1[2] = orderInfo.getStatesStr();
		content1[3] = orderInfo.getOrderNo();
		content1[4] = orderInfo.getCreatedDate();

		for (int i = 0; i < title1.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", title1[i]);
			map.put("content", content1[i]);
			data1.add(map);
		}
	}

	/**
	 * Fills the content slots by index to match the title layout chosen in initData, then builds
	 * the row maps.
	 */
	private void initListData2() {

		content2[0] = String.valueOf(toBigDecimal(policy
				.getBaseInsuranceAmount()));
		content2[1] = policy.getInsuranceTimeLimit();
		content2[4] = policy.getInsuredPeopleName();
		content2[5] = policy.getInsuredMobile();
		content2[6] = policy.getInsuredPeopleCardID();
		content2[7] = policy.getInsuredEmail();

		// Rows 8 onward hold fixed text rather than values taken from the policy.
		if ("3".equals(typeId)) {
			content2[8] = "本人";
			content2[9] = "电子保单";
			content2[2] = policy.getHolderPeopleName();
			content2[3] = policy.getHolderPeopleMobile();
		} else {
			content2[8] = "被保险人";
			content2[9] = "法定受益人";
			content2[10] = "电子保单";
			content2[2] = "";
			content2[3] = "";
		}

		// Rows whose content is exactly "" are skipped, so in the 11-row layout rows 2 and 3 drop
		// and 9 rows remain. A null value does not equal "" and is kept.
		for (int i = 0; i < title2.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (!"".equals(content2[i])) {
				map.put("title", title2[i]);
				map.put("content", content2[i]);
				data2.add(map);
			}
		}
	}

	private void saveOrderInfo() {
		HashMap<String, Object> orderInfoMap = (HashMap<String, Object>) resultData
				.get("orderInfo");

		orderInfo = new OrderInfo();
		orderInfo.setOrderName((String) orderInfoMap.get("orderName"));
		// The amount is read as any Number and converted through double, so both integer and
		// decimal JSON values are accepted.
		orderInfo.setActualMoney(new BigDecimal((((Number) orderInfoMap
				.get("actualMoney")).doubleValue())));
		orderInfo.setStatesStr((String) orderInfoMap.get("statesStr"));
		orderInfo.setOrderNo((String) orderInfoMap.get("orderNo"));
		orderInfo.setCreatedDate((String) orderInfoMap.get("createdDate"));
	}

	/**
	 * Copies the fields of the reply's policy map into a new Policy. Strings are cast directly,
	 * and the two amounts go through Number and double in the same way as actualMoney.
	 */
	private void savePolicy() {
		policy = new Policy();
		HashMap<String, Object> policyMap = (HashMap<String, Object>) resultData
				.get("policy");

		policy.setHolderPeopleName((String) policyMap.get("holderPeopleName"));
		policy.setHolderPeopleMobile((String) policyMap
				.get("holderPeopleMobile"));
		policy.setHolderCardID((String) policyMap.get("holderCardID"));

		policy.setInsuredPeopleName((String) policyMap.get("insuredPeopleName"));
		policy.setInsuredMobile((String) policyMap.get("insuredMobile"));
		policy.setInsuredPeopleCardID((String) policyMap
				.get("insuredPeopleCardID"));
		policy.setInsuredEmail((String) policyMap.get("insuredEmail"));
		policy.setBaseInsuranceAmount(new BigDecimal(((Number) policyMap
				.get("baseInsuranceAmount")).doubleValue()));
		policy.setInsurancePrice(new BigDecimal(((Number) policyMap
				.get("insurancePrice")).doubleValue()));
		policy.setInsuranceTimeLimit((String) policyMap
				.get("insuranceTimeLimit"));
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Dismisses the shared dialog whichever request failed.
		progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_return:
			finish();
			break;
		case R.id.order_cancel:
			doubleButtonMobileDialogShow(id);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for confirmation. Only the confirm button sends the cancel request, and its reply is
	 * handled in the cancel branch of doSucess.
	 */
	public void doubleButtonMobileDialogShow(final String id) {
		final Effectstype effect = Effectstype.Slit;
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		dialogBuilder.withTitle("提示").withTitleColor("#000000")
				.withMessage("确定取消订单?").withMessageColor("#FF787878")
				.isCancelableOnTouchOutside(true).withDuration(500)
				.withButton1Text("确定").withButton2Text("取消").withEffect(effect)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Progress is shown before the request, so the cancel branch of doSucess
						// has a dialog to dismiss.
						startProgressDialog();
						RequestCenter.requestCancelOrder(id,
								LifePolicyActivity.this);
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}
}
