/*
 * An Android screen for entering a delivery address, either blank or prefilled from the member
 * address list at an index passed in the intent. Tapping the region row builds province, city and
 * area tables from a JSON string kept in SPUtils and opens a bottom dialog with three linked
 * wheels. Confirming writes the chosen names into a label and puts the area ID in that label's
 * tag. Saving reads the text fields, the tag and the default toggle, checks three fields with
 * RegexpUtils and sends a save request. doSucess then either opens the payment result screen with
 * the new address or closes this screen, depending on the "beFrom" extra.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.order.PaySucceedInfoActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements OnClickListener {
	/**
	 * Caller tag read from the intent: "MyAddressAdapter" prefills the fields, and
	 * "ChooiseActivity" makes a successful save open PaySucceedInfoActivity instead of finishing.
	 */
	private String beFrom;
	@ViewInject(R.id.add_consignee)
	private EditText add_consignee;
	@ViewInject(R.id.add_address)
	private EditText add_address;
	@ViewInject(R.id.add_mobile)
	private EditText add_mobile;
	@ViewInject(R.id.add_telephone)
	private EditText add_telephone;
	@ViewInject(R.id.add_zipcode)
	private EditText add_zipcode;
	@ViewInject(R.id.add_add_switch)
	private RadioButton add_add_switch;
	@ViewInject(R.id.issame_tv)
	private LinearLayout issame_tv;
	@ViewInject(R.id.save_car)
	private Button save_car;
	@ViewInject(R.id.add_address_base)
	private TextView add_address_base;
	@ViewInject(R.id.add_address_base_ll)
	private LinearLayout add_address_base_ll;
	
	/**
	 * Sent as the string "true" or "false", not as a boolean; it mirrors the radio button's tag.
	 */
	private String isDefault = "false";
	
	private String addconsignee;
	private String addaddress;
	private String addmobile;
	private String addtelephone;
	private String addzipcode;
	private String sunshineAddressCode;

	private JSONObject mJsonObj;

	private WheelView mViewProvince;// 省

	private WheelView mViewCity;// 市

	private WheelView mViewDistrict;// 县

	private AlertDialog BottomDialog;// 选择地址对话框

	private String[] mProvinceDatas;// 所有省

	/**
	 * Parallel to mProvinceDatas: the same index gives a province's name and its ID.
	 */
	private String[] mProvinceID;

	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();// key-省名,Value-市名

	/**
	 * Keyed by province ID, while mCitisDatasMap is keyed by province name; both arrays share one
	 * index per city.
	 */
	private Map<String, String[]> mCitisDatasMapID = new HashMap<String, String[]>();

	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();// key-市ID,Value-区名
	private Map<String, String[]> mAreaDatasMapID = new HashMap<String, String[]>();

	private String mCurrentProviceName;// 省名

	private String mCurrentProviceID;

	private String mCurrentCityName;// 市名

	private String mCurrentCityID;

	private String[] areas;

	private String mCurrentAreaName = "东城区";

	/**
	 * The initial area name and ID are replaced by the first area of the shown city whenever
	 * updateAreas runs, including when the dialog opens.
	 */
	private String mCurrentAreaID = "37";
	
	private HashMap<String, Object> resultData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_add_address);
	}

	@Override
	public void initData() {
		// The intent must carry extras with a "beFrom" entry.
		beFrom = getIntent().getExtras().get("beFrom").toString();
		if ("MyAddressAdapter".equals(beFrom)) {
			// position indexes the list held by ProductDataCenter and must be in its range.
			int position = getIntent().getExtras().getInt("position");
			ArrayList<HashMap<String, Object>> memberAddressList = ProductDataCenter
					.getInstance().getMemberAddressList();
			HashMap<String, Object> memberAddress = memberAddressList
					.get(position);
			// String concatenation turns a missing map value into the text "null".
			add_consignee.setText("" + memberAddress.get("consignee"));
			add_address.setText("" + memberAddress.get("address"));
			add_mobile.setText("" + memberAddress.get("mobile"));
			add_telephone.setText("" + memberAddress.get("telephone"));
			add_zipcode.setText("" + memberAddress.get("zipcode"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_address_base_ll:
			showBottomDialog();
			break;
		// The row and the button share one toggle. The tag is the state that getEditTextStr
		// rereads when saving, so it changes together with the checked state.
		case R.id.issame_tv:
		case R.id.add_add_switch:
			if ("false".equals(add_add_switch.getTag())) {
				isDefault = "true";
				add_add_switch.setTag("true");
				add_add_switch.setChecked(true);
			} else {
				isDefault = "false";
				add_add_switch.setTag("false");
				add_add_switch.setChecked(false);
			}
			break;
		case R.id.save_car:
			addAddress();
			break;
		}

	}
	
	/** 选择地址的对话框 */
	public void showBottomDialog() {
		// 获取地址
		initDatas();
		// 定制Dialog
		BottomDialog = new AlertDialog.Builder(AddAddressActivity.this)
				.create();
		Window window = BottomDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dissoluveStyle);
		BottomDialog.show();
		// The wheels only exist after the layout is set on the window, so the findViewById calls
		// below must come after this line.
		BottomDialog.getWindow().setContentView(R.layout.bottomdialog);

		mViewProvince = (WheelView) BottomDialog.getWindow().findViewById(
				R.id.id_province);
		mViewCity = (WheelView) BottomDialog.getWindow().findViewById(
				R.id.id_city);
		mViewDistrict = (WheelView) BottomDialog.getWindow().findViewById(
				R.id.id_district);

		BottomDialog.getWindow().findViewById(R.id.bottom_ok)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Copies whatever the wheels last stored, and the tag carries the area ID
						// that saving sends as sunshineAddressCode.
						add_address_base.setText(mCurrentProviceName + " "
								+ mCurrentCityName + " " + mCurrentAreaName);
						add_address_base.setTag(mCurrentAreaID);
						BottomDialog.dismiss();
					}
				});

		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(
				AddAddressActivity.this, mProvinceDatas));
		mViewProvince.setVisibleItems(5);
		mViewCity.setVisibleItems(5);
		mViewDistrict.setVisibleItems(5);

		// Selects province 0, city 0 and area 0 up front, so pressing OK without scrolling still
		// yields a full selection.
		updateCities();
		updateAreas();

		// 添加省监听
		mViewProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// When the JSON gave no areas at all, scrolling only clears the city name and
				// leaves the ID fields unchanged.
				if (mAreaDatasMap.size() > 0) {
					updateCities();
				} else {
					mCurrentCityName = "";
				}

			}
		});
		// 添加市监听
		mViewCity.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (mAreaDatasMap.size() > 0) {
					updateAreas();
				} else {
					mCurrentCityName = "";
				}
			}
		});
		// 添加县监听
		mViewDistrict.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (mAreaDatasMap.size() > 0) {
					// Areas are looked up by the city ID stored by updateAreas, with newValue as
					// the index into both the name and the ID arrays.
					String[] mCurrentAreaArr = mAreaDatasMap
							.get(mCurrentCityID);
					if (mCurrentAreaArr != null && mCurrentAreaArr.length > 0) {
						mCurrentAreaName = mAreaDatasMap
								.get(mCurrentCityID)[newValue];
						mCurrentAreaID = mAreaDatasMapID.get(mCurrentCityID)[newValue];
					} else {
						mCurrentAreaName = "";
						// Matches updateAreas: a city without areas uses its own ID as the area
						// ID.
						mCurrentAreaID = mCurrentCityID;
					}
				} else {
					mCurrentCityName = "";
				}

			}
		});

	}

	
	@Override
	public boolean doSucess(Object data, String message, String url) {
		resultData = (HashMap<String, Object>) data;
		if(resultData.get("code") instanceof Integer){
			if(1==(Integer) resultData.get("code")){//如果等于1才是返回正确值
				if ("app/member/address/saveAddress.json".equals(url)) {
					HashMap<String, Object> map = (HashMap<String, Object>) resultData
							.get("data");
					if ("ChooiseActivity".equals(beFrom)) {
						HashMap<String, Object> adddata = (HashMap<String, Object>) resultData.get("data");
						// Hands the new address's id and text to the payment result screen and
						// marks this screen as the source.
						startActivity(new Intent(AddAddressActivity.this,PaySucceedInfoActivity.class).putExtra("addid", ""+adddata.get("id")).putExtra("address", ""+adddata.get("address")).putExtra("beFrom", "AddAddressActivity"));
					} else {
						finish();
					}
				}
			}else{
				T.show(AddAddressActivity.this, resultData.get("message").toString(), 0);
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * Builds the wheel data from the "citylist" JSON stored under "cityArr". City lists are keyed
	 * by province name and city IDs by province ID. Area lists and area IDs are keyed by city
	 * ID, so cities sharing a name keep separate entries. The maps are never
	 * cleared, so reopening the dialog re-puts the same keys.
	 */
	private void initDatas() {
		try {
			// The stored value is parsed as a JSON object whose "citylist" array holds provinces,
			// each with an optional "child" array of cities, and each city with an optional
			// "child" array of areas.
			mJsonObj = new JSONObject(SPUtils.get(AddAddressActivity.this,
					"cityArr", "").toString());
			// 解析数据
			JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
			mProvinceDatas = new String[jsonArray.length()];
			mProvinceID = new String[jsonArray.length()];

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
				String province = jsonP.getString("name");// 省名字
				String provinceId = jsonP.getString("id");

				mProvinceDatas[i] = province;
				mProvinceID[i] = provinceId;

				JSONArray jsonCs = null;
				try {
					// A province without a "child" array skips the puts at the end of the loop, so
					// updateCities later shows one blank city for it.
					jsonCs = jsonP.getJSONArray("child");
				} catch (Exception e1) {
					continue;
				}
				String[] mCitiesDatas = new String[jsonCs.length()];
				String[] mCitiesId = new String[jsonCs.length()];
				for (int j = 0; j < jsonCs.length(); j++) {
					JSONObject jsonCity = jsonCs.getJSONObject(j);
					String city = jsonCity.getString("name");// 市名字
					String cityId = jsonCity.getString("id");

					mCitiesDatas[j] = city;
					mCitiesId[j] = cityId;
					JSONArray jsonAreas = null;
					try {
						// A city without a "child" array gets no area entries, so updateAreas
						// falls back to the city's own ID.
						jsonAreas = jsonCity.getJSONArray("child");
					} catch (Exception e) {
						continue;
					}

					String[] mAreasDatas = new String[jsonAreas.length()];// 当前市的所有区
					String[] mAreasID = new String[jsonAreas.length()];
					for (int k = 0; k < jsonAreas.length(); k++) {
						String area = jsonAreas.getJSONObject(k).getString(
								"name");// 区域的名称
						String areaID = jsonAreas.getJSONObject(k).getString(
								"id");// 区域的ID
						mAreasDatas[k] = area;
						mAreasID[k] = areaID;
					}
					mAreaDatasMap.put(cityId, mAreasDatas);
					mAreaDatasMapID.put(cityId, mAreasID);
				}

				mCitisDatasMap.put(province, mCitiesDatas);
				mCitisDatasMapID.put(provinceId, mCitiesId);
			}
		} catch (JSONException e) {
			// On a parse error the arrays built so far stay as they are, and the wheels are filled
			// from them.
			e.printStackTrace();
		}

		// Drops the parsed tree once its data has been copied into the arrays and maps.
		mJsonObj = null;
	}

	/** 更新区域里面的内容 */
	private void updateAreas() {
		// updateCities resets the city wheel to 0 before calling here, so after a province change
		// this index is 0.
		int pCurrent = mViewCity.getCurrentItem();
		if (mCitisDatasMap.size() > 0) {
			String[] mCitisDatasaArr = mCitisDatasMap.get(mCurrentProviceName);
			if (mCitisDatasaArr != null && mCitisDatasaArr.length > 0) {
				// The name comes from the name-keyed map and the ID from the ID-keyed map at the
				// same index, which holds because initDatas fills both arrays in one loop.
				mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
				mCurrentCityID = mCitisDatasMapID.get(mCurrentProviceID)[pCurrent];
				areas = mAreaDatasMap.get(mCurrentCityID);
				if (areas == null) {
					areas = new String[] { "" };
				}
			} else {
				mCurrentCityName = "";
				// A province with no cities uses its own ID as the city ID. Area IDs are keyed by
				// city ID, so the lookup below then gives the province ID as the area ID, for
				// example province "12" saves as code "12".
				mCurrentCityID = mCurrentProviceID;
				areas = new String[] { "" };
			}
			// A city without areas gives its own ID as the area ID, so saving sends the city's ID
			// as sunshineAddressCode.
			String[] areaIDs = mAreaDatasMapID.get(mCurrentCityID);
			// Resets the area to the first entry, since the district wheel is set back to item 0
			// below.
			mCurrentAreaName = areas.length > 0 ? areas[0] : "";
			mCurrentAreaID = areaIDs != null && areaIDs.length > 0 ? areaIDs[0]
					: mCurrentCityID;

			mViewDistrict
					.setViewAdapter(new ArrayWheelAdapter<String>(
							AddAddressActivity.this, areas));
			mViewDistrict.setCurrentItem(0);
		}
	}

	/** 更新市里面的内容 */
	private void updateCities() {
		// Reads the province wheel's index into the parallel name and ID arrays.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		mCurrentProviceID = mProvinceID[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			// A single blank entry keeps the city wheel from being empty when the province has no
			// city list.
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(
				AddAddressActivity.this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 保存地址
	 */
	private void addAddress() {
		// Copies the inputs into fields first, because upData builds the request from those fields
		// and not from the views.
		getEditTextStr();
		ArrayList<EditText> editdata = new ArrayList<EditText>();
		editdata.add(add_consignee);
		editdata.add(add_address);
		editdata.add(add_mobile);
		// Only consignee, address and mobile go through the check; telephone and zip code are sent
		// as typed.
		if (RegexpUtils.regexArrayEdttext(AddAddressActivity.this, editdata)) {
			RequestCenter.saveAddress(upData(), AddAddressActivity.this);
		}
	}

	private Map<String, String> upData() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("consignee", addconsignee);
		data.put("address", addaddress);
		data.put("mobile", addmobile);
		data.put("telephone", addtelephone);
		// The request key is "zipCode", while the prefilled data is read from "zipcode".
		data.put("zipCode", addzipcode);
		// true 是 string 是否设为默认
		data.put("isDefault", isDefault);
		data.put("sunshineAddressCode", sunshineAddressCode);
		// This screen always sends an empty id, including when it was prefilled from an existing
		// address.
		data.put("id", "");
		return data;
	}

	public void getEditTextStr() {
		addconsignee = add_consignee.getText().toString().trim();
		addaddress = add_address.getText().toString().trim();
		addmobile = add_mobile.getText().toString().trim();
		addtelephone = add_telephone.getText().toString().trim();
		addzipcode = add_zipcode.getText().toString().trim();
		// The region code is read from the label's tag, which the dialog's OK button sets to the
		// chosen area ID.
		sunshineAddressCode = add_address_base.getTag().toString().trim();
		// Derives isDefault from the tag again, so the saved value follows the toggle's last
		// stored state.
		if ("true".equals(add_add_switch.getTag().toString())) {
			isDefault = "true";
		} else {
			isDefault = "false";
		}
	}

	@Override
	public void initListener() {
		// The OK button inside the dialog gets its listener in showBottomDialog, not here.
		setBackListener(); // 返回键的点击监听事件
		save_car.setOnClickListener(this);
		issame_tv.setOnClickListener(this);
		add_add_switch.setOnClickListener(this);
		add_address_base_ll.setOnClickListener(this);
	}

}
