/*
 * Shows a car's policy details and collects coverage choices before opening
 * InsuranceKindInfoActivity. After view injection, initData fills the basic and add-on coverage
 * lists from SystemConfig and starts one of two request chains: coming from DriverInfoActivity it
 * asks for the calculation directly, otherwise it posts the reinsurance data and, on success,
 * chains to the calculation request with the returned temporary policy id. doSucess routes each
 * response by url, and a package flag in the calculation response picks one of three modes kept in
 * typeView, which the submit click reads. Chosen coverages are written into calculateData and
 * handed to the ProductDataCenter singleton, which also carries the car and quote maps.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.car.DriverInfoActivity;
import com.fenvovio.wybbzhituanbao.adapter.buy.InsuranceAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.base.rootAreaList;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;
import com.fenvovio.wybbzhituanbao.view.RightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the HTTP callback for its own requests, the click listener for its views and the
 * callback for both InsuranceAdapter lists.
 */
public class CarInfoAactivity extends BaseActivity implements HttpCallBack,
		View.OnClickListener, InsuranceAdapter.Callback {

	private GoogleApiClient client;
	/**
	 * Holds the most recent response map; every successful callback overwrites it.
	 */
	private HashMap<String, Object> resultData;

	@ViewInject(R.id.car_info_insurance1)
	private LinearLayout car_info_insurance1;
	@ViewInject(R.id.car_info_insurance2)
	private LinearLayout car_info_insurance2;
	@ViewInject(R.id.car_info_text)
	private TextView car_info_text;
	@ViewInject(R.id.car_info_insurance3)
	private LinearLayout car_info_insurance3;
	@ViewInject(R.id.carinfo_licenseno)
	private TextView carinfo_licenseno;
	@ViewInject(R.id.carinfo_username)
	private TextView carinfo_username;
	@ViewInject(R.id.carinfo_carvin)
	private TextView carinfo_carvin;
	@ViewInject(R.id.carinfo_engineno)
	private TextView carinfo_engineno;
	@ViewInject(R.id.carinfo_moldname)
	private TextView carinfo_moldname;
	@ViewInject(R.id.caronfo_forceexpiredate)
	private TextView caronfo_forceexpiredate;
	@ViewInject(R.id.carinfo_businessexpiredate)
	private TextView carinfo_businessexpiredate;

	// 险种
	@ViewInject(R.id.base_insurance)
	private ListViewForScrollView base_Insurance;
	@ViewInject(R.id.addinsurance)
	private ListViewForScrollView addinsurance;

	// 提交
	@ViewInject(R.id.confirm_submit)
	private Button confirm_submit;
	@ViewInject(R.id.carinfo_dszzrx)
	private TextView carinfo_dszzrx;
	@ViewInject(R.id.erro_info)
	private TextView erro_info;

	private List<Map<String, Object>> dszData;
	private ArrayList<rootAreaList> buySelectlist;
	private List<Map<String, String>> data;

	// 不计免赔
	@ViewInject(R.id.insurance_item_buJiMianPei)
	private RadioButton insurance_item_buJiMianPei;
	/**
	 * Toggle state behind the insurance_item_buJiMianPei button; changed by clicks and by the
	 * third-party menu, and written as "1" or "0" into buJiMianSanZhe.
	 */
	private boolean dszBiJiMianPei = false;
	@ViewInject(R.id.insurance_item_buJiMianPei_tv)
	private TextView insurance_item_buJiMianPei_tv;

	/**
	 * Created in initData, so both save methods require initData to have run; each save puts its
	 * keys into this same map and passes it to ProductDataCenter.
	 */
	private Map<String, String> calculateData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carinfo);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	private CustomProgressDialog customProgressDialog;

	/**
	 * Creates the dialog only on the first call and reuses it afterwards. Both initData branches
	 * call this right after sending a request, so the dialog exists before any callback tries to
	 * dismiss it.
	 */
	public void startPr() {

		if (null == customProgressDialog) {
			customProgressDialog = CustomProgressDialog
					.createDialog(CarInfoAactivity.this);
			customProgressDialog.setMessage("正在计算中，大约15秒，请耐心等待!");
		}
		customProgressDialog.show();

	}

	/**
	 * Placeholder value; initData replaces it with the "beFrom" extra before it is read.
	 */
	private String beFrom = "CarInfoAactivity";
	private String cityCode;

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_carinfo);
		// Requires the starting Intent to carry extras, otherwise getExtras() returns null and
		// this line throws.
		ProductDataCenter.getInstance().setInsureCarNoArea(
				getIntent().getExtras().getString("carNoArea"));

	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		// String concatenation turns a missing extra into "null", which sends the flow down the
		// reinsurance branch below.
		beFrom = getIntent().getExtras().get("beFrom") + "";
		calculateData = new HashMap<String, String>();
		// The adapter and ProductDataCenter each get the result of a separate conversion of the
		// same SystemConfig list; the add-on list below is handled the same way.
		base_Insurance.setAdapter(new InsuranceAdapter(StrUtil
				.getThreeInfoLists(SystemConfig.leftBasicList), this, this));
		ProductDataCenter.getInstance().setBasicData(
				StrUtil.getThreeInfoLists(SystemConfig.leftBasicList));
		addinsurance.setAdapter(new InsuranceAdapter(StrUtil
				.getToInfoLists(SystemConfig.leftAddList), this, this));
		ProductDataCenter.getInstance().setAddData(
				StrUtil.getToInfoLists(SystemConfig.leftAddList));
		// Arriving from the driver screen, a temporary policy id is already stored, so the
		// reinsurance step is skipped and the calculation is requested at once.
		if ("DriverInfoActivity".equals(beFrom)) {
			RequestCenter.getCalculateInfo(ProductDataCenter.getInstance()
					.getTemporaryPolicyId(), this);
			startPr();
		} else {
			// A local map that shadows the data field; it is the parameter set for the reinsurance
			// request, filled mostly from Intent extras, with carType and carUse fixed.
			Map<String, String> data = new HashMap<String, String>();
			data.put("lastYearCompany", getIntent().getExtras().getString("lastYearCompany"));
			data.put("carNo", getIntent().getExtras().getString("carNo"));
			data.put("intentionCompany", getIntent().getExtras().getString(
					"intentionCompanyId"));
			data.put("carNoArea", getIntent().getExtras()
					.getString("carNoArea"));
			data.put("cardIdSuffix", getIntent().getExtras().getString(
					"cardIdSuffix"));
			data.put("temporaryPolicyId", ProductDataCenter.getInstance()
					.getTemporaryPolicyId());
			data.put("cityCode", ProductDataCenter.getInstance().getInsureId());
			// Falls back to an empty string when no userMobile value is stored.
			data.put("mobile", SPUtils.get(this, "userMobile", "").toString());
			data.put("userName", getIntent().getExtras().getString("userName"));
			data.put("idCard", getIntent().getExtras().getString("idCard"));
			data.put("carType", "privateCar");
			data.put("carUse", "noneService");
			data.put("productPackageId", getIntent().getExtras().getString(
					"productPackageId"));
			data.put("orgId", getIntent().getExtras().getString("orgId"));
			data.put("insuranceAreaId", getIntent().getExtras().getString(
					"insuranceAreaId"));
			// The reply comes back through doSucess with url "app/ins/getReInsInfo2.json", which
			// then chains to the calculation request.
			RequestCenter.getReInsuranceInfo(data, this);
			startPr();
		}

	}

	@Override
	public void initListener() {
		setBackListener();
		confirm_submit.setOnClickListener(this);
		erro_info.setOnClickListener(this);
		carinfo_dszzrx.setOnClickListener(this);
		insurance_item_buJiMianPei.setOnClickListener(this);
		insurance_item_buJiMianPei_tv.setOnClickListener(this);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public boolean doSucess(Object data, String message, String url) {
		super.doSucess(data, message, url);
		resultData = (HashMap<String, Object>) data;
		// If "code" is missing or not an Integer, none of the branches below run.
		if (resultData.get("code") instanceof Integer) {
			int sta = (Integer) resultData.get("code");
			if (sta == 1) {
				// First step of the chain: stores the new temporary policy id and requests the
				// calculation, leaving the progress dialog open until that reply arrives.
				if ("app/ins/getReInsInfo2.json".equals(url)) {
					Data = (HashMap<String, Object>) resultData.get("data");
					String temporaryPolicyId = Data.get("temporaryPolicyId")
							+ "";
					ProductDataCenter.getInstance().setTemporaryPolicyId(
							temporaryPolicyId);
					RequestCenter.getCalculateInfo(temporaryPolicyId, this);
				} else if ("app/ins/getCalculateInfo.json".equals(url)) {
					// Last step of the chain, so the dialog is closed here before any branching.
					customProgressDialog.dismiss();
					Data = (HashMap<String, Object>) resultData.get("data");
					HashMap<String, Object> CarInfo = (HashMap<String, Object>) Data
							.get("insuranceInfo");
					// With this remark the quote and user maps are stored, the lists are rebuilt
					// from ProductDataCenter, and the next screen opens at once without waiting
					// for a submit.
					if ("//getPrecisePrice".equals(resultData.get("remark")
							+ "")) {
						HashMap<String, Object> UserInfo = (HashMap<String, Object>) CarInfo
								.get("UserInfo");
						SaveQuote = (HashMap<String, Object>) CarInfo
								.get("SaveQuote");
						ProductDataCenter.getInstance().setSaveQuoteMap(
								SaveQuote);
						ProductDataCenter.getInstance().setUserInfoMap(UserInfo);
						upView();
						startActivity(new Intent(this,
								InsuranceKindInfoActivity.class));
					} else {
						HashMap<String, Object> UserInfo = (HashMap<String, Object>) CarInfo
								.get("UserInfo");
						SaveQuote = (HashMap<String, Object>) CarInfo
								.get("SaveQuote");
						ProductDataCenter.getInstance().setSaveQuoteMap(
								SaveQuote);
						ProductDataCenter.getInstance().setUserInfoMap(UserInfo);
						// equals compares against the raw Object, so only the String flags "1",
						// "2" or "3" match; any other value, such as an Integer, leaves typeView
						// unchanged and, while it is still null, the submit click does nothing.
						if ("1".equals(Data.get("productPackageFlag"))) {
							upCarInfo();
							typeView = "all";
						} else if ("2".equals(Data.get("productPackageFlag"))) {
							car_info_insurance1.setVisibility(View.GONE);
							car_info_insurance3.setVisibility(View.VISIBLE);
							car_info_text.setVisibility(View.VISIBLE);
							sanZheSaveCalculateData();
							upCarInfo();
							typeView = "sanzhe";
						} else if ("3".equals(Data.get("productPackageFlag"))) {
							car_info_insurance1.setVisibility(View.GONE);
							car_info_insurance3.setVisibility(View.GONE);
							car_info_text.setVisibility(View.GONE);
							sanZheSaveCalculateData();
							upCarInfo();
							typeView = "jiaoqiang";
						}
					}
				}
			} else if (sta == -105 && "app/ins/getReInsInfo2.json".equals(url)) {
				Data = (HashMap<String, Object>) resultData.get("data");
				String temporaryPolicyId = Data.get("temporaryPolicyId")
						+ "";
				ProductDataCenter.getInstance().setTemporaryPolicyId(
						temporaryPolicyId);
				customProgressDialog.dismiss();
				startActivity(new Intent(this, DriverInfoActivity.class)
						.putExtra("beForm", "105"));
				finish();
			} else {
				// Any other code closes the dialog and shows the server's message.
				customProgressDialog.dismiss();
				T.show(this, resultData.get("message").toString(), 0);
			}
		}
		return false;
	}

	private Map<String, Object> saveQuoteLocal;
	private Map<String, Object> basicdszMap;

	private Map<String, Object> userInfoMapLocal;

	/**
	 * Copies the stored user map into the labels; a missing key shows as "null" because of the
	 * string concatenation, and the VIN, engine and model values pass through StrUtil formatting
	 * first.
	 */
	private void upCarInfo() {
		userInfoMapLocal = ProductDataCenter.getInstance().getUserInfoMap();
		carinfo_licenseno.setText(userInfoMapLocal.get("LicenseNo") + "");
		carinfo_username.setText(userInfoMapLocal.get("UserName") + "");
		carinfo_carvin.setText(StrUtil.getForSixForString(userInfoMapLocal
				.get("CarVin") + ""));
		carinfo_engineno.setText(StrUtil.getThreeForThreeString(userInfoMapLocal
				.get("EngineNo") + ""));
		carinfo_moldname.setText(StrUtil.getThreeForThreeString(userInfoMapLocal
				.get("MoldName") + ""));
		caronfo_forceexpiredate.setText(userInfoMapLocal.get("ForceExpireDate")
				+ "");
		carinfo_businessexpiredate.setText(userInfoMapLocal
				.get("BusinessExpireDate") + "");
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Closes the progress dialog whatever request failed, then defers to the base handling.
		customProgressDialog.dismiss();
		return super.doFailure(error, message, url);
	}

	private HashMap<String, Object> Data;

	private HashMap<String, Object> SaveQuote;

	@SuppressWarnings("unchecked")
	private void defaultSaveCalculateData() {
		saveBasicData = ProductDataCenter.getInstance().getBasicData();
		saveAddData = ProductDataCenter.getInstance().getAddData();

		calculateData.put("temporaryPolicyId", Data.get("temporaryPolicyId")
				+ "");
		calculateData.put("cheSun",
				SystemConfig.StrToMoneyMap.get(saveBasicData.get(0).get("value")));
		calculateData.put("buJiMianCheSun", saveBasicData.get(0).get("middle")
				+ "");
		calculateData.put("sanZhe",
				SystemConfig.StrToMoneyMap.get(saveBasicData.get(1).get("value")));
		calculateData.put("buJiMianSanZhe", saveBasicData.get(1).get("middle")
				+ "");
		calculateData.put("siJi",
				SystemConfig.StrToMoneyMap.get(saveBasicData.get(2).get("value")));
		calculateData.put("buJiMianSiJi", saveBasicData.get(2).get("middle")
				+ "");
		calculateData.put("chengKe",
				SystemConfig.StrToMoneyMap.get(saveBasicData.get(3).get("value")));
		calculateData.put("buJiMianChengKe",
				saveBasicData.get(3).get("middle") + "");
		calculateData.put("daoQiang",
				SystemConfig.StrToMoneyMap.get(saveBasicData.get(4).get("value")));
		calculateData.put("buJiMianDaoQiang",
				saveBasicData.get(4).get("middle") + "");

		// Add-on coverages depend on the first basic row: when it is "请选择" or "不投保", every add-on
		// key is forced to "0", whatever the add-on rows show.
		if ("请选择".equals(saveBasicData.get(0).get("value"))
				|| "不投保".equals(saveBasicData.get(0).get("value"))) {
			calculateData.put("huaHen", "0");
			calculateData.put("buJiMianHuaHen", "0");
			calculateData.put("boLi", "0");

			calculateData.put("ziRan", "0");
			calculateData.put("buJiMianZiRan", "0");
			calculateData.put("sheShui", "0");
			calculateData.put("buJiMianSheShui", "0");
			calculateData.put("hcSanFangTeYue", "0");
		} else {
			calculateData.put("huaHen", SystemConfig.StrToMoneyMap
					.get(saveAddData.get(0).get("value")));
			calculateData.put("buJiMianHuaHen",
					saveAddData.get(0).get("middle") + "");
			calculateData.put("boLi", SystemConfig.StrToGlass
					.get(saveAddData.get(1).get("value")));
			calculateData
					.put("ziRan",
							SystemConfig.StrToMoneyMap.get(saveAddData.get(2)
									.get("value")));
			calculateData.put("buJiMianZiRan",
					saveAddData.get(2).get("middle") + "");
			calculateData.put("sheShui",
					SystemConfig.StrToMoneyMap.get(saveAddData.get(3).get("value")));
			calculateData.put("buJiMianSheShui",
					saveAddData.get(3).get("middle") + "");
			calculateData.put("hcSanFangTeYue", SystemConfig.StrToMoneyMap
					.get(saveAddData.get(4).get("value")));
		}
		ProductDataCenter.getInstance().setCalculateData(calculateData);

	}

	/**
	 * Zeroes every coverage except third-party liability, whose amount comes from the label text
	 * through StrToMoneyMap and whose flag comes from dszBiJiMianPei. Submit calls it again so the
	 * map reflects the latest menu choice.
	 */
	private void sanZheSaveCalculateData() {
		calculateData.put("temporaryPolicyId", Data.get("temporaryPolicyId")
				+ "");
		calculateData.put("cheSun", "0");
		calculateData.put("buJiMianCheSun", "0");
		carinfo_dszzrx.getText().toString();
		calculateData.put("sanZhe", SystemConfig.StrToMoneyMap
				.get(carinfo_dszzrx.getText().toString()));
		calculateData.put("buJiMianSanZhe", dszBiJiMianPei ? "1" : "0");
		calculateData.put("daoQiang", "0");
		calculateData.put("buJiMianDaoQiang", "0");
		calculateData.put("siJi", "0");
		calculateData.put("buJiMianSiJi", "0");
		calculateData.put("chengKe", "0");
		calculateData.put("buJiMianChengKe", "0");
		calculateData.put("huaHen", "0");
		calculateData.put("buJiMianHuaHen", "0");
		calculateData.put("boLi", "0");
		calculateData.put("ziRan", "0");
		calculateData.put("buJiMianZiRan", "0");
		calculateData.put("sheShui", "0");
		calculateData.put("buJiMianCheSun", "0");
		calculateData.put("buJiMianSheShui", "0");
		calculateData.put("hcSanFangTeYue", "0");

		ProductDataCenter.getInstance().setCalculateData(calculateData);
	}

	private List<Map<String, Object>> saveBasicData;

	private List<Map<String, Object>> saveAddData;

	/**
	 * Rebuilds both list adapters from the lists currently held by ProductDataCenter.
	 */
	private void upView() {
		saveQuoteLocal = ProductDataCenter.getInstance().getSaveQuoteMap();
		addinsurance.setAdapter(new InsuranceAdapter(ProductDataCenter
				.getInstance().getAddData(), this, this));
		base_Insurance.setAdapter(new InsuranceAdapter(ProductDataCenter
				.getInstance().getBasicData(), this, this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点这里跳转到司机列表那里
		case R.id.erro_info:
			startActivity(new Intent(this, DriverInfoActivity.class).putExtra(
					"beForm", "CarInfoAactivity"));
			break;
		case R.id.insurance_item_buJiMianPei:
		case R.id.insurance_item_buJiMianPei_tv:
			// Flips the toggle and swaps its background between the pressed and normal drawables;
			// the label and the button share this branch.
			if (dszBiJiMianPei) {
				insurance_item_buJiMianPei.setBackgroundResource(R.drawable.rb_normal);
				dszBiJiMianPei = false;
			} else {
				insurance_item_buJiMianPei.setBackgroundResource(R.drawable.rb_press);
				dszBiJiMianPei = true;
			}
			break;
		/**
		 * 第三者责任
		 */
		case R.id.carinfo_dszzrx:
			shouDsz();
			break;
		// 提交按钮点击
		case R.id.confirm_submit:
			// The map is saved before the check, so even a rejected submit leaves the current
			// label's values in ProductDataCenter.
			if ("sanzhe".equals(typeView)) {
				sanZheSaveCalculateData();
				if (!"请选择".equals(carinfo_dszzrx.getText().toString())) {
					startActivity(new Intent(
							CarInfoAactivity.this,
							InsuranceKindInfoActivity.class)
							.putExtra("packageName",
									Data.get("packageName") + ""));
				} else {
					T.show(CarInfoAactivity.this, "请选择是否投保 第三者责任险", 0);
				}
			} else if ("all".equals(typeView)) {
				// The map is rebuilt from the current rows, then every basic row must hold a choice
				// other than "请选择" before moving on.
				defaultSaveCalculateData();
				// Example: with rows "A", "请选择", "B", row 0 sets isCheckAll true, row 1 shows a
				// message naming its key, sets it false and stops the loop. With no rows,
				// isCheckAll keeps its earlier value.
				for (int i = 0; i < saveBasicData.size(); i++) {

					if ("请选择".equals(saveBasicData.get(i).get("value"))) {
						T.show(CarInfoAactivity.this,
								"请选择是否投保 " + saveBasicData.get(i).get("key"), 0);
						isCheckAll = false;
						break;
					} else {
						isCheckAll = true;
					}

				}
				if (isCheckAll) {
					startActivity(new Intent(
							CarInfoAactivity.this,
							InsuranceKindInfoActivity.class)
							.putExtra("packageName",
									Data.get("packageName") + ""));
				}

			} else if ("jiaoqiang".equals(typeView)) {
				// Compulsory-only mode has nothing to validate, so it moves on straight away.
				startActivity(new Intent(CarInfoAactivity.this,
						InsuranceKindInfoActivity.class).putExtra(
						"packageName", Data.get("packageName") + ""));
			}

			break;

		default:
			break;
		}
	}

	private boolean isCheckAll;
	private String typeView;
	/**
	 * Index of the last confirmed third-party choice; handed to setData so the menu reopens at
	 * that entry.
	 */
	private int basicInx;

	/**
	 * 弹出 第三者责任险 选择菜单
	 */
	private void shouDsz() {

		// Opens a slide-in menu listing the third-party amounts from SystemConfig; only the
		// confirm button writes anything back to this screen.
		Effectstype effect = Effectstype.Slideright;
		final RightMenuBuilder dialogBuilder = RightMenuBuilder
				.getInstance(this);
		dialogBuilder.withTitle("第三者责任险").withUserCount("98％的用户会购买此险")
				.withUserTip("发生车险事故时，赔偿对他人造成的人身及财产损失。").setDefPosion(0)
				.setBujiFlag(true).isCancelableOnTouchOutside(true)
				.withDuration(500).withEffect(effect)
				.isCancelableOnTouchOutside(false)
				.setData(SystemConfig.getBasicList("第三者责任险"), basicInx)
				.setVisibleBuJiMianPei(true)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The chosen position is read from the MenuResult singleton and the label
						// text is looked up again from the same SystemConfig list at that index.
						basicInx = MenuResult.getInstance().getPosition();
						MenuResult.getInstance().setContent(SystemConfig.getBasicList("第三者责任险").get(basicInx));
						carinfo_dszzrx.setText(MenuResult.getInstance()
								.getContent());
						// Declining the coverage always clears the toggle; otherwise the toggle
						// follows the menu's own flag from MenuResult.
						if ("不投保".equals(MenuResult.getInstance().getContent())) {
							insurance_item_buJiMianPei
									.setBackgroundResource(R.drawable.rb_normal);
							dszBiJiMianPei = false;
						} else {
							if (MenuResult.getInstance().isBujiMIanpei()) {
								insurance_item_buJiMianPei
										.setBackgroundResource(R.drawable.rb_press);
								dszBiJiMianPei = true;
							} else {
								insurance_item_buJiMianPei
										.setBackgroundResource(R.drawable.rb_normal);
								dszBiJiMianPei = false;
							}
						}
						dialogBuilder.dismiss();
					}
				}).show();
	}

	@Override
	public void click(View v, boolean addinsurancetype) {
		if (addinsurancetype) {
			addinsurance_ll.setVisibility(View.GONE);
		} else {
			addinsurance_ll.setVisibility(View.VISIBLE);
		}
	}

	@ViewInject(R.id.addinsurance_ll)
	private LinearLayout addinsurance_ll;

}
