/*
 * Collects a delivery address and invoice title for an order, sends them to the server and, on
 * success, opens the order confirmation screen. Taps on the address and invoice rows request the
 * member's saved entries. doSucess routes each reply by URL into a side dialog, and picking an
 * entry fills the form fields and the ID tags on views. The region row opens a bottom dialog whose
 * three wheels are filled from a province, city and district tree stored in preferences, which
 * initDatas parses into parallel arrays and maps. Submitting validates the fields and sends
 * updata's map under a progress dialog, and the reply is stored in ProductDataCenter before
 * navigation.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.SelectActivity;
import com.fenvovio.wybbzhituanbao.activity.order.OrderConfirmActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.rootAreaList;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.RightAddressBuilder;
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

/**
 * Part of the form state lives in widget tags: the address ID, invoice ID, region code and default
 * flag are read back from getTag() as strings, so each of these views must carry a tag before
 * submit or a pick.
 */
public class DeliveryActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Parallel arrays indexed by the province wheel's current item; initDatas fills both in JSON
	 * order.
	 */
	private String[] mProvinceDatas;
	private String[] mProvinceID; // Province id array
	private String[] mCitiesDatas; // City array
	/**
	 * District names on the district wheel right now; this holds a single empty string when the
	 * current city has no districts.
	 */
	private String[] areas; // Region array
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private JSONObject mJsonObj;
	/**
	 * City names are keyed by province name, but the city ID map below is keyed by province ID.
	 * Both arrays are filled in the same order, so one wheel index reads both of them. The area
	 * maps are keyed by city ID.
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	private Map<String, String[]> mCitisDatasMapID = new HashMap<String, String[]>();
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
	private Map<String, String[]> mAreaDatasMapID = new HashMap<String, String[]>();
	private String mCurrentProviceName;
	private String mCurrentCityName;
	/**
	 * These starting values are replaced by the first area of the shown city whenever updateAreas
	 * runs, including when the dialog opens.
	 */
	private String mCurrentAreaName = "东城区";
	private String mCurrentAreaID = "37";
	private ArrayList<rootAreaList> buySelectlist;
	private Map<String, String> newcarData;
	@ViewInject(R.id.delivery_memberaddress_address)
	private EditText delivery_memberaddress_address;
	@ViewInject(R.id.delivery_memberaddress_address_id)
	private TextView delivery_memberaddress_address_id;
	@ViewInject(R.id.delivery_memberaddress_consignee)
	private EditText delivery_memberaddress_consignee;
	@ViewInject(R.id.delivery_memberaddress_isDefault)
	private LinearLayout delivery_memberaddress_isDefault;
	@ViewInject(R.id.delivery_memberaddress_isDefault_rb)
	private RadioButton delivery_memberaddress_isDefault_rb;
	@ViewInject(R.id.delivery_memberaddress_mobile)
	private EditText delivery_memberaddress_mobile;
	@ViewInject(R.id.delivery_memberaddress_sunshineaddresscode)
	private TextView delivery_memberaddress_sunshineaddresscode;
	@ViewInject(R.id.delivery_memberaddress_sunshineaddresscode_ll)
	private LinearLayout delivery_memberaddress_sunshineaddresscode_ll;
	@ViewInject(R.id.delivery_memberaddress_zipcode)
	private EditText delivery_memberaddress_zipcode;
	@ViewInject(R.id.delivery_show_address)
	private LinearLayout delivery_show_address;
	@ViewInject(R.id.delivery_show_invoice)
	private LinearLayout delivery_show_invoice;
	@ViewInject(R.id.delivery_submit)
	private Button delivery_submit;
	private HashMap<String, Object> resultData;
	private ArrayList<String> rightAdd;
	/**
	 * Dialog titles indexed by showAddress's type: 0 for saved addresses, 1 for saved invoices.
	 */
	public static final String[] TITLESTR = new String[]{"请选择已有地址", "请选择已有发票信息"};
	@ViewInject(R.id.delivery_invoice_title)
	private EditText delivery_invoice_title;
	@ViewInject(R.id.delivery_invoice_title_id)
	private TextView delivery_invoice_title_id;
	/**
	 * Created lazily by startPr and reused for later submits.
	 */
	private CustomProgressDialog customProgressDialog;
	private ArrayList<String> rightBasic;
	// 要修改或保存的属性
	private String memberaddress_consignee;
	private String memberaddress_mobile;
	private String memberaddress_address;
	private String memberaddress_zipcode;
	private String memberaddress_isDefault;
	private String memberaddress_id;
	private String memberaddress_sunshineaddresscode;
	private String memberaddress_sunshineaddress_str;
	private String invoice_title;
	private String invoice_id;
	private String cityCode;
	private String[] mAreasDatas;
	private String[] mAreasID;
	/**
	 * Rebuilt on every tap of the region row; the OK button closes it.
	 */
	private AlertDialog BottomDialog;
	/**
	 * IDs of the shown province and city. mCurrentCityID falls back to the province ID when the
	 * province has no cities, and it keys both area maps.
	 */
	private String mCurrentProviceID;
	private String mCurrentCityID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery);
		// Binds the @ViewInject fields; initListener uses them, so it must run after this.
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
		
	}
	
	
	/**
	 * Shows a blocking progress dialog, creating it on first use; doSucess or doFailure dismisses
	 * it when the update reply arrives.
	 */
	public void startPr(){
		if (customProgressDialog == null) {
			customProgressDialog = com.fenvovio.wybbzhituanbao.view.CustomProgressDialog
					.createDialog(DeliveryActivity.this);
			customProgressDialog.setMessage("正在加载");
		}
		customProgressDialog.show();//蒙版
	}
	
	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_delivery);
	}

	@Override
	public void initData() {
	}

	/**
	 * Replies carry a map with a code; a code that is not an Integer is ignored. Code 1 is routed
	 * by request URL, while any other code dismisses the progress dialog and shows the server's
	 * message. Returns false on every path.
	 */
	@Override
	public boolean doSucess(Object data, String message, String url) {
		super.doSucess(data, message, url);
		resultData = ((HashMap<String, Object>) data);
		Object codes = resultData.get("code");
		if (codes instanceof Integer) {
			int sta = (int) resultData.get("code");
			if (sta == 1) {
				// The list sits under data.memberAddressList; an empty list only shows a notice.
				if ("app/member/address.json".equals(url)) {
					// 收货地址
					HashMap<String, Object> wrapperMap = (HashMap<String, Object>) resultData.get("data");
					ArrayList<HashMap<String, Object>> memberAddressList = (ArrayList<HashMap<String, Object>>) wrapperMap.get("memberAddressList");

					if (memberAddressList.size() > 0) {
						showAddress(memberAddressList, 0);
					} else {
						T.show(this, "还未添加过收货地址", 0);
					}
				} else if ("app/ins/getAreas.json".equals(url)) {
					//获取省市区父ID
					HashMap<String, Object> rewrap = (HashMap<String, Object>) resultData.get("data");
				} else if ("app/ins/getInvoicesByMember.json".equals(url)) {
					// 发票
					HashMap<String, Object> wrapperMap = (HashMap<String, Object>) resultData.get("data");
					// Same shape as the address reply, under data.invoiceList, and shown with type
					// 1.
					ArrayList<HashMap<String, Object>> invoiceList = (ArrayList<HashMap<String, Object>>) wrapperMap.get("invoiceList");

					if (invoiceList.size() > 0) {
						showAddress(invoiceList, 1);
					} else {
						T.show(this, "还未添加过发票抬头", 0);
					}
				}
				else if("app/member/order/updateAddress2.json".equals(url))
				{
					// Submit reply: stores the data map and its invoice map in the
					// ProductDataCenter singleton, then closes the progress dialog and opens the
					// confirmation screen.
					HashMap<String, Object> DataStr = (HashMap<String, Object>) resultData.get("data");
					HashMap<String, Object> memberAddress = (HashMap<String, Object>) DataStr.get("memberAddress");
					ProductDataCenter.getInstance().setMemberAddress(DataStr);
					HashMap<String, Object> invoice = (HashMap<String, Object>) DataStr.get("invoice");
					ProductDataCenter.getInstance().setInvoice(invoice);
					customProgressDialog.dismiss();//去除蒙版
					startActivity(new Intent(this,OrderConfirmActivity.class));
				}
			} else {
				if (customProgressDialog != null) {
					customProgressDialog.dismiss();//去除蒙版
				}
				T.show(this, resultData.get("message").toString(), 0);
			}
		}
		return false;
	}

	

	/**
	 * Network failure: closes the progress dialog, if one was made, before the base class handles
	 * the error.
	 */
	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();//去除蒙版
		}
		return super.doFailure(error, message, url);
	}

	@Override
	public void initListener() {
		setBackListener();

		// Every tappable row is routed to onClick below.
		delivery_show_address.setOnClickListener(this);
		delivery_submit.setOnClickListener(this);
		delivery_show_invoice.setOnClickListener(this);
		delivery_memberaddress_isDefault.setOnClickListener(this);
		delivery_memberaddress_isDefault_rb.setOnClickListener(this);
		delivery_memberaddress_sunshineaddresscode_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, SelectActivity.class);
		switch (v.getId()) {
			case R.id.delivery_show_address:  // 选择地址
				RequestCenter.address(this);
				break;
			case R.id.delivery_memberaddress_sunshineaddresscode_ll:
				showBottomDialog();
				break;
			// The tag, not isChecked, holds the state as "true" or "false" and is sent as
			// memberAddressIsDefault, so the tag and the check mark are flipped together. The row
			// and the radio button share this branch, so a tap on either toggles once.
			case R.id.delivery_memberaddress_isDefault:
			case R.id.delivery_memberaddress_isDefault_rb:
				//是否设置为默认地址
				if ("true".equals(delivery_memberaddress_isDefault_rb.getTag().toString())) {
					delivery_memberaddress_isDefault_rb.setTag("false");
					delivery_memberaddress_isDefault_rb.setChecked(false);
				} else {
					delivery_memberaddress_isDefault_rb.setTag("true");
					delivery_memberaddress_isDefault_rb.setChecked(true);
				}
				break;
			case R.id.delivery_show_invoice:
				//发票
				RequestCenter.getInvoicesByMember(this);
				break;
			case R.id.delivery_submit:
				// Reads the fields first so the region text is current for the check below; updata
				// reads them again when it builds the map.
				getEditTextStr();
				ArrayList<EditText> editdata = new ArrayList<>();
				editdata.add(delivery_memberaddress_consignee);
				editdata.add(delivery_memberaddress_mobile);
				editdata.add(delivery_memberaddress_address);
				editdata.add(delivery_invoice_title);
					// Checks the consignee, mobile, address and invoice title fields through
					// RegexpUtils; if the check fails, nothing is sent.
					if (RegexpUtils.regexArrayEdttext(this, editdata)) {
						// The region text is filled by the wheel dialog's OK button or by picking
						// a saved address; while it is empty, the request is not sent.
						if (memberaddress_sunshineaddress_str.length() > 0) {
							//保证数据非空再传递参数
							RequestCenter.updateAddress2(updata(), this);
							startPr();
						} else {
							T.show(this, "请选择所在地区", 0);
						}
					}
				//提交，并传递参数到订单页面
				break;
			case R.id.image_back:
				finish();
				break;
			}
		}

		
		
		/**
		 * Reparses the region tree each time it opens, then builds a full-width dialog at the
		 * bottom of the screen holding three wheels.
		 */
		public void showBottomDialog(){
			initDatas();
			BottomDialog=new AlertDialog.Builder(this).create();
			Window window = BottomDialog.getWindow();
			//设置显示动画
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dissoluveStyle);
			BottomDialog.show();
	        window.getDecorView().setPadding(0, 0, 0, 0);
	        WindowManager.LayoutParams lp = window.getAttributes();
	        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
	        window.setAttributes(lp);
			// Content and layout attributes are applied after show(), since AlertDialog installs
			// its own layout when it is first shown and would replace content set earlier.
			BottomDialog.getWindow().setContentView(R.layout.bottomdialog);
			mViewProvince = (WheelView) BottomDialog.getWindow().findViewById(R.id.id_province);
			mViewCity = (WheelView) BottomDialog.getWindow().findViewById(R.id.id_city);
			mViewDistrict = (WheelView) BottomDialog.getWindow().findViewById(R.id.id_district);

			BottomDialog.getWindow().findViewById(R.id.bottom_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: choosing P, C and district A with ID "100" shows "P C A" and tags
					// the row with "100", the value later sent as
					// memberAddressSunshineAddressCode.
					delivery_memberaddress_sunshineaddresscode.setText(mCurrentProviceName+" "+mCurrentCityName+" "+mCurrentAreaName);
					delivery_memberaddress_sunshineaddresscode.setTag(mCurrentAreaID);
					BottomDialog.dismiss();
				}
			});

			// Province names in JSON order; the wheel index doubles as the index into mProvinceID.
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
			mViewProvince.setVisibleItems(5);
			mViewCity.setVisibleItems(5);
			mViewDistrict.setVisibleItems(5);
			// This fills the city and district wheels before the listeners are attached, and sets
			// the area to the first district shown.
			updateCities();
			updateAreas();
			// 添加change事件
			mViewProvince.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// updateCities resets the city wheel to 0, which resets the district wheel to
					// 0, so updateAreas makes the area the first district of the first city. With
					// an empty or missing district array the name is blank and the ID falls back
					// to the city ID.
					if(mAreaDatasMap.size()>0){
						updateCities();
					}else{
						mCurrentCityName="";
					}
					
				}

				
			});
			// 添加change事件
			mViewCity.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					if(mAreaDatasMap.size()>0){
						
						// The district wheel returns to item 0, and updateAreas takes the area from
						// index 0, with the same empty and missing cases as the province listener.
						updateAreas();
					}else{
						mCurrentCityName="";
					}
					
				}
				
			});
			// 添加change事件
			mViewDistrict.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// newValue indexes the current city's district arrays. When the city has no
					// area entry at all, the area values keep what updateAreas set, which for such
					// a city is a blank name and the city ID.
					if(mAreaDatasMap.size()>0){
						String[] mCurrentAreaArr = mAreaDatasMap.get(mCurrentCityID);
						// 城市可能没有区数据
						if (mCurrentAreaArr != null) {
						if (mCurrentAreaArr.length > 0) {				
							mCurrentAreaName = mAreaDatasMap.get(mCurrentCityID)[newValue];
							mCurrentAreaID =  mAreaDatasMapID.get(mCurrentCityID)[newValue];	
						} else {	
							mCurrentAreaName = "";
							mCurrentAreaID = mCurrentCityID;
							
					}}
					}else{
						mCurrentCityName="";
					}
					
					
					}
				});
			
		}
		
	
		
		/**
		 * Expects JSON with a citylist array of provinces, each with name, id and an optional
		 * child array of cities, and each city with its own optional child array of districts.
		 * Example: one province P (id 1) with city C (id 10) holding districts A (100) and B (101)
		 * gives province arrays [P] and [1], city maps P→[C] and 1→[10], and area maps 10→[A,B]
		 * and 10→[100,101].
		 */
		private void initDatas() {
			try {
				// The maps are never cleared, so reparsing on a later opening overwrites the same
				// keys.
				mJsonObj = new JSONObject(SPUtils.get(DeliveryActivity.this,"cityArr","").toString());
				JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
				mProvinceDatas = new String[jsonArray.length()]; // 循环一级；
				mProvinceID = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
					String province = jsonP.getString("name");// 省名字
					String provinceId = jsonP.getString("id");// provinceID
					mProvinceDatas[i] = province;
					mProvinceID[i] = provinceId;
					
					JSONArray jsonCs = null;
					try {
						/*
						 * Throws JSONException if the mapping doesn't exist or
						 * is not a JSONArray.
						 */
						jsonCs = jsonP.getJSONArray("child");
					} catch (Exception e1) {
						// A province without a city array gets no city map entry, so updateCities
						// shows one blank city for it.
						continue;
					}
					// These locals shadow the fields of the same name; the fields are not touched
					// here.
					String[] mCitiesDatas = new String[jsonCs.length()];// 循环二级
					String[] mCitiesId = new String[jsonCs.length()];
					for (int j = 0; j < jsonCs.length(); j++) {
						JSONObject jsonCity = jsonCs.getJSONObject(j);// 市名
						String city = jsonCity.getString("name");
						String cityId = jsonCity.getString("id");
						mCitiesDatas[j] = city;
						mCitiesId[j] = cityId;
						JSONArray jsonAreas = null;
						try {
							/*
							 * Throws JSONException if the mapping doesn't exist
							 * or is not a JSONArray.
							 */
							jsonAreas = jsonCity.getJSONArray("child");
						} catch (Exception e) {
							// A city without districts still goes into the city arrays but gets no
							// area entry, which updateAreas and the district listener treat as
							// having no districts.
							continue;
						}

						String[] mAreasDatas = new String[jsonAreas.length()];// 当前市的所有区
						String[] mAreasID = new String[jsonAreas.length()];// 当前市的所有区
						for (int k = 0; k < jsonAreas.length(); k++) {
							String area = jsonAreas.getJSONObject(k).getString("name");
							String areaID = jsonAreas.getJSONObject(k).getString("id");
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
				// A malformed tree stops parsing here; entries already put stay in the maps, and
				// the arrays keep their partial contents.
				e.printStackTrace();
			}
			// The parsed tree is released once its contents sit in the arrays and maps.
			mJsonObj = null;
		}
		
		/**
		 * 根据当前的市，更新区WheelView信息
		 */
		private void updateAreas() {
			// Uses the city wheel's item as the index into both city arrays of the current
			// province; nothing changes when no city lists were parsed.
			int pCurrent = mViewCity.getCurrentItem();
			if(mCitisDatasMap.size()>0){
				String[] mCitisDatasaArr = mCitisDatasMap.get(mCurrentProviceName);
				if (mCitisDatasaArr != null && mCitisDatasaArr.length > 0) {
					mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
					mCurrentCityID =mCitisDatasMapID.get(mCurrentProviceID)[pCurrent];
					areas = mAreaDatasMap.get(mCurrentCityID);
					if (areas == null) {
						areas = new String[] { "" };
					}
				} else {
					// Province with no cities: the city ID falls back to the province ID. For
					// province 1 with no area entry under key 1, the area becomes a blank name
					// with ID 1.
					mCurrentCityName = "";
					mCurrentCityID = mCurrentProviceID;
					areas = new String[] { "" };
					
				}
				String[] areaIDs = mAreaDatasMapID.get(mCurrentCityID);
				// The district wheel is reset to 0, so the area always starts as the first
				// district; for a city with districts A (100) and B (101), that is A and 100.
				mCurrentAreaName = areas.length > 0 ? areas[0] : "";
				mCurrentAreaID = areaIDs != null && areaIDs.length > 0 ? areaIDs[0] : mCurrentCityID;
				mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
				mViewDistrict.setCurrentItem(0);
			}
			
		}
		
		/**
		 * 根据当前的省，更新市WheelView信息
		 */
		private void updateCities() {
			// Requires initDatas to have filled the province arrays, since the wheel index is used
			// directly.
			int pCurrent = mViewProvince.getCurrentItem();
			mCurrentProviceName = mProvinceDatas[pCurrent];
			mCurrentProviceID = mProvinceID[pCurrent];
			
			// Cities are looked up by province name; a missing list shows one blank entry and
			// leads updateAreas into its no-city branch.
			String[] cities = mCitisDatasMap.get(mCurrentProviceName);
			if (cities == null) {
				cities = new String[] { "" };
			}
			mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
			mViewCity.setCurrentItem(0);
			// Called explicitly so the districts refresh even when the city wheel was already at
			// item 0.
			updateAreas();
		}
		
		/**
		 * Builds the request map for updateAddress2 from freshly read fields. orderId is always
		 * empty, and xzaby is "1" only when ProductDataCenter reports isAiBaoYang. The address and
		 * invoice IDs come from view tags, so they hold whatever the last pick from a saved list
		 * set.
		 */
		private Map<String,String> updata() {
			getEditTextStr();
			Map<String, String> data = new HashMap<>();
			data.put("orderId", "");
			data.put("temporaryPolicyId", ProductDataCenter.getInstance().getTemporaryPolicyId());
			if (ProductDataCenter.getInstance().isAiBaoYang()) {
				data.put("xzaby", "1");//是否爱保养
			}else{
				data.put("xzaby", "");//是否爱保养
			}
			data.put("memberAddressId", memberaddress_id);
				data.put("memberAddressConsignee", memberaddress_consignee);
				data.put("memberAddressAddress", memberaddress_address);
				data.put("memberAddressMobile", memberaddress_mobile);
				data.put("memberAddressZipCode", memberaddress_zipcode);
				data.put("memberAddressSunshineAddressCode", memberaddress_sunshineaddresscode);
				data.put("memberAddressIsDefault", (String) memberaddress_isDefault);
			data.put("invoiceId", invoice_id);
			data.put("invoiceTitle", invoice_title);
			return data;
		}
		
		/**
		 * Copies the trimmed text fields into the member fields; the five tag reads require each
		 * of those views to already carry a tag, since toString is called on it.
		 */
		public void getEditTextStr()
		{
			memberaddress_consignee = delivery_memberaddress_consignee.getText().toString().trim();
			memberaddress_mobile = delivery_memberaddress_mobile.getText().toString().trim();
			memberaddress_address = delivery_memberaddress_address.getText().toString().trim();
			memberaddress_zipcode = delivery_memberaddress_zipcode.getText().toString().trim();
			invoice_title = delivery_invoice_title.getText().toString().trim();
			invoice_id = delivery_invoice_title_id.getTag().toString().trim();
			memberaddress_id = delivery_memberaddress_address_id.getTag().toString().trim();
			memberaddress_sunshineaddresscode = delivery_memberaddress_sunshineaddresscode.getTag().toString().trim();
			memberaddress_sunshineaddress_str = delivery_memberaddress_sunshineaddresscode.getText().toString().trim();
			memberaddress_isDefault = delivery_memberaddress_isDefault_rb.getTag().toString().trim();
		}

		/**
		 * Shows a sliding side dialog of saved entries. Type 0 lists addresses and type 1 lists
		 * invoices, and the type also picks the title and which fields the confirm button fills.
		 */
		private void showAddress(ArrayList<HashMap<String, Object>> memberAddressList, final int type) {
			Effectstype effect = Effectstype.Slideright;
			final RightAddressBuilder dialogBuilder = RightAddressBuilder.getInstance(this);
			dialogBuilder.withTitle(TITLESTR[type])
					.setData(memberAddressList, type)
					.isCancelableOnTouchOutside(false)
					.withDuration(500)
					.withEffect(effect)
					.setButton1Click(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The chosen entry is read from the MenuResult singleton at confirm
							// time. Values are joined with "", so a missing key becomes the text
							// "null".
							HashMap<String, Object> addressMap = MenuResult.getInstance().getAddressMap();

							if (type == 0) {
								delivery_memberaddress_consignee.setText(addressMap.get("consignee") + "");
								delivery_memberaddress_mobile.setText(addressMap.get("mobile") + "");
								delivery_memberaddress_address.setText(addressMap.get("address") + "");
								delivery_memberaddress_address_id.setTag(addressMap.get("id") + "");
								delivery_memberaddress_zipcode.setText(addressMap.get("zipCode") + "");
								delivery_memberaddress_sunshineaddresscode.setText(addressMap.get("sunshineAddressName") + "");
								// Both the region text and its code tag are filled, so a picked
								// address passes the region check on submit without opening the
								// wheels.
								delivery_memberaddress_sunshineaddresscode.setTag(addressMap.get("sunshineAddressCode") + "");

							} else if (type == 1) {
								delivery_invoice_title.setText(addressMap.get("title") + "");
								// Only the title and its ID tag change; the address fields are
								// left as they are.
								delivery_invoice_title_id.setTag(addressMap.get("id") + "");
							}
							dialogBuilder.dismiss();
						}
					}).show();
		}
}
