/*
 * Shows the detail page of one insurance order and lets the user edit the member data or cancel
 * the order. initData reads the order id from the intent and requests the detail. doSucess turns
 * the returned "carInfo", "orderInfo", "memberInfo" and "insuranceInfo" maps into beans, builds
 * five title/content row lists and binds each list to its own ListView with an
 * InsurancePolicyDetailAdapter. It also loads the ID and license photos and shows or hides
 * sections based on the data. The cancel flow asks for confirmation, sends a cancel request and
 * closes the page when the cancel response arrives in doSucess.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.car.NewCarActivity;
import com.fenvovio.wybbzhituanbao.adapter.order.InsurancePolicyDetailAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.CarInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.InsuranceInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.MemberInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.OrderInfo;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener and, through BaseActivity, receives request results in doSucess
 * and doFailure, branching on the request url.
 */
public class InsurancePolicyDetailActivity extends BaseActivity implements
View.OnClickListener {
	/**
	 * Photos of the insured person's ID card, loaded from the insured card image paths; cardid1
	 * and cardId2 below show the policy holder's card instead.
	 */
	@ViewInject(R.id.cardImage1)
	private ImageView		cardImage1;
	@ViewInject(R.id.cardImage2)
	private ImageView		cardImage2;
	@ViewInject(R.id.LicenseImage1)
	private ImageView		LicenseImage1;
	@ViewInject(R.id.LicenseImage2)
	private ImageView		LicenseImage2;

	/**
	 * Separator lines: insurance_line is hidden together with insurance_ly and the fifth list when
	 * holder and insured names match, and xs_line together with xs_layout when both license image
	 * paths are empty.
	 */
	@ViewInject(R.id.insurance_line)
	private ImageView		insurance_line;
	@ViewInject(R.id.xs_line)
	private ImageView		xs_line;

	/**
	 * Each list shows the rows of the matching data1 to data5 list, in order: order, premiums,
	 * vehicle, holder, insured person.
	 */
	@ViewInject(R.id.insurance_order_detail1)
	private ListViewForScrollView	insurance_order_detail1;
	@ViewInject(R.id.insurance_order_detail2)
	private ListViewForScrollView	insurance_order_detail2;
	@ViewInject(R.id.insurance_order_detail3)
	private ListViewForScrollView	insurance_order_detail3;
	@ViewInject(R.id.insurance_order_detail4)
	private ListViewForScrollView	insurance_order_detail4;
	@ViewInject(R.id.insurance_order_detail5)
	private ListViewForScrollView	insurance_order_detail5;
	@ViewInject(R.id.xs_layout)
	private LinearLayout			xs_layout;

	@ViewInject(R.id.userinfo_edit)
	private TextView		userinfo_edit;
	@ViewInject(R.id.insurance_order_return)
	private Button			insurance_order_return;
	@ViewInject(R.id.insurance_order_cancel)
	private Button			insurance_order_cancel;

	@ViewInject(R.id.insurance_ly)
	private LinearLayout insurance_ly;

	@ViewInject(R.id.cardid1)
	private ImageView cardid1;
	@ViewInject(R.id.cardid2)
	private ImageView cardId2;

	/**
	 * Created lazily by startProgressDialog and then reused, so every later show and dismiss acts
	 * on the same dialog.
	 */
	private CustomProgressDialog		progressDialog;
	/**
	 * Order id from the intent extra "id"; it is sent with the detail request, the cancel request,
	 * the edit screen and the first list's adapter.
	 */
	private String			id			= "";

	/**
	 * Taken from the "id" entry of the response's "policy" map and passed on to the edit screen.
	 */
	private String			policyId;

	/**
	 * Row labels; each titleN is index-aligned with contentN, so adding a label needs a matching
	 * value at the same index in the initListN method.
	 */
	private String[]		title1		= { "产品名称", "金  额(元)", "状  态", "订 单 号",
			"商业险保单号", "交强险保单号", "下单时间", "支付时间", "投保公司", "投 保 人", "被 保 人", "收 件 人",
			"收件地址", "收件人手机", "物流公司", "运 单 号" };
	/**
	 * Entries 2, 5, 7, 8 and 12 are replaced in initList2 with labels that include the discount
	 * rate or the sum insured.
	 */
	private String[]		title2		= { "交 强 险", "车 船 税", "商业险（优惠0%）内含以下险种",
			"车 损 险", "车损险不计免赔", "三 者 险", "三者险不计免赔", "司机座位险", "乘客座位险",
			"人员不计免赔", "盗 抢 险", "盗抢险不计免赔", "刮 痕 险", "玻璃单独破碎险", "自燃损失险",
			"涉水行驶损失险", "倒车镜，车灯单独险", "不计免赔附加险" };
	private String[]		title3		= { "车  牌", "姓  名", "车  型", "车 架 号", "发动机号码" };
	private String[]		title4		= { "投保人姓名", "投保人身份证号", "投保人手机号码" };
	private String[]		title5		= { "被保险人姓名", "被保险人身份证号码", "被保险人手机号" };

	/**
	 * Sized from the title arrays, so contentN[i] is always the value for titleN[i].
	 */
	private String[]		content1	= new String[(title1.length)];// 订单信息
	private String[]		content2	= new String[(title2.length)];// 险种/保费信息
	private String[]		content3	= new String[(title3.length)];// 车辆信息信息
	private String[]		content4	= new String[(title4.length)];// 投保人信息信息
	private String[]		content5	= new String[(title5.length)];// 被保险人信息

	/**
	 * Beans rebuilt from the detail response each time it arrives; null until then, so the click
	 * handler that reads carInfo relies on the response having been handled.
	 */
	private OrderInfo		orderInfo	= null;
	private CarInfo			carInfo		= null;
	private MemberInfo		memberInfo	= null;
	private InsuranceInfo	insuranceInfo= null;

	/**
	 * Each row is a map with keys "title" and "content", the form the adapter is given.
	 */
	private List<HashMap<String, String>>	data1		= new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>>	data2		= new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>>	data3		= new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>>	data4		= new ArrayList<HashMap<String, String>>();
	private List<HashMap<String, String>>	data5		= new ArrayList<HashMap<String, String>>();

	/**
	 * The "data" map of the detail response; it stays null when "data" is not a HashMap, and the
	 * page is then left unfilled.
	 */
	private HashMap<String, Object> resultData = null;
	private HashMap<String, String> intentData = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_policy_detail);
		// Injection must run after setContentView and before initView, since initView and
		// initListener use the annotated view fields.
		ViewUtils.inject(this);

		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.order_detail);
		userinfo_edit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
	}

	/**
	 * Sends the detail request and shows the loading dialog; the result arrives later in doSucess
	 * or doFailure, which dismiss the dialog.
	 */
	@Override
	public void initData() {
		intentData.clear();

		// The activity must be started with an "id" string extra.
		id = getIntent().getExtras().getString("id");

		RequestCenter.getOrderDetail(id, this);
		startProgressDialog();
	}

	@Override
	public void initListener() {
		userinfo_edit.setOnClickListener(this);
		insurance_order_return.setOnClickListener(this);
		insurance_order_cancel.setOnClickListener(this);
		setBackListener();
	}

	/**
	 * Builds the dialog only on the first call; later calls just show it again.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}
		progressDialog.show();
	}

	/**
	 * A result code of 1 triggers a fresh detail request; the request code is not checked.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			initData();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles both requests this screen sends, told apart by url: the order detail fills the page,
	 * and the cancel response shows the server message and closes the page.
	 */
	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String, Object> result = (HashMap<String, Object>) data;

		if("app/member/orderDetail2.json".equals(url)){

			if (result.get("data") instanceof HashMap) {
				resultData = (HashMap<String, Object>) result.get("data");
			}
			// The four bean builders must run before the list builders, which read orderInfo,
			// insuranceInfo, carInfo and memberInfo.
			if (resultData != null && resultData.size() > 0 && !"".equals(resultData)) {
				// The "policy" map must be present; its "id" is turned into text, so a numeric id
				// 42 becomes "42".
				HashMap<String, Object> policy = (HashMap<String, Object>) resultData.get("policy");
				policyId = policy.get("id") + "";
				carInfo();
				orderInfo();
				memberInfo();
				insuranceInfo();

				initList1();
				initList2();
				initList3();
				initList4();
				initList5();
				// 加载证件照片
				HttpManager.loadIdCard("https://files.example/uploads/" + memberInfo.getCardImage1(), cardid1);
				// Each image path from memberInfo is appended to the same upload base and loaded
				// into its ImageView.
				HttpManager.loadIdCard("https://files.example/uploads/" + memberInfo.getCardImage2(), cardId2);
				HttpManager.loadIdCard("https://files.example/uploads/" + memberInfo.getInsuredPeopleCardImage1(), cardImage1);
				HttpManager.loadIdCard("https://files.example/uploads/" + memberInfo.getInsuredPeopleCardImage2(), cardImage2);
				HttpManager.loadIdCard("https://files.example/uploads/" + memberInfo.getVehicleLicenseImage1(), LicenseImage1);
				HttpManager.loadIdCard("https://files.example/uploads/" + memberInfo.getVehicleLicenseImage2(), LicenseImage2);

				// When holder and insured person have the same name, the insured section
				// duplicates the holder section, so its line, layout and list are hidden.
				if (memberInfo.getHolderPeopleName().equals(memberInfo.getInsuredPeopleName())) {
					insurance_line.setVisibility(View.GONE);
					insurance_ly.setVisibility(View.GONE);
					insurance_order_detail5.setVisibility(View.GONE);
				} else {
					insurance_line.setVisibility(View.VISIBLE);
					insurance_ly.setVisibility(View.VISIBLE);
					insurance_order_detail5.setVisibility(View.VISIBLE);
				}

				// The driving-license section is hidden only when both image paths are empty
				// strings; one non-empty path keeps it visible.
				if("".equals(memberInfo.getVehicleLicenseImage1()) && "".equals(memberInfo.getVehicleLicenseImage2())){
					xs_layout.setVisibility(View.GONE);
					xs_line.setVisibility(View.GONE);
				}else{
					xs_layout.setVisibility(View.VISIBLE);
					xs_line.setVisibility(View.VISIBLE);
				}

				// Cancel is offered only when the status text is "待付款" or "支付超时"; any other status
				// hides the button.
				if (!orderInfo.getStatesStr().equals("待付款") && !orderInfo.getStatesStr().equals("支付超时")) {
					insurance_order_cancel.setVisibility(View.GONE);
				} else {
					insurance_order_cancel.setVisibility(View.VISIBLE);
				}

				// Each adapter gets its own row list; the third argument is the order id for the
				// first list, "2" for the premium list and empty for the rest.
				insurance_order_detail1.setAdapter(new InsurancePolicyDetailAdapter(data1, InsurancePolicyDetailActivity.this, id));
				insurance_order_detail2.setAdapter(new InsurancePolicyDetailAdapter(data2, InsurancePolicyDetailActivity.this, "2"));
				insurance_order_detail3.setAdapter(new InsurancePolicyDetailAdapter(data3, InsurancePolicyDetailActivity.this, ""));
				insurance_order_detail4.setAdapter(new InsurancePolicyDetailAdapter(data4, InsurancePolicyDetailActivity.this, ""));
				insurance_order_detail5.setAdapter(new InsurancePolicyDetailAdapter(data5, InsurancePolicyDetailActivity.this, ""));
			}
			// Dismisses on the detail response even when no data was returned.
			progressDialog.dismiss();
		}else if("app/ins/cancelOrder.json".equals(url)){
			T.show(InsurancePolicyDetailActivity.this, result.get("message").toString(), 0);
			progressDialog.dismiss();
			this.finish();
		}
		return super.doSucess(data, message, url);
	}


	/**
	 * Fills the order rows from orderInfo and insuranceInfo; null values become empty strings so
	 * every row still appears.
	 */
	private void initList1() {
		content1[0] = orderInfo.getOrderName();

		// The paid amount is shown rounded to two places, for example 0.125 becomes "0.13".
		content1[1] = String.valueOf( toBigDecimal( orderInfo.getActualMoney() ) );

		content1[2] = orderInfo.getStatesStr();
		content1[3] = orderInfo.getOrderNo();
		content1[4] = insuranceInfo.getPolicyBizNo();
		content1[5] = insuranceInfo.getPolicyForceNo();
		content1[6] = orderInfo.getCreatedDate();
		content1[7] = orderInfo.getPayDate();
		content1[8] = orderInfo.getCompanyName();
		content1[9] = orderInfo.getHolderPeopleName();
		content1[10] = orderInfo.getInsuredPeopleName();
		content1[11] = orderInfo.getRecipientsName();
		content1[12] = orderInfo.getMemberAddress();
		content1[13] = orderInfo.getRecipientsMobile();
		content1[14] = orderInfo.getGetExpressCompanyName();
		content1[15] = orderInfo.getExpressNO();
		for (int i = 0; i < title1.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			if (title1[i] == null) {
				title1[i] = "";
			  }
			  if (content1[i] == null) {
			   content1[i] = "";
			  }
			map.put("title", title1[i]);
			map.put("content", content1[i]);
			data1.add(map);
		}
	}

	/**
	 * Fills the premium rows, each rounded to two places by toBigDecimal, and rewrites some labels
	 * with amounts from insuranceInfo.
	 */
	private void initList2() {

		// 交强险
		content2[0] = String.valueOf( toBigDecimal(insuranceInfo.getForceTotal()) );
		// 车船税
		content2[1] = String.valueOf( toBigDecimal( insuranceInfo.getTaxTotal() ) );
		// 商业险
		content2[2] = String.valueOf( toBigDecimal(insuranceInfo.getBizTotal()) );
		// 车损险
		content2[3] = String.valueOf( toBigDecimal( insuranceInfo.getCheSun() ) );
		// 车损险不计免赔
		content2[4] = String.valueOf( toBigDecimal( insuranceInfo.getBuJiMianCheSun() ) );
		// 三者险
		content2[5] = String.valueOf( toBigDecimal( insuranceInfo.getSanZhe() ) );
		// 三者险不计免赔
		content2[6] = String.valueOf( toBigDecimal( insuranceInfo.getBuJiMianSanZhe() ) );
		// 司机座位险
		content2[7] = String.valueOf( toBigDecimal( insuranceInfo.getSiJi() ) );
		// 乘客座位险
		content2[8] = String.valueOf( toBigDecimal( insuranceInfo.getChengKe() ) );
		// 不计免责人员保险
		content2[9] = String.valueOf( toBigDecimal( insuranceInfo.getBuJiMianRenYuan() ) );
		// 盗抢险
		content2[10] = String.valueOf( toBigDecimal( insuranceInfo.getDaoQiang() ) );
		// 不计免责盗抢险
		content2[11] = String.valueOf( toBigDecimal( insuranceInfo.getBuJiMianDaoQiang() ) );
		// 划痕险
		content2[12] = String.valueOf( toBigDecimal( insuranceInfo.getHuaHen() ) );
		// 玻璃险
		content2[13] = String.valueOf( toBigDecimal( insuranceInfo.getBoLi() ) );
		// 自燃险
		content2[14] = String.valueOf( toBigDecimal( insuranceInfo.getZiRan() ) );
		// 涉水险
		content2[15] = String.valueOf( toBigDecimal( insuranceInfo.getSheShui() ) );
		// 车灯险
		content2[16] = String.valueOf( toBigDecimal( insuranceInfo.getCheDeng() ) );
		// 不计免责附加险
		content2[17] = String.valueOf( toBigDecimal( insuranceInfo.getBuJiMianFuJia() ) );
		// The rate is rounded to two places, multiplied by 100 and rounded to a whole number, so a
		// rate of 0.15 shows as "商业险优惠(15％)内含以下险种".
		title2[2] = "商业险优惠(" + Math.round(toBigDecimal(insuranceInfo.getWybbBizRate())*100) + "％)内含以下险种";
		// The third-party sum is shown in units of ten thousand, cut to a whole number: a sum of
		// 500000 gives "三 者 险(50万)".
		title2[5] = "三 者 险(" + (int)(insuranceInfo.getSanZheBaoE()/10000) + "万)";
		// Sums insured are cut to whole numbers, so 10000.0 shows as "(10000)".
		title2[7] = "司机座位险(" + (int)insuranceInfo.getSiJiBaoE() + ")";
		title2[8] = "乘客座位险(" + (int)insuranceInfo.getChengKeBaoE() + ")";
		title2[12] = "刮 痕 险(" + (int)insuranceInfo.getHuaHenBaoE() + ")";
		// Rows 0 to 2 are always added; the others only when their rounded value is not exactly
		// "0.0".
		for (int i = 0; i < title2.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", title2[i]);
			map.put("content", content2[i]);
			// 交强险、车船税、商业险始终显示，其余险种为0时不显示
			if (i == 0 || i == 1 || i == 2) {
				data2.add(map);
			} else if (!("0.0".equals(content2[i]))) {
				data2.add(map);
			}
		}
	}

	/**
	 * Fills the vehicle rows in the order of title3: plate, owner name, model, frame number,
	 * engine number.
	 */
	private void initList3() {

		content3[0] = carInfo.getLicenseNo();

		content3[1] = carInfo.getUserName();

		content3[2] = carInfo.getMoldName();

		content3[3] = carInfo.getCarVin();

		content3[4] = carInfo.getEngineNo();
		for (int i = 0; i < title3.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", title3[i]);
			map.put("content", content3[i]);
			data3.add(map);
		}
	}

	/**
	 * Fills the holder rows in the order of title4: name, ID number, mobile.
	 */
	private void initList4() {

		content4[0] = memberInfo.getHolderPeopleName();
		content4[1] = memberInfo.getHolderPeopleCardId();
		content4[2] = memberInfo.getHolderPeopleMobile();
		for (int i = 0; i < title4.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", title4[i]);
			map.put("content", content4[i]);
			data4.add(map);
		}
	}

	/**
	 * Fills the insured-person rows in the order of title5: name, ID number, mobile.
	 */
	private void initList5() {

		content5[0] = memberInfo.getInsuredPeopleName();
		content5[1] = memberInfo.getInsuredPeopleCardId();
		content5[2] = memberInfo.getInsuredPeopleMobile();
		for (int i = 0; i < title5.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", title5[i]);
			map.put("content", content5[i]);
			data5.add(map);
		}
	}

	/**
	 * 车辆信息赋值
	 */
	private void carInfo() {
		// The response must contain a "carInfo" map; each field is cast to String, so a missing
		// key gives a null field.
		HashMap<String, Object> carInfoMap= (HashMap<String, Object>) resultData.get("carInfo");
		carInfo = new CarInfo();
		carInfo.setLicenseNo((String) carInfoMap.get("licenseNo"));
		carInfo.setUserName((String)carInfoMap.get("userName"));
		carInfo.setMoldName((String)carInfoMap.get("moldName"));
		carInfo.setRegisterDate((String)carInfoMap.get("registerDate"));
		carInfo.setCarVin((String)carInfoMap.get("carVin"));
		carInfo.setEngineNo((String)carInfoMap.get("engineNo"));
	}

	/**
	 * 订单信息赋值
	 */
	private void orderInfo() {
		// The response must contain an "orderInfo" map with numeric "actualMoney" and integer
		// "states" values.
		HashMap<String, Object> orderInfoMap= (HashMap<String, Object>) resultData.get("orderInfo");
		orderInfo = new OrderInfo();
		orderInfo.setOrderName((String) orderInfoMap.get("orderName"));
		// Any numeric type is accepted and turned into a BigDecimal through its double value.
		orderInfo.setActualMoney(new BigDecimal( ((Number) orderInfoMap.get("actualMoney"))
				.doubleValue()) );
		orderInfo.setStates(((Integer) orderInfoMap.get("states")));
		orderInfo.setStatesStr((String) orderInfoMap.get("statesStr"));
		orderInfo.setCreatedDate((String) orderInfoMap.get("createdDate"));
		orderInfo.setPayDate((String) orderInfoMap.get("payDate"));

		orderInfo.setCompanyName((String)orderInfoMap.get("companyName"));
		// The order number goes through String.valueOf, so a numeric value becomes text and a
		// missing one becomes "null".
		orderInfo.setOrderNo(String.valueOf(orderInfoMap.get("orderNo")));
		orderInfo.setCompanyCode((String)orderInfoMap.get("companyCode"));
		orderInfo.setHolderPeopleName((String)orderInfoMap.get("holderPeopleName"));
		orderInfo.setInsuredPeopleName((String)orderInfoMap.get("insuredPeopleName"));

		orderInfo.setRecipientsName((String) orderInfoMap.get("recipientsName"));
		orderInfo.setMemberAddress( (String)orderInfoMap.get("memberAddress") );
		orderInfo.setRecipientsMobile((String) orderInfoMap.get("recipientsMobile"));
		orderInfo.setExpressCompany((String)orderInfoMap.get("expressCompany"));
		orderInfo.setGetExpressCompanyName((String)orderInfoMap.get("getExpressCompanyName"));
		orderInfo.setExpressNO((String)orderInfoMap.get("expressNO"));
	}

	/**
	 * 用户信息赋值
	 */
	private void memberInfo() {
		// Copies the holder's and the insured person's data plus the license image paths; the
		// holder's card images go into the cardImage1 and cardImage2 properties.
		HashMap<String, Object> memberInfoMap= (HashMap<String, Object>) resultData.get("memberInfo");
		memberInfo = new MemberInfo();
		// The ids, and the insured ID number at its line, go through String.valueOf, so a number
		// is turned into text rather than failing a String cast.
		memberInfo.setHolderPeopleId(String.valueOf(memberInfoMap.get("holderPeopleId")));
		memberInfo.setHolderPeopleName((String)memberInfoMap.get("holderPeopleName"));
		memberInfo.setHolderPeopleCardId((String)memberInfoMap.get("holderPeopleCardId"));
		memberInfo.setHolderPeopleMobile((String)memberInfoMap.get("holderPeopleMobile"));
		memberInfo.setCardImage1((String)memberInfoMap.get("holderPeopleCardImage1"));
		memberInfo.setCardImage2((String)memberInfoMap.get("holderPeopleCardImage2"));

		memberInfo.setInsuredPeopleId(String.valueOf(memberInfoMap.get("insuredPeopleId")));
		memberInfo.setInsuredPeopleName((String)memberInfoMap.get("insuredPeopleName"));
		memberInfo.setInsuredPeopleCardId(String.valueOf(memberInfoMap.get("insuredPeopleCardId")));
		memberInfo.setInsuredPeopleMobile((String)memberInfoMap.get("insuredPeopleMobile"));
		memberInfo.setInsuredPeopleCardImage1((String)memberInfoMap.get("insuredPeopleCardImage1"));
		memberInfo.setInsuredPeopleCardImage2((String)memberInfoMap.get("insuredPeopleCardImage2"));

		memberInfo.setVehicleLicenseImage1((String)memberInfoMap.get("vehicleLicenseImage1"));
		memberInfo.setVehicleLicenseImage2((String)memberInfoMap.get("vehicleLicenseImage2"));
	}

	// 保留两位小数
	public double toBigDecimal(Number number) {
		// The double is turned into an exact BigDecimal, rounded half up to two places and
		// returned as a double, so 0.125 gives 0.13 and 2 gives 2.0.
		Double num = number.doubleValue();
		return new BigDecimal(num.doubleValue()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 保单信息赋值
	 */
	private void insuranceInfo() {
		// The "insuranceInfo" map must be present; the policy numbers are read as strings.
		HashMap<String, Object> insuranceInfoMap= (HashMap<String, Object>) resultData.get("insuranceInfo");
		insuranceInfo = new InsuranceInfo();
		insuranceInfo.setPolicyBizNo((String)insuranceInfoMap.get("policyBizNo"));
		insuranceInfo.setPolicyForceNo((String)insuranceInfoMap.get("policyForceNo"));
		insuranceInfo.setBizInsuredNo((String)insuranceInfoMap.get("bizInsuredNo"));
		insuranceInfo.setForceInsuredNo((String)insuranceInfoMap.get("forceInsuredNo"));

		// These totals and the rate are set only when the value is a Number; otherwise the bean
		// keeps its own default.
		if (insuranceInfoMap.get("wybbBizTotal") instanceof Number) {
			insuranceInfo.setWybbBizTotal(new BigDecimal( ((Number) insuranceInfoMap.get("wybbBizTotal")).doubleValue()) );
		}

		if (insuranceInfoMap.get("wybbForceTotal") instanceof Number) {
			insuranceInfo.setWybbForceTotal(new BigDecimal( ((Number) insuranceInfoMap.get("wybbForceTotal")).doubleValue()) );
		}

		// The tax total and each premium and sum insured below are required: they are cast to
		// Number without a check.
		insuranceInfo.setTaxTotal( ((Number) insuranceInfoMap.get("taxTotal")).doubleValue() );

		if (insuranceInfoMap.get("wybbBizRate") instanceof Number) {
			insuranceInfo.setWybbBizRate(new BigDecimal( ((Number) insuranceInfoMap.get("wybbBizRate")).doubleValue()) );
		}

		if (insuranceInfoMap.get("bizTotal") instanceof Number) {
			insuranceInfo.setBizTotal(new BigDecimal( ((Number) insuranceInfoMap.get("bizTotal")).doubleValue()) );
		}

		if (insuranceInfoMap.get("forceTotal") instanceof Number) {
			insuranceInfo.setForceTotal(new BigDecimal( ((Number) insuranceInfoMap.get("forceTotal")).doubleValue()) );
		}

		insuranceInfo.setCheSun( ( (Number) insuranceInfoMap.get("cheSun") ).doubleValue());
		insuranceInfo.setBuJiMianCheSun( ( (Number) insuranceInfoMap.get("buJiMianCheSun") ).doubleValue());
		insuranceInfo.setSanZhe( ( (Number) insuranceInfoMap.get("sanZhe") ).doubleValue());
		insuranceInfo.setBuJiMianSanZhe( ( (Number) insuranceInfoMap.get("buJiMianSanZhe") ).doubleValue());
		insuranceInfo.setSiJi( ( (Number) insuranceInfoMap.get("siJi") ).doubleValue());
		insuranceInfo.setChengKe( ( (Number) insuranceInfoMap.get("chengKe") ).doubleValue());
		insuranceInfo.setBuJiMianRenYuan( ( (Number) insuranceInfoMap.get("buJiMianRenYuan") ).doubleValue());
		insuranceInfo.setDaoQiang( ( (Number) insuranceInfoMap.get("daoQiang") ).doubleValue());
		insuranceInfo.setBuJiMianDaoQiang( ( (Number) insuranceInfoMap.get("buJiMianDaoQiang") ).doubleValue());
		insuranceInfo.setHuaHen( ( (Number) insuranceInfoMap.get("huaHen") ).doubleValue());
		insuranceInfo.setBoLi( ( (Number) insuranceInfoMap.get("boLi") ).doubleValue());
		insuranceInfo.setZiRan( ( (Number) insuranceInfoMap.get("ziRan") ).doubleValue());
		insuranceInfo.setSheShui( ( (Number) insuranceInfoMap.get("sheShui") ).doubleValue());
		insuranceInfo.setCheDeng( ( (Number) insuranceInfoMap.get("cheDeng") ).doubleValue());
		insuranceInfo.setBuJiMianFuJia( ( (Number) insuranceInfoMap.get("buJiMianFuJia") ).doubleValue());

		// Sums insured used only in the labels built by initList2.
		insuranceInfo.setSiJiBaoE( ( (Number) insuranceInfoMap.get("siJiBaoE") ).doubleValue());
		insuranceInfo.setChengKeBaoE( ( (Number) insuranceInfoMap.get("chengKeBaoE") ).doubleValue());
		insuranceInfo.setSanZheBaoE( ( (Number) insuranceInfoMap.get("sanZheBaoE") ).doubleValue());
		insuranceInfo.setHuaHenBaoE( ( (Number) insuranceInfoMap.get("huaHenBaoE") ).doubleValue());
	}

	/**
	 * Closes the loading dialog for both the detail and the cancel request before passing on to
	 * the base handling.
	 */
	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改信息
		case R.id.userinfo_edit:
			// Opens the vehicle screen with the plate, the page it came from, the order and policy
			// ids and the member data, then closes this page.
			startActivityForResult(new Intent(InsurancePolicyDetailActivity.this,
					NewCarActivity.class).putExtra("LicenseNo", carInfo.getLicenseNo())
					.putExtra("beFrom", "InsurancePolicyDetailActivity")
					.putExtra("orderId", id)
					.putExtra("policyId", policyId)
					.putExtra("memberInfo", memberInfo), 1);
			finish();
			break;
		// The return button only closes the page.
		case R.id.insurance_order_return:
			finish();
			break;
		case R.id.insurance_order_cancel:
			// Cancelling goes through a confirmation dialog first.
			doubleButtonMobileDialogShow(id);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a two-button confirm dialog; the first button sends the cancel request for the given
	 * order id, the second only closes the dialog.
	 */
	public void doubleButtonMobileDialogShow(String id) {
		// Copied into a final local so the anonymous listener can use it.
		final String tId = id;
		Effectstype effect = Effectstype.Slit;
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
		dialogBuilder.withTitle("提示").withTitleColor("#000000").withMessage("确定取消订单?")
			.withMessageColor("#FF787878").isCancelableOnTouchOutside(true)
			.withDuration(500).withButton1Text("确定").withButton2Text("取消")
			.withEffect(effect).setButton1Click(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The loading dialog stays up until the cancel response reaches doSucess or
					// doFailure.
					startProgressDialog();

					RequestCenter.requestCancelOrder(tId, InsurancePolicyDetailActivity.this);

					// The confirm dialog closes right after the request is sent, without waiting
					// for the response.
					dialogBuilder.dismiss();
				}
			}).setButton2Click(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击取消按钮
					dialogBuilder.dismiss();
				}
			}).show();
	}
}
