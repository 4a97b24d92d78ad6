/*
 * Collects the policyholder's details for a purchase and submits them. On creation it posts the
 * fields of the JIuJiuUserInfo passed in the intent; the saveInsure response returns the policy
 * and insured-person ids plus the root occupation and area lists. The user then picks an
 * occupation and an address from three-level menus, and each pick requests the next level's
 * children. Every response comes back through doSucess keyed by URL, and the shared flag decides
 * which level a child list fills. The area chain ends with a checkArea request, and the buy button
 * runs isComplete before updata posts the form and opens the next screen.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.SelectActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.DateTimePickDialogUtil;
import com.fenvovio.wybbzhituanbao.utils.bean.AddressOrPosion;
import com.fenvovio.wybbzhituanbao.utils.bean.JIuJiuUserInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.JiuJiuRightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single OnClickListener serves the buy button, the date rows and all six menu rows; onClick
 * tells them apart by view id.
 */
public class ToubaorActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.jiujiu_chooise_position1)
	private LinearLayout jiujiu_chooise_position1;
	@ViewInject(R.id.jiujiu_chooise_position2)
	private LinearLayout jiujiu_chooise_position2;
	@ViewInject(R.id.jiujiu_chooise_position3)
	private LinearLayout jiujiu_chooise_position3;
	@ViewInject(R.id.jiujiu_chooise_address1)
	private LinearLayout jiujiu_chooise_address1;
	@ViewInject(R.id.jiujiu_chooise_address2)
	private LinearLayout jiujiu_chooise_address2;
	@ViewInject(R.id.jiujiu_chooise_address3)
	private LinearLayout jiujiu_chooise_address3;
	@ViewInject(R.id.toubaren_idcard_start)
	private LinearLayout toubaren_idcard_start;
	@ViewInject(R.id.toubaren_idcard_end)
	private LinearLayout toubaren_idcard_end;

	@ViewInject(R.id.toubaoren_buy)
	private Button toubaoren_buy;

	@ViewInject(R.id.jiujiu_posiiton1)
	private TextView jiujiu_posiiton1;
	@ViewInject(R.id.jiujiu_posiiton2)
	private TextView jiujiu_posiiton2;
	@ViewInject(R.id.jiujiu_posiiton3)
	private TextView jiujiu_posiiton3;
	@ViewInject(R.id.jiujiu_tv_startdate)
	private TextView jiujiu_tv_startdate;
	@ViewInject(R.id.jiujiu_tv_enddate)
	private TextView jiujiu_tv_enddate;
	@ViewInject(R.id.jiujiu_address1)
	private TextView jiujiu_address1;
	@ViewInject(R.id.jiujiu_address2)
	private TextView jiujiu_address2;
	@ViewInject(R.id.jiujiu_address3)
	private TextView jiujiu_address3;

	@ViewInject(R.id.toubaoren_iDcard)
	private EditText toubaoren_iDcard;
	@ViewInject(R.id.toubaoren_email)
	private EditText toubaoren_email;
	@ViewInject(R.id.toubaoren_detail_address)
	private EditText toubaoren_detail_address;
	@ViewInject(R.id.toubaoren_postalcode)
	private EditText toubaoren_postalcode;
	@ViewInject(R.id.toubaoren_name)
	private EditText toubaoren_name;
	@ViewInject(R.id.title_icon)
	private ImageView title_icon;
	@ViewInject(R.id.title_content)
	private TextView title_content;
	@ViewInject(R.id.address_lin1)
	private ImageView address_lin1;
	@ViewInject(R.id.address_lin2)
	private ImageView address_lin2;
	@ViewInject(R.id.posiition_lin1)
	private ImageView posiition_lin1;
	@ViewInject(R.id.posiition_lin2)
	private ImageView posiition_lin2;

	@ViewInject(R.id.taobaoren_mobile)
	private EditText taobaoren_mobile;

	/**
	 * Static, so it is shared by every instance; each menu method sets it to Slideright before
	 * building its dialog.
	 */
	private static Effectstype effect;

	/**
	 * Read from the intent extra "key" in initView. initData dereferences it at once, so the extra
	 * must be present.
	 */
	private JIuJiuUserInfo jIuJiuUserInfo;
	private String resulStr = "";
	/**
	 * Taken from the user info; isComplete compares it with the birth date derived from the ID
	 * card, and updata sends it to the server.
	 */
	private String birthday;
	/**
	 * Set by the second-level and third-level occupation picks, so the last pick wins; it stays
	 * empty until a second-level item is chosen.
	 */
	private String occupationCategoryId = "";
	/**
	 * Comes from the saveInsure response; updata posts it and the saveUserInfo success handler
	 * forwards it as a string extra.
	 */
	private int lifeInsurancePolicyId = 0;
	/**
	 * Holds the id of the deepest area picked so far; checkArea and postSaveInfo both send it.
	 */
	private String areaId = "";
	/**
	 * Set in updata and read when the saveUserInfo response arrives, so it holds the name that was
	 * submitted.
	 */
	private String name;

	/**
	 * Each level list stays null until its response arrives, and each response replaces the list.
	 * getDataString turns a null list into an empty menu.
	 */
	private List<AddressOrPosion> posionsListData;
	private List<AddressOrPosion> posionsChildListData;
	private List<AddressOrPosion> posionsChildList2Data;
	private List<AddressOrPosion> addressListData;
	private List<AddressOrPosion> addressChildListData;

	/**
	 * Starts empty so isComplete's size check works before any third-level response.
	 * getChild2DataAddress appends to this list, so doSucess resets it before filling it.
	 */
	private List<AddressOrPosion> addressChildList2Data = new ArrayList<AddressOrPosion>();

	/**
	 * Scratch fields that the parsing loops overwrite for each element; after a loop they hold the
	 * last element parsed.
	 */
	private AddressOrPosion posion;
	private AddressOrPosion address;

	private int flag = 1; // 1：请求的是第二级子列表，2：请求的是第三级子列表
	private final int POSITON1 = 11;
	private final int POSITON2 = 12;
	private final int POSITON3 = 13;
	private final int ADDRESS1 = 14;
	private final int ADDRESS2 = 15;
	private final int ADDRESS3 = 16;

	/**
	 * Comes from the saveInsure response and is posted back in updata; it stays 0 until that
	 * response arrives.
	 */
	private int insuredPeopleId = 0;
	/**
	 * Last confirmed menu index at each level. It is passed to setData so a menu reopens on the
	 * previous choice, and it indexes both the name list and the matching id list.
	 */
	private int pos1 = 0;
	private int pos2 = 0;
	private int pos3 = 0;
	private int address1 = 0;
	private int address2 = 0;
	private int address3 = 0;

	private String check = ""; // 验证该地区是否能用来投保
	/**
	 * Created on first use in startProgressDialog and reused afterwards; the child-list branches
	 * of doSucess dismiss it.
	 */
	private CustomProgressDialog progressDialog = null;
	// 日期选择回调，此处不处理年龄
	DateTimePickDialogUtil.MyYearsOld myYearsOld = new DateTimePickDialogUtil.MyYearsOld() {

		@Override
		public void getYearsOld(int yearsold) throws Exception {
		}
	};

	private int rePos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ViewUtils.inject must run before initView, because the annotated view fields stay null
		// until it fills them. initView must run before initData, because initData reads the user
		// info that initView takes from the intent.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toubaor);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	private void startProgressDialog() {
		// Created only once; later calls just show the same dialog again.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在努力奔跑");
		}
		progressDialog.show();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.tbxx_tx);

		jIuJiuUserInfo = (JIuJiuUserInfo) this.getIntent().getSerializableExtra("key");

		title_icon.setImageResource(R.drawable.jiujiu_icon1);
		title_content.setText("投保人信息");
	}

	@Override
	public void initData() {
		birthday = jIuJiuUserInfo.getBirthday();
		// The response is routed to doSucess under the saveInsure URL, and it supplies every root
		// menu list.
		RequestCenter.requestJiuJiuSaveInfo(jIuJiuUserInfo.getBirthday(), jIuJiuUserInfo.getGender(), jIuJiuUserInfo.getQuantity(), jIuJiuUserInfo.getInsuredAge(), jIuJiuUserInfo.getBaseInsuranceAmount(), jIuJiuUserInfo.getInsurancePrice(), this);

	}

	@Override
	public void initListener() {
		setBackListener();

		toubaoren_buy.setOnClickListener(this);
		jiujiu_chooise_position1.setOnClickListener(this);
		jiujiu_chooise_position2.setOnClickListener(this);
		jiujiu_chooise_position3.setOnClickListener(this);
		jiujiu_chooise_address1.setOnClickListener(this);
		jiujiu_chooise_address2.setOnClickListener(this);
		jiujiu_chooise_address3.setOnClickListener(this);

		toubaren_idcard_start.setOnClickListener(this);
		toubaren_idcard_end.setOnClickListener(this);
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String, Object> result = (HashMap<String, Object>) data;
		// Every response body is treated as a map. The saveInsure branch unboxes both ids with
		// Integer casts, so a missing id fails there.
		if ("app/product/saveInsure.json".equals(url)) {
			HashMap<String, Object> dataMap = (HashMap<String, Object>) result.get("data");
			insuredPeopleId = (Integer) dataMap.get("insuredPeopleId");
			lifeInsurancePolicyId = (Integer) dataMap.get("lifeInsurancePolicyId");
			ArrayList<HashMap<String, Object>> posionList = (ArrayList<HashMap<String, Object>>) dataMap.get("rootOccypationList");
			ArrayList<HashMap<String, Object>> addressList = (ArrayList<HashMap<String, Object>>) dataMap.get("rootAreaList");
			getDataPositon(posionList);
			getDataAddress(addressList);
		} else if ("api/occupationCategory/childList.json".equals(url)) {
			// A child request is always followed by startProgressDialog in the after* methods, so
			// the dialog exists by the time this branch runs.
			progressDialog.dismiss();
			// flag 1 means the response is for the second occupation level, set in afterPos1; flag
			// 2 means the third level, set in afterPos2. The row was made unclickable before the
			// request and is enabled again here.
			if (flag == 1) {
				ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>) result.get("data");
				jiujiu_chooise_position2.setClickable(true);
				getChildDataPositon(dataList);
			} else {
				ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>) result.get("data");
				jiujiu_chooise_position3.setClickable(true);
				getChild2DataPositon(dataList);
			}
		} else if ("api/area/childList.json".equals(url)) {
			progressDialog.dismiss();
			// The area chain reads the same flag as the occupation chain, so a response is routed
			// by whichever after* method ran last.
			if (flag == 1) {
				ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>) result.get("data");
				// An empty second-level list hides the second address row, and the first-level
				// area is checked directly.
				if (dataList.size() != 0) {
					getChildDataAddress(dataList);
					jiujiu_chooise_address2.setClickable(true);
				} else {
					jiujiu_chooise_address2.setVisibility(View.GONE);
					addressChildList2Data = new ArrayList<>();
					RequestCenter.requestCheckArea(areaId, this);
				}
			} else {
				// A third-level response always ends in checkArea. At this point areaId holds the
				// second-level id, and it is replaced only if the user later picks a third-level
				// item.
				ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>) result.get("data");
				if (dataList.size() != 0) {
					addressChildList2Data = new ArrayList<>();
					getChild2DataAddress(dataList);
					jiujiu_chooise_address3.setClickable(true);
				} else {
					addressChildList2Data = new ArrayList<>();
					jiujiu_chooise_address3.setVisibility(View.GONE);
				}

				RequestCenter.requestCheckArea(areaId, this);
			}
		} else if ("app/product/saveUserInfo.json".equals(url)) {
			// A successful save moves on to the next screen, carrying the policy id as a string
			// and the submitted name.
			Intent intent = new Intent(this, JiuJiuUserInfoActivity.class);
			intent.putExtra("lifeInsurancePolicyId", String.valueOf(lifeInsurancePolicyId));
			intent.putExtra("name", name);
			startActivity(intent);
		} else if ("app/product/checkArea.json".equals(url)) {
			// The code field is unboxed as an Integer; code 0 clears check and any other code sets
			// it to "1", which isComplete treats as passing the area step.
			if ((Integer) result.get("code") == 0) {
				check = "";
			} else {
				check = "1"; // 验证该地区是否能用来投保
			}

		}
		return super.doSucess(data, message, url);
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// The dialog is null if a failure comes before any child request, for example on the first
		// saveInsure call. The resulting exception is caught here so the toast still shows.
		try {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		T.show(this, "请检查您的网络", 0);
		return super.doFailure(error, message, url);
	}

	/**
	 * Maps each item to its name in list order, so a menu position chosen by the user is also the
	 * index into the source list. A null list yields an empty list.
	 */
	public ArrayList<String> getDataString(List<AddressOrPosion> dataList) {
		ArrayList<String> dataString = new ArrayList<String>();
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				dataString.add(dataList.get(i).getName());
			}
		}
		return dataString;
	}

	/**
	 * Builds a new list on every call, so a repeated saveInsure response replaces the root
	 * occupations instead of adding to them.
	 */
	public void getDataPositon(ArrayList<HashMap<String, Object>> dataList) {
		posionsListData = new ArrayList<AddressOrPosion>();
		for (HashMap<String, Object> map : dataList) {
			posion = new AddressOrPosion();
			posion.setId((Integer) map.get("id"));
			posion.setName((String) map.get("name"));
			posionsListData.add(posion);
		}

	}

	public void getChildDataPositon(ArrayList<HashMap<String, Object>> dataList) {
		posionsChildListData = new ArrayList<AddressOrPosion>();
		for (HashMap<String, Object> map : dataList) {
			posion = new AddressOrPosion();
			posion.setId((Integer) map.get("id"));
			posion.setName((String) map.get("name"));
			posionsChildListData.add(posion);
		}
	}

	public void getChild2DataPositon(ArrayList<HashMap<String, Object>> dataList) {
		posionsChildList2Data = new ArrayList<AddressOrPosion>();
		for (HashMap<String, Object> map : dataList) {
			posion = new AddressOrPosion();
			posion.setId((Integer) map.get("id"));
			posion.setName((String) map.get("name"));
			posionsChildList2Data.add(posion);
		}
	}

	public void getDataAddress(ArrayList<HashMap<String, Object>> dataList) {
		addressListData = new ArrayList<AddressOrPosion>();
		for (HashMap<String, Object> map : dataList) {
			address = new AddressOrPosion();
			address.setId((Integer) map.get("id"));
			address.setName((String) map.get("name"));
			addressListData.add(address);
		}
	}

	public void getChildDataAddress(ArrayList<HashMap<String, Object>> dataList) {
		addressChildListData = new ArrayList<AddressOrPosion>();
		for (HashMap<String, Object> map : dataList) {
			address = new AddressOrPosion();
			address.setId((Integer) map.get("id"));
			address.setName((String) map.get("name"));
			addressChildListData.add(address);
		}
	}

	/**
	 * Unlike the other parsers, this one appends to the existing list, so the caller must clear
	 * addressChildList2Data first.
	 */
	public void getChild2DataAddress(ArrayList<HashMap<String, Object>> dataList) {
		for (HashMap<String, Object> map : dataList) {
			address = new AddressOrPosion();
			address.setId((Integer) map.get("id"));
			address.setName((String) map.get("name"));
			addressChildList2Data.add(address);
		}
	}

	/**
	 * Checks run in a fixed order, and the first failing one shows its toast and returns false.
	 * The method returns true only when every check passes and RegexpUtils accepts the ID card,
	 * email, postcode and mobile fields.
	 */
	public boolean isComplete() {
		boolean toNext = false;
		String idCard = toubaoren_iDcard.getText().toString();
		if (StrUtil.isNull(toubaoren_name, this)) {
			T.show(this, "姓名不能为空", 0);
		} else if (idCard.equals("")) {
			T.show(this, "请输入投保人正确的身份证信息", 0);
		} // 身份证和填写出生日是否匹配
		else if (!StrUtil.strIdCardToBirthdy(idCard, idCard.length()).equals(birthday)) {
			T.show(this, "投保人的出生日期与身份证不一致！", 0);
		} else if (jiujiu_tv_startdate.getText().toString().equals("请选择日期") || jiujiu_tv_enddate.getText().toString().equals("请选择日期")) {
			T.show(this, "请输入投保人证件有效期", 0);
		} else {
			String start = jiujiu_tv_startdate.getText().toString();
			String end = jiujiu_tv_enddate.getText().toString();
			// The whole date text is compared. For example, "2020-05-01" to "2020-01-01" is
			// rejected.
			if (start != null && end != null && start.length() > 4 && end.length() > 4) {
				if (start.compareTo(end) > 0) {
					T.show(this, "证件有效起期不能晚于证件有效止期", 0);
					return toNext;
				}
			}
			if (StrUtil.isNull(jiujiu_posiiton1, this) || jiujiu_posiiton1.getText().toString().equals("请选择职业")) {
				T.show(this, "请选择职业信息", 0);
			} else if (StrUtil.isNull(jiujiu_posiiton2, this) || jiujiu_posiiton2.getText().toString().equals("请选择职业")) {
				T.show(this, "请选择职业信息", 0);
			} else if (StrUtil.isNull(jiujiu_posiiton3, this) || jiujiu_posiiton3.getText().toString().equals("请选择职业")) {
				T.show(this, "请选择职业信息", 0);
			} else if (toubaoren_email.getText().toString().equals("")) {
				T.show(this, "请输入正确的邮箱信息", 0);
			} else if (taobaoren_mobile.getText().toString().equals("")) {
				T.show(this, "请输入正确的手机号", 0);
			} else if (StrUtil.isNull(jiujiu_address1, this) || jiujiu_address1.getText().toString().equals("请选择通信地址")) {
				T.show(this, "请选择通信地址", 0);
			} else if (jiujiu_chooise_address2.getVisibility() == View.VISIBLE && (StrUtil.isNull(jiujiu_address2, this) || jiujiu_address2.getText().toString().equals("请选择通信地址"))) {
				T.show(this, "请选择通信地址", 0);
			} else if (addressChildList2Data.size() != 0 && (StrUtil.isNull(jiujiu_address3, this) || jiujiu_address3.getText().toString().equals("请选择通信地址"))) {
				T.show(this, "请选择通信地址", 0);
			} else if (check.equals("")) {
				T.show(this, "该地区不能投保", 0);
			} else if (toubaoren_detail_address.getText().toString().equals("")) {
				T.show(this, "请输入详细地址", 0);
			} else if (toubaoren_postalcode.getText().toString().equals("")) {
				T.show(this, "请输入正确的邮编号码", 0);
			} else if (RegexpUtils.regexEdttext(this, toubaoren_iDcard, toubaoren_email, toubaoren_postalcode, taobaoren_mobile)) {
				toNext = true;
			}
		}
		return toNext;
	}

	/**
	 * Call only after isComplete passes. Both date texts go through StrUtil.strToDate before
	 * posting, and the response is handled in the saveUserInfo branch of doSucess.
	 */
	public void updata() {
		name = toubaoren_name.getText().toString();
		String cardID = toubaoren_iDcard.getText().toString();
		String cardValidStartDate = StrUtil.strToDate(jiujiu_tv_startdate.getText().toString());
		String cardValidEndDate = StrUtil.strToDate(jiujiu_tv_enddate.getText().toString());
		String email = toubaoren_email.getText().toString();
		String mobile = taobaoren_mobile.getText().toString();
		String detailAddress = toubaoren_detail_address.getText().toString();
		String zipCode = toubaoren_postalcode.getText().toString();
		RequestCenter.postSaveInfo(String.valueOf(insuredPeopleId), String.valueOf(lifeInsurancePolicyId), birthday, name, cardID, cardValidStartDate, cardValidEndDate, occupationCategoryId, email,
				mobile, areaId, detailAddress, zipCode, this);

	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(this, SelectActivity.class);
		switch (v.getId()) {

		case R.id.toubaren_idcard_start:
			// The picker starts at the current date from StrUtil.getDate and writes the chosen
			// date into the target TextView.
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this, StrUtil.getDate());
			dateTimePicKDialog.dateTimePicKDialog(jiujiu_tv_startdate, myYearsOld);
			jiujiu_tv_startdate.setTextColor(Color.parseColor("#828282"));
			break;
		case R.id.toubaren_idcard_end:
			DateTimePickDialogUtil dateTimePicKDialog2 = new DateTimePickDialogUtil(this, StrUtil.getDate());
			dateTimePicKDialog2.dateTimePicKDialog(jiujiu_tv_enddate, myYearsOld);
			jiujiu_tv_enddate.setTextColor(Color.parseColor("#828282"));
			break;
		case R.id.jiujiu_chooise_position1:
			// The menu opens with the list the saveInsure response left. Before any response the
			// tap shows the network toast and sends the request again.
			if (posionsListData != null) {
				ArrayList<String> temp = getDataString(posionsListData);
				initMenuPos1(temp, "请选择职业", jiujiu_posiiton1);
			} else {
				initData();
				T.show(this, "请检查您的网络", 0);
			}

			break;
		case R.id.jiujiu_chooise_position2:
			// The second and third occupation rows open only while the first-level text is
			// non-empty.
			if (!jiujiu_posiiton1.getText().toString().equals("")) {
				initMenuPos2(getDataString(posionsChildListData), "请选择职业");
			}
			break;
		case R.id.jiujiu_chooise_position3:
			if (!jiujiu_posiiton1.getText().toString().equals("")) {
				initMenuPos3(getDataString(posionsChildList2Data), "请选择职业");
			}
			break;
		case R.id.jiujiu_chooise_address1:
			// getDataString accepts null, so a tap before any response opens an empty menu instead
			// of failing.
			initMenuAddress1(getDataString(addressListData), "请选择通信地址");
			break;
		case R.id.jiujiu_chooise_address2:
			initMenuAddress2(getDataString(addressChildListData), "请选择通信地址");
			break;
		case R.id.jiujiu_chooise_address3:
			// The third address row opens only when the second-level text is non-empty and the
			// third-level list exists.
			if (!jiujiu_address2.getText().toString().equals("") && addressChildList2Data != null) {
				initMenuAddress3(getDataString(addressChildList2Data), "请选择通信地址");
			}

			break;
		case R.id.toubaoren_buy:
			// Validation comes first, so updata never posts an incomplete form.
			if (isComplete()) {
				updata();
			}
			break;
		}

	}

	/**
	 * The builder comes from getInstance and is reconfigured on each call. setData with pos1
	 * preselects the previous choice, and the confirm button reads the selected index from the
	 * MenuResult singleton.
	 */
	public void initMenuPos1(final ArrayList<String> data, String title, final TextView textView) {
		effect = Effectstype.Slideright;
		final JiuJiuRightMenuBuilder dialogBuilder;
		dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		dialogBuilder.withTitle(title).setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(data, pos1).setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen index addresses both the name list and posionsListData, which
				// getDataString built in the same order.
				pos1 = MenuResult.getInstance().getPosition();
				textView.setText(data.get(pos1));
				textView.setTextColor(Color.parseColor("#828282"));
				int id = posionsListData.get(pos1).getId();
				afterPos1(id);
				dialogBuilder.dismiss();
			}
		}).show();
	}

	// 职业二级菜单
	public void initMenuPos2(final ArrayList<String> data, String title) {
		effect = Effectstype.Slideright;
		final JiuJiuRightMenuBuilder dialogBuilder;
		dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		dialogBuilder.withTitle(title).setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(data, pos2).setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Indexes posionsChildListData with the same position, so the menu must have been
				// built from that list.
				pos2 = MenuResult.getInstance().getPosition();
				jiujiu_posiiton2.setText(data.get(pos2));
				jiujiu_posiiton2.setTextColor(Color.parseColor("#828282"));
				int id = posionsChildListData.get(pos2).getId();
				afterPos2(id);
				dialogBuilder.dismiss();
			}
		}).show();
	}

	// 职业三级菜单
	public void initMenuPos3(final ArrayList<String> data, String title) {
		effect = Effectstype.Slideright;

		final JiuJiuRightMenuBuilder dialogBuilder;
		dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		dialogBuilder.withTitle(title).setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(data, pos3).setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The third-level pick only records the occupation id; it sends no further
				// request.
				pos3 = MenuResult.getInstance().getPosition();
				jiujiu_posiiton3.setText(data.get(pos3));
				jiujiu_posiiton3.setTextColor(Color.parseColor("#828282"));
				int id = posionsChildList2Data.get(pos3).getId();
				afterPos3(id);
				dialogBuilder.dismiss();
			}
		}).show();

	}

	// 地址一级返回时
	public void initMenuAddress1(final ArrayList<String> data, String title) {
		effect = Effectstype.Slideright;

		final JiuJiuRightMenuBuilder dialogBuilder;
		dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		dialogBuilder.withTitle(title).setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(data, address1).setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The position indexes addressListData, whose order matches the menu built from
				// it.
				address1 = MenuResult.getInstance().getPosition();
				jiujiu_address1.setText(data.get(address1));
				jiujiu_address1.setTextColor(Color.parseColor("#828282"));
				int id = addressListData.get(address1).getId();
				afterAddress1(id);
				dialogBuilder.dismiss();
			}
		}).show();

	}

	// 地址二级返回时
	public void initMenuAddress2(final ArrayList<String> data, String title) {
		effect = Effectstype.Slideright;

		final JiuJiuRightMenuBuilder dialogBuilder;
		dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		dialogBuilder.withTitle(title).setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(data, address2).setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The second-level pick chains to afterAddress2, which requests the third level
				// and, through doSucess, the area check.
				address2 = MenuResult.getInstance().getPosition();
				jiujiu_address2.setText(data.get(address2));
				jiujiu_address2.setTextColor(Color.parseColor("#828282"));
				int id = addressChildListData.get(address2).getId();
				afterAddress2(id);
				dialogBuilder.dismiss();
			}
		}).show();
	}

	// 地址3级返回时
	public void initMenuAddress3(final ArrayList<String> data, String title) {
		effect = Effectstype.Slideright;

		final JiuJiuRightMenuBuilder dialogBuilder;
		dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		dialogBuilder.withTitle(title).setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(data, address3).setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Indexes addressChildList2Data, so the menu must have been built from that same
				// list.
				address3 = MenuResult.getInstance().getPosition();
				jiujiu_address3.setText(data.get(address3));
				jiujiu_address3.setTextColor(Color.parseColor("#828282"));
				int id = addressChildList2Data.get(address3).getId();
				afterAddress3(id);
				dialogBuilder.dismiss();
			}
		}).show();
	}

	// 职业第一项选定后，重置下级并请求子列表
	public void afterPos1(int id) {
		// Changing the first level resets both lower labels, shows the second row, hides the third
		// row, and disables the second row until its child list arrives.
		jiujiu_posiiton1.setTextColor(Color.parseColor("#828282"));
		jiujiu_posiiton2.setText("请选择职业");
		jiujiu_posiiton3.setText("请选择职业");
		jiujiu_chooise_position2.setVisibility(View.VISIBLE);
		posiition_lin1.setVisibility(View.VISIBLE);
		jiujiu_chooise_position2.setClickable(false);
		jiujiu_chooise_position3.setVisibility(View.GONE);
		posiition_lin2.setVisibility(View.GONE);
		// The flag must be set before the request so doSucess routes the reply to the second-level
		// list.
		flag = 1;
		RequestCenter.getJiujiuChildList(String.valueOf(id), this);
		startProgressDialog();

	}

	// 职业第二项选定后，重置第三项并请求子列表
	public void afterPos2(int id) {
		jiujiu_posiiton2.setTextColor(Color.parseColor("#828282"));
		// With flag 2 the child response fills the third-level list and enables the third row.
		flag = 2;
		jiujiu_posiiton3.setText("请选择职业");
		jiujiu_chooise_position3.setVisibility(View.VISIBLE);
		posiition_lin2.setVisibility(View.VISIBLE);
		jiujiu_chooise_position3.setClickable(false);
		// Recording the second-level id means a form whose third level is never chosen still
		// carries an occupation id; the id is overwritten by afterPos3 when the third level is
		// chosen.
		occupationCategoryId = String.valueOf(id);
		RequestCenter.getJiujiuChildList(String.valueOf(id), this);
		startProgressDialog();

	}

	// 职业第三项选定后
	public void afterPos3(int id) {
		// Overrides the second-level id set in afterPos2 with the deepest pick.
		occupationCategoryId = String.valueOf(id);
	}

	/**
	 * Resets the lower address rows and stores the first-level id. If this area has no children,
	 * doSucess runs checkArea with this id directly.
	 */
	public void afterAddress1(int id) {
		jiujiu_address1.setTextColor(Color.parseColor("#828282"));
		jiujiu_chooise_address2.setVisibility(View.VISIBLE);
		address_lin1.setVisibility(View.VISIBLE);
		jiujiu_chooise_address3.setVisibility(View.GONE);
		address_lin2.setVisibility(View.GONE);
		jiujiu_address2.setText("请选择通信地址");
		jiujiu_address3.setText("请选择通信地址");
		areaId = String.valueOf(id);
		flag = 1;
		// The second row stays unclickable until the child response re-enables it.
		jiujiu_chooise_address2.setClickable(false);
		RequestCenter.getJiujiuAreaChildList(String.valueOf(id), this);
		startProgressDialog();
	}

	/**
	 * The third row is shown but disabled, and areaId advances to the second-level id before the
	 * child request.
	 */
	public void afterAddress2(int id) {
		jiujiu_address2.setTextColor(Color.parseColor("#828282"));
		flag = 2;
		jiujiu_chooise_address3.setVisibility(View.VISIBLE);
		address_lin2.setVisibility(View.VISIBLE);
		jiujiu_chooise_address3.setClickable(false);
		jiujiu_address3.setText("请选择通信地址");
		areaId = String.valueOf(id);
		RequestCenter.getJiujiuAreaChildList(String.valueOf(id), this);
		startProgressDialog();

	}

	/**
	 * Only records the deepest id; no area check is sent for a third-level pick.
	 */
	public void afterAddress3(int id) {
		areaId = String.valueOf(id);
	}
}
