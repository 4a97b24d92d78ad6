/*
 * Collects the insured person's details for a product order and submits them. On creation it
 * requests the product with the relatedProductID extra, plus sourceOrderId when opened from a
 * completed order. doSucess stores the prices and fills the terms and cover lists from that reply.
 * Typing an 18-digit ID card fills the birthday and gender. The buy button checks the form and the
 * terms checkbox, then posts upData(); the save reply opens the confirm screen with the stored
 * price and cover list.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.buy.BaiWanInfoAdapter;
import com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope.RedEnvelopeTosAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.DateTimePickDialogUtil;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.IdcardUtils;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 百万填写
 */
public class BaiWanInfoActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.baiwan_details_tos)
	private ListViewForScrollView baiwan_details_tos;
	@ViewInject(R.id.baiwan_content)
	private ListViewForScrollView baiwan_content;
	@ViewInject(R.id.baiwan_inputDate)
	private TextView baiwan_inputDate;
	@ViewInject(R.id.baiwan_fab)
	private TextView baiwan_fab;
	@ViewInject(R.id.baiwan_notice)
	private TextView baiwan_notice;
	@ViewInject(R.id.baiwan_rg)
	private RadioGroup baiwan_rg;
	@ViewInject(R.id.product_rule)
	private TextView product_rule;
	@ViewInject(R.id.buy_baiwan)
	private Button buy_baiwan;

	@ViewInject(R.id.baiwan_name)
	private EditText baiwan_name;
	@ViewInject(R.id.baiwan_cardid)
	private EditText baiwan_cardid;
	@ViewInject(R.id.baiwan_email)
	private EditText baiwan_email;
	@ViewInject(R.id.baiwan_mobile)
	private EditText baiwan_mobile;

	@ViewInject(R.id.baiwan_chooise_men)
	private TextView baiwan_chooise_men;
	@ViewInject(R.id.baiwan_chooise_women)
	private TextView baiwan_chooise_women;
	
	@ViewInject(R.id.baiwan_women)
	private RadioButton baiwan_women;
	@ViewInject(R.id.baiwan_men)
	private RadioButton baiwan_men;
	@ViewInject(R.id.waiwan_tos)
	private TextView waiwan_tos;
	@ViewInject(R.id.baiwan_check)
	private CheckBox baiwan_check;
	@ViewInject(R.id.baiwan_check_ll)
	private LinearLayout baiwan_check_ll;

	/**
	 * Holds the last reply map; doSucess overwrites it for every request.
	 */
	private ArrayList<String> dataGender;
	private HashMap<String, Object> resultData;

	private String birthday;

	/** 填好确认页面需要的数据 */
	private String insuredPeoplebirthday, insuredPeoplename,
			insuredPeoplecardId, insuredPeopleemail, insuredPeoplemobile,
			insuredPeoplegender = "male";
	/** 默认标示符 */
	private String beForm = "";
	/**
	 * Read from the launching intent and sent back in every insure and save request.
	 */
	private String relatedProductID;
	/** costDetail */
	private ArrayList<HashMap<String, Object>> sumInsuredList;
	/** 条款 */
	private ArrayList<HashMap<String, Object>> laws;
	// 百万优惠价
	private String insurancePrice;
	/**
	 * Set from the product's marketPrice in the insure reply; until that reply arrives it is null.
	 */
	private String insurancePriceDesc;

	// 从身份证号中取出的生日
	private String cardSub;
	
	/**
	 * The date picker reports the age it works out here. The buy button is clickable only for ages
	 * 18 to 65 inclusive; any other age disables it.
	 */
	private DateTimePickDialogUtil.MyYearsOld myYearsOld = new DateTimePickDialogUtil.MyYearsOld() {
		@Override
		public void getYearsOld(int yearsold) throws Exception {
			if (yearsold >= 18 && yearsold <= 65) {
				buy_baiwan.setClickable(true);
			}else{
				buy_baiwan.setClickable(false);
			}
		}
	};

	private int possion = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baiwan_info);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		// 设置标题
		setTopbarMiddleText(R.string.app_name, R.string.top_baiwan);
		baiwan_fab.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		baiwan_notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// getExtras() must not be null: the activity expects to be started with at least the
		// beForm and relatedProductID extras.
		beForm = getIntent().getExtras().getString("beForm");
		relatedProductID = getIntent().getExtras().getString("relatedProductID");

		// Only these two beForm values trigger the product request; any other value leaves prices,
		// terms and cover list unset.
		if ("MillionBuyActivity".equals(beForm)) {
			RequestCenter.insure(relatedProductID, "", this);
		} else if ("OrderComplete".equals(beForm)) {
			RequestCenter.insure(relatedProductID, getIntent().getExtras()
					.getString("sourceOrderId"), this);
		}
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		resultData = (HashMap<String, Object>) data;
		if (resultData.get("code") instanceof Integer) {
			if ((Integer) resultData.get("code") == 1) {

				if ("app/product/saveInsure.json".equals(url)) {
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData
							.get("data");

					// The price comes from the earlier insure reply, so this relies on that reply
					// having arrived before the user saved.
					startActivity(new Intent(this,
							baiwanConfirmInfoActivity.class)
							.putExtra("insurancePrice", insurancePrice)
							.putExtra("lifeInsurancePolicyId",
									Data.get("lifeInsurancePolicyId") + "")
							.putExtra("sumInsuredList", sumInsuredList));
				} else if ("app/product/insure.json".equals(url)) {
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData
							.get("data");
					HashMap<String, Object> product = (HashMap<String, Object>) Data
							.get("product");

					// Appending "" turns a missing key into the text "null" instead of failing.
					insurancePriceDesc = product.get("marketPrice") + "";
					insurancePrice = product.get("price") + "";
					initTos(Data);
				}
			} else {
				String msessageStr = resultData.get("message") == null ? null
						: resultData.get("message").toString();
				if (msessageStr != null && !"".equals(msessageStr)) {
					T.show(this, msessageStr, 0);
				} else {
					T.show(this, "返回数据错误", 0);
				}
			}
		}
		return false;
	}

	/**
	 * Binds the terms list and the cover list from the insure reply's data map. sumInsuredList is
	 * read only when "laws" is a list, and each adapter is set only for a non-empty list. Tapping
	 * a term opens the terms screen with that entry's url.
	 */
	private void initTos(HashMap<String, Object> data) {

		if (data.get("laws") instanceof ArrayList<?>) {
			laws = (ArrayList<HashMap<String, Object>>) data.get("laws");
			if (laws != null && laws.size() > 0) {
				baiwan_details_tos.setAdapter(new RedEnvelopeTosAdapter(laws,
						"baiwan", this));
				baiwan_details_tos
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								startActivity(new Intent(
										BaiWanInfoActivity.this,
										BaiWaiTOSActivity.class)
										.putExtra("beForm",
												("BaiWanInfoActivity"))
										.putExtra(
												"index",
												(laws.get(position).get("url")
														.toString())));
							}
						});
			}

			if (data.get("sumInsuredList") instanceof ArrayList<?>) {
				sumInsuredList = (ArrayList<HashMap<String, Object>>) data
						.get("sumInsuredList");

				if (sumInsuredList != null && sumInsuredList.size() > 0) {
					baiwan_content.setAdapter(new BaiWanInfoAdapter(
							sumInsuredList, this));
				}
			}
		}
	}

	@Override
	public void initData() {
		insuredPeoplebirthday = baiwan_inputDate.getText().toString().trim();
		insuredPeoplename = baiwan_name.getText().toString().trim();
		insuredPeoplecardId = baiwan_cardid.getText().toString().trim();
		insuredPeopleemail = baiwan_email.getText().toString().trim();
		insuredPeoplemobile = baiwan_mobile.getText().toString().trim();
	}

	@Override
	public void initListener() {
		
		setBackListener();
		
		buy_baiwan.setOnClickListener(this);
		// The radio group's own taps reach onClick but match no case; the gender field changes
		// through the checked-change listener below.
		baiwan_rg.setOnClickListener(this);
		waiwan_tos.setOnClickListener(this);
		baiwan_fab.setOnClickListener(this);
		baiwan_notice.setOnClickListener(this);
		baiwan_check.setOnClickListener(this);
		baiwan_check_ll.setOnClickListener(this);

		baiwan_cardid.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the field itself rather than s, so the check always sees the full current
				// text.
				String cardStr = baiwan_cardid.getText().toString();
				// Any length other than 18 clears the birthday shown; a valid 18-digit card fills
				// it.
				if (cardStr.length() == 18) {
					if (IdcardUtils.validateCard(cardStr)) {
						try {
							// 17 < age < 66 allows ages 18 to 65 inclusive, the same range the
							// date picker enforces for the buy button.
							if (17 < IdcardUtils.getAge(cardStr)
									&& 66 > IdcardUtils.getAge(cardStr)) {
								// 根据身份证号二代计算时间
								cardSub = StrUtil.strIdCardToBirthdy(cardStr,
										cardStr.length());
								// 设置生日
								baiwan_inputDate.setText(StrUtil
										.strToDate2(cardSub));
								baiwan_inputDate.setTextColor(Color
										.parseColor("#828282"));

								// 设置性别
								String str = cardStr.substring(
										cardStr.length() - 2,
										cardStr.length() - 1);
								// A non-digit here throws NumberFormatException, which the catch
								// below logs without changing gender.
								int strint = Integer.parseInt(str);
								if (strint % 2 == 0) {
									baiwan_men.setChecked(false);
									baiwan_women.setChecked(true);
									insuredPeoplegender = "female";
								} else {
									baiwan_men.setChecked(true);
									baiwan_women.setChecked(false);
									insuredPeoplegender = "male";
								}

							} else {
								T.show(BaiWanInfoActivity.this, "投保年龄必须18周岁至65周岁", 0);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						T.show(BaiWanInfoActivity.this, "请输入正确的身份证号", 0);
					}
				} else {
					baiwan_inputDate.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		baiwan_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.baiwan_men:
					insuredPeoplegender = "male";
					break;
				case R.id.baiwan_women:
					insuredPeoplegender = "female";
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baiwan_inputDate:
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					this, StrUtil.getDate());
			dateTimePicKDialog.dateTimePicKDialog(baiwan_inputDate,myYearsOld);
			break;
		case R.id.baiwan_check_ll:
			// Tapping the row around the checkbox flips it, so the whole row acts as the agreement
			// toggle.
			if (baiwan_check.isChecked()) {
				baiwan_check.setChecked(false);
			} else {
				baiwan_check.setChecked(true);
			}
			break;
		case R.id.baiwan_fab:
			startActivity(new Intent(this, BaiWanFABActivity.class));
			break;
		case R.id.waiwan_tos:
			// Opens the first term's url, or an empty index when no terms have loaded yet.
			startActivity(new Intent(this, BaiWaiTOSActivity.class).putExtra(
					"beForm", "BaiWanInfoActivity").putExtra("index",
					laws != null && laws.size() > 0 ? laws.get(0).get("url") + "" : ""));
			break;
		case R.id.baiwan_notice:
			startActivity(new Intent(this, BaiWanNoticeActivity.class));
			break;
		case R.id.buy_baiwan:
			saveInsure();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order, and the first failure stops the request. RegexpUtils checks name and ID
	 * card first, then the mobile number, then whether the terms were accepted. Email is not
	 * checked here.
	 */
	private void saveInsure() {
		initData();

		ArrayList<EditText> editdata = new ArrayList<>();

		editdata.add(baiwan_name);
		editdata.add(baiwan_cardid);

		if (RegexpUtils.regexArrayEdttext(this, editdata)) {
			if (StrUtil.checkMobile(baiwan_mobile.getText().toString())) {
				if (baiwan_check.isChecked()) {
					RequestCenter.saveBaiWanInsure(upData(), this);
				} else {
					T.show(this, "请您认真阅读条款，并同意", 0);
				}
			} else {
				T.show(this, "请输入正确手机号", 0);
			}
		}
	}

	/**
	 * Builds the save request from the form fields and the prices from the insure reply. The
	 * birthday is converted by StrUtil.strToDate before it is sent. It also stores the same map in
	 * the ProductDataCenter singleton.
	 */
	public HashMap<String, String> upData() {
		initData();
		HashMap<String, String> updata = new HashMap<>();

		updata.put("insuredPeoplebirthday",
				StrUtil.strToDate(insuredPeoplebirthday));
		updata.put("insuredPeopleemail", insuredPeopleemail);
		// The later puts in both branches replace this value with insurancePriceDesc.
		updata.put("insurancePriceDesc", "1");
		updata.put("insuredPeoplename", insuredPeoplename);
		updata.put("insuredPeoplegender", insuredPeoplegender);
		updata.put("insuredPeoplecardId", insuredPeoplecardId);
		updata.put("insuredPeoplemobile", insuredPeoplemobile);
		updata.put("relatedProductID", relatedProductID);

		// 设置百万价格
		if ("OrderComplete".equals(beForm)) {
			updata.put("sourceOrderId", getIntent().getExtras()
					.getString("sourceOrderId"));
			updata.put("insurancePriceDesc", insurancePriceDesc);
			updata.put("insurancePrice", insurancePrice);
		} else {
			updata.put("sourceOrderId", "");
			updata.put("insurancePriceDesc", insurancePriceDesc);
			updata.put("insurancePrice", insurancePrice);
		}

		ProductDataCenter.getInstance().setLifeInsurancePolicy(updata);

		return updata;
	}
}
