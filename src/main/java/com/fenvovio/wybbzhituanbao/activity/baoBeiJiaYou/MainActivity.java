/*
 * Drives the fuel-station home screen. It sizes views from the screen width, sends the startup
 * requests and turns their replies into banners, ad tiles, a recommended-station pager and a price
 * scroller. The application's shared LocationService feeds mListener, which picks the city (a
 * stored choice beats the fix) and requests stations for HomeGasStation to show. initData reruns
 * on every resume until todayGasPriceList is set. Every ad, tool, banner and tab click becomes a
 * HomeInfo passed to jump, which debounces, checks login and dispatches by type or menu code.
 */
package com.fenvovio.wybbzhituanbao.activity.baoBeiJiaYou;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.AddressActivity;
import com.fenvovio.wybbzhituanbao.activity.BankActivity;
import com.fenvovio.wybbzhituanbao.activity.FreeActvity;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.activity.PartnerActivity;
import com.fenvovio.wybbzhituanbao.activity.SelectCityActivity;
import com.fenvovio.wybbzhituanbao.activity.ShareActivity;
import com.fenvovio.wybbzhituanbao.activity.UserActivity;
import com.fenvovio.wybbzhituanbao.activity.UserCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.UserHeadActivity;
import com.fenvovio.wybbzhituanbao.activity.about.AboutActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.MillionBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.FeePointActivity;
import com.fenvovio.wybbzhituanbao.activity.car.MyCarActivity;
import com.fenvovio.wybbzhituanbao.activity.knowledge.KnowledgeActivity;
import com.fenvovio.wybbzhituanbao.activity.message.MessageCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.MyRedEnvelope;
import com.fenvovio.wybbzhituanbao.activity.order.FreeOrderActivity;
import com.fenvovio.wybbzhituanbao.activity.order.MyOrderActivityNew;
import com.fenvovio.wybbzhituanbao.activity.serviceCenter.ServiceCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletClassifyActivity;
import com.fenvovio.wybbzhituanbao.activity.weiZhangCheck.weiZhangCheckActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeBuyActivity;
import com.fenvovio.wybbzhituanbao.adapter.baoBeiJiaYou.MyLimitScrollAdapter;
import com.fenvovio.wybbzhituanbao.adapter.baoBeiJiaYou.RecommendAdapter;
import com.fenvovio.wybbzhituanbao.adapter.home.BannerListAdapter;
import com.fenvovio.wybbzhituanbao.adapter.home.InsuranceCompanyAdapter;
import com.fenvovio.wybbzhituanbao.adapter.home.ToolsAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.BaseApplication;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.entity.BaseEntity;
import com.fenvovio.wybbzhituanbao.entity.CityInfo;
import com.fenvovio.wybbzhituanbao.entity.HomeInfos;
import com.fenvovio.wybbzhituanbao.entity.HomeInfos.HomeInfo;
import com.fenvovio.wybbzhituanbao.utils.CommonHelper;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.Constants.HomeMenu;
import com.fenvovio.wybbzhituanbao.utils.Service.LocationService;
import com.fenvovio.wybbzhituanbao.utils.bean.ViewFactory;
import com.fenvovio.wybbzhituanbao.utils.comm.android.AppUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.CycleViewPager;
import com.fenvovio.wybbzhituanbao.view.LimitScrollerView;
import com.fenvovio.wybbzhituanbao.view.MyListView;
import com.fenvovio.wybbzhituanbao.view.T;
import com.fenvovio.wybbzhituanbao.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
	/**
	 * Static, so the two-press exit window is shared by every instance of this activity and
	 * outlives any single one; exitBy2Click sets it, and a timer clears it after 2000 ms.
	 */
	private static Boolean isExit = false;
	/**
	 * Minimum gap in milliseconds between two accepted jump calls; see isStraightClick.
	 */
	private final int SPACETIME_CLICK = 300;
	/**
	 * Holds the time of the last accepted click only. Rejected taps do not move it, so a tap is
	 * accepted once 300 ms have passed since the previous accepted one, however many taps came in
	 * between.
	 */
	private long lastClickTime;
	private LayoutInflater inflater;
	private ImageView img_notice;
	private AnimationDrawable animationDrawable;
	@InjectView(R.id.main_bbjy_title_right_img)
	ImageView main_bbjy_title_right_img;
	@InjectView(R.id.main_bbjy_title_left_text1)
	TextView main_bbjy_title_left_text1;
	/*轮播广告*/
	private CycleViewPager cycleViewPager;
	@InjectView(R.id.bbjy_recommend_vp)
	WrapContentHeightViewPager bbjy_recommend_vp;// 推荐加油站
	@InjectView(R.id.bbjy_recommend_ll)
	LinearLayout bbjy_recommend_ll;
	@InjectView(R.id.limitScroll)
	LimitScrollerView limitScroll;// 油价轮播
	@InjectView(R.id.llAds)
	LinearLayout llAds;// 优惠专区
	@InjectView(R.id.llAdsTop)
	LinearLayout llAdsTop;
	@InjectView(R.id.rlBanners)
	View rlBanners;
	@InjectView(R.id.gvTools)
	GridView gvTools;
	@InjectView(R.id.lvBanners)
	MyListView lvBanners;
	@InjectView(R.id.gvInsuranceCompany)
	GridView gvInsuranceCompany;
	@InjectView(R.id.ivAdTopRight)
	ImageView ivAdTopRight;
	@InjectView(R.id.ivAdTopLeft)
	ImageView ivAdTopLeft;
	@InjectView(R.id.svHome)
	ScrollView svHome;
	@InjectView(R.id.llTabHomePage)
	View llTabHomePage;// 底部Tab菜单 首页
	@InjectView(R.id.ivAdLeftTop)
	ImageView ivAdLeftTop;
	@InjectView(R.id.ivAdLeftBottom)
	ImageView ivAdLeftBottom;
	@InjectView(R.id.ivAdRightTop)
	ImageView ivAdRightTop;
	@InjectView(R.id.ivAdRightBottom)
	ImageView ivAdRightBottom;

	private LocationService locationService;
	/**
	 * City shown in the title once a station response succeeds. The location listener and
	 * LocateReceiver set it, and a failed fix sets it to the retry label that the title click
	 * handler checks for.
	 */
	private String cityName;
	/**
	 * Coordinates of the last successful fix as decimal strings. They stay null until a fix
	 * arrives, and LocateReceiver and RecommendAdapter reuse them.
	 */
	private String myLongitude;
	private String myLatitude;
	/**
	 * Price rows from the last successful station response. Besides feeding the scroller, a null
	 * value here makes onResume call initData again.
	 */
	private ArrayList<HashMap<String, Object>> todayGasPriceList;
	private LocateReceiver mLocateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_bbjy);
		// Fields must be bound before initView and initListener, which size these views and attach
		// listeners to them.
		ButterKnife.inject(this);
		initView();
		initListener();
		llTabHomePage.setSelected(true);
		mLocateReceiver=new LocateReceiver();
		// The receiver stays registered until onDestroy and reloads stations whenever a broadcast
		// with this action arrives.
		registerReceiver(mLocateReceiver,new IntentFilter("key_action_select_city"));
	}

	/**
	 * 定位SDK监听函数
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		// On success the coordinates come from the fix and the city from preferences or the fix.
		// On failure the request uses empty coordinates and a fixed city, while cityName holds the
		// retry label, so the title becomes a retry button once that response is shown. The
		// service is stopped after each result.
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (LocationService.isLocated(location)) {
				cityName = location.getCity();
				myLongitude = location.getLongitude() + "";
				myLatitude = location.getLatitude() + "";
				// A city the user picked (stored in preferences) wins over the located city, which
				// is used while none is stored. Coordinates still come from the fix.
				cityName = (String) SPUtils.get(mActivity, "sp_city_name", "");
				cityName = TextUtils.isEmpty(cityName) ? location.getCity() : cityName;
				RequestCenter.getHomeGasStation(location.getLongitude() + "", location.getLatitude() + "",
						cityName, HomeGasStation);
			} else {
				cityName = "重新定位";
				RequestCenter.getHomeGasStation("", "", "北京市", HomeGasStation);
			}
			locationService.stop();
		}

		@Override
		public void onConnectHotSpotMessage(String s, int i) {
		}

	};

	/**
	 * Reuses the LocationService kept on the application object and registers mListener again on
	 * every call; onPause unregisters it. The "from" intent extra picks the option: 0 or absent
	 * gives the default client option, 1 gives getOption, and any other value keeps whatever
	 * option the service already had.
	 */
	private void initLocationServer() {
		// -----------location config ------------
		locationService = ((BaseApplication) getApplication()).locationService;
		//获取locationservice实例
		locationService.registerListener(mListener);
		//注册监听

		int type = getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		locationService.start();
	}

	@Override
	public void initView() {
		// Heights are fixed ratios of the screen width in integer math. For a 1080 px wide screen:
		// banners 1080*4/15 = 288, ad block 1080*400/750 = 576, top ad row 1080*290/750 = 417,
		// tools grid 1080*2/7 = 308. Each ad image is 540 wide, 540*290/375 = 417 tall in the top
		// row and 540*200/375 = 288 in the four-tile block.
		inflater = getLayoutInflater();

		int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		rlBanners.setLayoutParams(new LinearLayout.LayoutParams(width, width * 4 / 15));

		LinearLayout.LayoutParams llAdsParams = new LinearLayout.LayoutParams(width, width * 400 / 750);
		// The top margin is 1 dp converted to pixels for this device, which leaves a thin gap
		// above each ad block.
		llAdsParams.topMargin = CommonHelper.dip2px(mActivity, 1);
		llAds.setLayoutParams(llAdsParams);

		LinearLayout.LayoutParams llAdsTopParams = new LinearLayout.LayoutParams(width, width * 290 / 750);
		llAdsTopParams.topMargin = CommonHelper.dip2px(mActivity, 1);
		llAdsTop.setLayoutParams(llAdsTopParams);

		LinearLayout.LayoutParams gvToolsParams = new LinearLayout.LayoutParams(width, width * 2 / 7);
		gvTools.setLayoutParams(gvToolsParams);

		int imageWidth = width / 2;
		ivAdTopLeft.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 290 / 375));
		ivAdTopRight.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 290 / 375));

		ivAdLeftTop.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 200 / 375));
		ivAdLeftBottom.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 200 / 375));
		ivAdRightTop.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 200 / 375));
		ivAdRightBottom.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 200 / 375));

	}

	/**
	 * Runs from onResume (until prices arrive) and from the retry tap in the title.
	 */
	@Override
	public void initData() {
		// Each call starts location again and resends every startup request, so each retry also
		// repeats the version check and the area download.
		initLocationServer();
		RequestCenter.requestLastVersion(mLastVersion);
		RequestCenter.getHomeData(mGetHomeData);

		// The stored area hash, empty before the first success, goes with the request; mGetAreas
		// replaces it from each reply it can parse.
		RequestCenter.getAreas(SPUtils.get(mActivity, "areaMD5", "").toString(), mGetAreas);

		String loginUserName = (String) SPUtils.get(mActivity, "userMobile", "");
		String wybbToken = "";
		// If the stored token is not a String, the cast fails, the exception is swallowed and the
		// token stays empty, which counts as logged out.
		try {
			wybbToken = (String) SPUtils.get(mActivity, "wybbToken", "");
		} catch (Exception e) {

		}
		// Login state is true only when both the stored mobile number and the token are non-empty;
		// jump reads this state before opening any login-gated page.
		if (loginUserName.equals("") || wybbToken.equals("")) {
			StateCenter.getIntance().setLoginState(false);
		} else {
			StateCenter.getIntance().setLoginState(true);
		}
	}

	@Override
	public void initListener() {
		main_bbjy_title_right_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						ServiceCenterActivity.class).putExtra("VipSpecialVisible", true).putExtra("backVisible", true));
			}
		});
		main_bbjy_title_left_text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The title doubles as a retry button. When its text is the retry label set after
				// a failed fix, a tap reruns initData; otherwise it opens city selection with
				// request code 104, which onActivityResult handles.
				if (main_bbjy_title_left_text1.getText().toString().equals("重新定位")) {
					initData();
				} else {
					SelectCityActivity.start(mActivity, 104);
				}
			}
		});
	}

	/**
	 * Runs initData on the first resume after onCreate, and again on each resume until a station
	 * response with prices has been shown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (todayGasPriceList == null) {
			initData();
		}
	}

	/**
	 * 回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful city pick (code 104) is handled. The chosen name goes straight into
		// the title; stations are not reloaded here.
		if (resultCode == RESULT_OK) {
			if (requestCode == 104) {// 选择城市回调
				CityInfo cityInfo = (CityInfo) data.getSerializableExtra("key_extra_entity");
				main_bbjy_title_left_text1.setText(cityInfo.name);
			}
		}
	}

	/**
	 * Blocks a second free-insurance request while one is in flight. It is set back to true 1000
	 * ms after that request answers or fails.
	 */
	private boolean canJumpToMainfeiBao = true;// 可跳转到免费保的状态标识
	private Handler mHandler = new Handler();

	private HttpCallBack mGetAreas = new HttpCallBack() {
		@Override
		public boolean doSucess(Object data, String message, String url) {
			// Parses the raw response text. A missing data, citylist or md5 key, or bad JSON,
			// throws before anything is saved, and the exception is ignored. The md5 is saved on
			// every parsed reply, but the city JSON is stored only when citylist has entries, so a
			// reply with an empty list keeps the earlier stored list.
			JSONObject obj = null;
			try {
				obj = new JSONObject(data.toString());
				JSONObject dataObj = obj.getJSONObject("data");
				JSONArray jsonArray = dataObj.getJSONArray("citylist");
				String MD5 = "" + dataObj.get("md5");
				SPUtils.put(mActivity, "areaMD5", MD5);
				// 保存地址城市数据
				if (jsonArray.length() > 0) {
					SPUtils.put(mActivity, "cityArr", dataObj.toString());
				}

			} catch (JSONException e) {
			}
			return false;
		}

		@Override
		public boolean doFailure(HttpException error, String message, String url) {
			return false;
		}
	};

	/**
	 * Reloads stations for the stored city using the last fix's coordinates, which are null if no
	 * fix has succeeded yet. The title updates only if that response has code 1.
	 */
	class LocateReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			cityName = (String) SPUtils.get(mActivity, "sp_city_name", "");
			RequestCenter.getHomeGasStation(myLongitude, myLatitude, cityName, HomeGasStation);

		}
	}
	/**
	 * Reruns every startup request and recomputes the login state on each broadcast it receives.
	 */
	class LoginStatusReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			initData();
		}
	}

	/**
	 * Hands the reply to checkLogin and does nothing else.
	 */
	private HttpCallBack mGetAd = new HttpCallBack() {
		@Override
		public boolean doSucess(Object data, String message, String url) {
			checkLogin(data);
			return false;
		}

		@Override
		public boolean doFailure(HttpException error, String message, String url) {
			return false;
		}
	};
	private ShowUpVersion showUpVersion;// 版本更新对话框
	private HttpCallBack mLastVersion = new HttpCallBack() {
		@Override
		public boolean doSucess(Object data, String message, String url) {
			// The reply is read as a map whose data entry is a string map. A missing or
			// non-numeric appVersionCode leaves the remote version at 0.
			Map<String, String> resultMap = (Map<String, String>) ((HashMap<String, Object>) data).get("data");
			int appVersionCode = 0;
			try {
				appVersionCode = Integer.parseInt(resultMap.get("appVersionCode").toString());
			} catch (Exception e) {
			}
			String downloadUrl = resultMap.get("downloadUrl");
			String versionLog = resultMap.get("log");
			String appSize = resultMap.get("updateSize");
			// The download link is stored in SystemConfig on every reply, before the version
			// comparison.
			SystemConfig.DOWNLOAD_URL = downloadUrl;
			// The prompt appears only when the installed version code is lower than the remote
			// one, for example installed 12 against remote 13.
			if (AppUtils.getVersionCode(mActivity) < appVersionCode) {// 进行提示更新；
				showUpVersion = new ShowUpVersion(mActivity, downloadUrl,
						versionLog, appSize);
				// The dialog cannot be dismissed with back: pressing back closes the activity and
				// ends the whole process through System.exit.
				showUpVersion.setCancelable(false);
				showUpVersion.show();
				showUpVersion.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == event.KEYCODE_BACK) {
							finish();
							System.exit(0);
						}
						return false;
					}
				});
			}
			checkLogin(data);
			return false;
		}

		@Override
		public boolean doFailure(HttpException error, String message, String url) {
			return false;
		}
	};
	private HttpCallBack HomeGasStation = new HttpCallBack() {

		@Override
		public boolean doSucess(Object data, String message, String url) {
			HashMap<String,Object> resultData= (HashMap<String,Object>)data;
			// Only a response whose code is the Integer 1 is shown. Any other code, including a
			// non-Integer value, leaves the screen and todayGasPriceList unchanged; if no prices
			// were shown before, the next resume retries.
			if(resultData.get("code") instanceof Integer && (Integer)resultData.get("code")==1){
				initHomeGasStation(resultData);

			}

			return false;
		}

		@Override
		public boolean doFailure(HttpException error, String message, String url) {
			// A network failure goes to loadFailed and leaves todayGasPriceList as it was, so a
			// first-load failure is retried on the next resume.
			loadFailed();
			return false;
		}
	};

	// 首页初始化数据
	private void initHomeGasStation(HashMap<String,Object> resultData ) {
		// Shows the current cityName in the title, then fills the recommend pager and the price
		// scroller. If gasStationVo is not a list or is empty, both are emptied, so no station or
		// price of an earlier city stays on screen, and todayGasPriceList is left as it was.
		main_bbjy_title_left_text1.setText(cityName);
		// data and todayGasPrice are cast without checks; the prices entry is read only when at
		// least one station came back.
		HashMap<String,Object> Data = (HashMap<String,Object>)resultData.get("data");
		HashMap<String,Object> todayGasPrice = (HashMap<String,Object>)Data.get("todayGasPrice");

		ArrayList<HashMap<String,Object>> gasStationVo = null;
		if(Data.get("gasStationVo") instanceof ArrayList){
			gasStationVo = (ArrayList<HashMap<String,Object>>)Data.get("gasStationVo");
			// The instanceof check already rules out null, so the size check decides: an empty
			// list falls through to clear both views.
			if((gasStationVo!=null)&(gasStationVo.size()>0)){
				todayGasPriceList = (ArrayList<HashMap<String,Object>>)todayGasPrice.get("prices");
				// 滑动推荐UI
				bbjy_recommend_vp.setOffscreenPageLimit(3);
				bbjy_recommend_vp.setPageMargin(20);
				// Touches on the surrounding layout are forwarded to the pager, so swipes outside
				// the pager's own bounds still move it.
				bbjy_recommend_ll.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						return bbjy_recommend_vp.dispatchTouchEvent(arg1);
					}
				});
				bbjy_recommend_vp.setAdapter(new RecommendAdapter(gasStationVo, new String[]{myLongitude, myLatitude}, this));
				bbjy_recommend_vp.setDirection(com.fenvovio.wybbzhituanbao.view.WrapContentHeightViewPager.Direction.LEFT);
				// Starts at page size*100 instead of 0, for example page 300 for 3 stations. start
				// then begins auto-play in the LEFT direction set above.
				bbjy_recommend_vp.setCurrentItem(gasStationVo.size() * 100);
				bbjy_recommend_vp.start();
				// 实时油价
				limitScroll.setDataAdapter(new MyLimitScrollAdapter(todayGasPriceList, this));
				limitScroll.cancel();
				// Returning here skips the clearing below, which runs only for a missing or empty
				// station list.
				return;
			}
		}
		bbjy_recommend_vp.setAdapter(null);
		limitScroll.setDataAdapter(null);

	}

	private HttpCallBack mGetHomeData = new HttpCallBack() {
		@Override
		public boolean doSucess(Object data, String message, String url) {
			HomeInfos.AdvMap datas = null;
			// Parses the raw message text, not data, into HomeInfos. The ad map is used only when
			// code is 1 and data and advmap are present; otherwise only checkLogin runs.
			HomeInfos homeInfos = JSON.parseObject(message, HomeInfos.class);
			if (homeInfos != null && homeInfos.code == 1
					&& homeInfos.data != null && homeInfos.data.advmap != null) {
				datas = homeInfos.data.advmap;
			}
			if (datas != null) {
				// AP_34广告
				initBanners(datas.ap34);

				int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
				// 更多工具 AP_20 图标
				gvTools.setFocusable(false);
				// Each section updates only when its list meets its size requirement; otherwise
				// its views keep what an earlier reply set.
				if (datas.ap20 != null && datas.ap20.size() > 0) {
					gvTools.setAdapter(new ToolsAdapter(mActivity, width, datas.ap20));
					gvTools.setOnItemClickListener(mToolsItemClickListener);
				}

				// AP_32 广告
				if (datas.ap32 != null && datas.ap32.size() > 1) {
					ivAdTopLeft.setTag(datas.ap32.get(0));
					ivAdTopRight.setTag(datas.ap32.get(1));
					ImageLoader.getInstance().displayImage(
							"http://app.insureapp.example/uploads/"
									+ datas.ap32.get(0).advImagePath,
							ivAdTopLeft,Constants.getDefaultImageOptionsBig());
					ImageLoader.getInstance().displayImage(
							"http://app.insureapp.example/uploads/"
									+ datas.ap32.get(1).advImagePath,
							ivAdTopRight,Constants.getDefaultImageOptionsBig());
				}

				// AP_33 广告
				if (datas.ap33 != null && datas.ap33.size() > 3) {
					ivAdLeftTop.setTag(datas.ap33.get(0));
					ivAdLeftBottom.setTag(datas.ap33.get(1));
					ivAdRightTop.setTag(datas.ap33.get(2));
					ivAdRightBottom.setTag(datas.ap33.get(3));

					ImageLoader.getInstance().displayImage(
							"http://app.insureapp.example/uploads/"
									+ datas.ap33.get(0).advImagePath,
							ivAdLeftTop,Constants.getDefaultImageOptionsBig());
					ImageLoader.getInstance().displayImage(
							"http://app.insureapp.example/uploads/"
									+ datas.ap33.get(1).advImagePath,
							ivAdLeftBottom,Constants.getDefaultImageOptionsBig());
					ImageLoader.getInstance().displayImage(
							"http://app.insureapp.example/uploads/"
									+ datas.ap33.get(2).advImagePath,
							ivAdRightTop,Constants.getDefaultImageOptionsBig());
					ImageLoader.getInstance().displayImage(
							"http://app.insureapp.example/uploads/"
									+ datas.ap33.get(3).advImagePath,
							ivAdRightBottom,Constants.getDefaultImageOptionsBig());
				}

				// AP_23 横幅列表
				lvBanners.setFocusable(false);
				if (datas.ap23 != null && datas.ap23.size() > 0) {
					lvBanners
							.setAdapter(new BannerListAdapter(mActivity, datas.ap23));
					lvBanners.setOnItemClickListener(mOnBannerClickListener);
				}

				// AP_24 保险公司
				gvInsuranceCompany.setFocusable(false);
				if (datas.ap24 != null && datas.ap24.size() > 0) {
					gvInsuranceCompany.setAdapter(new InsuranceCompanyAdapter(
							mActivity, datas.ap24));
				}
				rlBanners.requestFocus();
				svHome.scrollTo(0, 0);
			}
			checkLogin(data);
			return false;
		}

		@Override
		public boolean doFailure(HttpException error, String message, String url) {
			return false;
		}
	};

	private OnItemClickListener mToolsItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The adapter item at the tapped position is taken as a HomeInfo; the banner list
			// listener below does the same.
			HomeInfo info = (HomeInfo) parent.getItemAtPosition(position);
			jump(info);
		}
	};

	private OnItemClickListener mOnBannerClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HomeInfo info = (HomeInfo) parent.getItemAtPosition(position);
			jump(info);
		}
	};

	private void initBanners(List<HomeInfo> list) {
		// A null or empty list leaves the pager as it was. For n items the pager gets n+2 images,
		// with the last item copied in front and the first copied at the end: [A, B, C] becomes
		// [C, A, B, C, A].
		if (list != null && list.size() > 0) {
			// The pager is a fragment looked up in the activity's layout on each call, not a view
			// bound by ButterKnife.
			cycleViewPager = (CycleViewPager) mActivity.getFragmentManager()
					.findFragmentById(R.id.fragment_cycle_viewpager_content);

			ArrayList<ImageView> views = new ArrayList<ImageView>();

			if (list.size() > 0) {
				// 将最后一个ImageView添加进来
				views.add(ViewFactory.getImageView(mActivity,
						list.get(list.size() - 1).advImagePath, Constants.IMAGE_OPTIONS_PLACEHOLDER));
				for (int i = 0; i < list.size(); i++) {
					views.add(ViewFactory.getImageView(mActivity,
							list.get(i).advImagePath, Constants.IMAGE_OPTIONS_PLACEHOLDER));
				}
				// 将第一个ImageView添加进来
				views.add(ViewFactory.getImageView(mActivity,
						list.get(0).advImagePath, Constants.IMAGE_OPTIONS_PLACEHOLDER));

				// 设置循环，在调用setData方法前调用
				cycleViewPager.setCycle(true);
				cycleViewPager.setIndicatorsIsShow();
				cycleViewPager.setData(views, list, mAdCycleViewListener, mActivity);

				// A single banner is not auto-scrolled; two or more advance every 6000 ms.
				if (list.size() == 1) {
					cycleViewPager.setWheel(false);
				} else {
					cycleViewPager.setWheel(true);
					// 设置轮播时间
					cycleViewPager.setTime(6000);
				}
				// 设置圆点指示图标组居中显示
				cycleViewPager.setIndicatorCenter();
			}
			rlBanners.requestFocus();
		}

	}

	/**
	 * 监听首页中央广告栏， 跳转时传递信息
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(Object info, int position, View imageView) {
			// Clicks reach jump only while cycling is on, and initBanners always turns it on
			// before setData.
			if (cycleViewPager.isCycle()) {
				HomeInfo advInfo = (HomeInfo) info;
				jump(advInfo);
			}
		}
	};

	@OnClick(R.id.llTabHomePage)
	public void onTabHomePageClickListener() {// 首页
		// 当前页
	}

	@OnClick(R.id.llTabInsurance)
	public void onTabInsuranceClickListener() {// 买保险
		// Each tab builds a synthetic HomeInfo with needLogin 1 and type 2, so it passes through
		// jump's login check and menu-code path like a server-sent item. The menu code travels as
		// text in appUrl and is parsed back into a number there.
		HomeInfo info = new HomeInfo();
		info.needLogin = 1;
		info.type = 2;
		info.appUrl = String.valueOf(HomeMenu.CarInsurance.type);
		jump(info);
	}

	@OnClick(R.id.llTabMainTain)
	public void onTabMainTainClickListener() {// I要保养
		HomeInfo info = new HomeInfo();
		info.needLogin = 1;
		info.type = 2;
		info.appUrl = String.valueOf(HomeMenu.ServiceCenter.type);
		jump(info);
	}

	@OnClick(R.id.llTabMine)
	public void onTabMineClickListener() {// 我的
		HomeInfo info = new HomeInfo();
		info.needLogin = 1;
		info.type = 2;
		info.appUrl = String.valueOf(HomeMenu.PersonalCenter.type);
		jump(info);
	}

	@OnClick(R.id.ivAdTopLeft)
	public void onIvAdTopLeftClick() {
		// The tag stays null until mGetHomeData receives at least two ap32 items, so taps before
		// then do nothing; the other ad images follow the same rule with ap32 or ap33.
		if (ivAdTopLeft.getTag() != null) {
			jump((HomeInfo) ivAdTopLeft.getTag());
		}
	}

	@OnClick(R.id.ivAdTopRight)
	public void onIvAdTopRightClick() {
		if (ivAdTopRight.getTag() != null) {
			jump((HomeInfo) ivAdTopRight.getTag());
		}
	}

	@OnClick(R.id.ivAdLeftTop)
	public void onIvAdLeftClick() {
		if (ivAdLeftTop.getTag() != null) {
			jump((HomeInfo) ivAdLeftTop.getTag());
		}
	}

	@OnClick(R.id.ivAdLeftBottom)
	public void onIvAdLeftBottomClick() {
		if (ivAdLeftBottom.getTag() != null) {
			jump((HomeInfo) ivAdLeftBottom.getTag());
		}
	}

	@OnClick(R.id.ivAdRightTop)
	public void onIvAdRightTopClick() {
		if (ivAdRightTop.getTag() != null) {
			jump((HomeInfo) ivAdRightTop.getTag());
		}
	}

	@OnClick(R.id.ivAdRightBottom)
	public void onIvAdRightBottomClick() {
		if (ivAdRightBottom.getTag() != null) {
			jump((HomeInfo) ivAdRightBottom.getTag());
		}
	}

	/**
	 * Returns true for a click that should be dropped. Example with lastClickTime at 1000: a tap
	 * at 1200 is 200 ms later, not above 300, so it is dropped and 1000 stays; a tap at 1301 is
	 * 301 ms later, so it is accepted and becomes the new reference.
	 */
	private boolean isStraightClick() {
		boolean result = false;
		long nowTime = System.currentTimeMillis();
		if (nowTime - lastClickTime > SPACETIME_CLICK) {
			lastClickTime = nowTime;
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	private void jump(HomeInfo info) {
		// The debounce is checked before the login check, so a dropped tap never opens the login
		// page either.
		if (isStraightClick()) {
			return;
		}
		// A login-gated item opens the login page when the user is logged out, whatever its type.
		// Otherwise type 1 opens a web page built from the fixed host plus advUrl, type 2 parses
		// appUrl as a menu code, and any other type does nothing.
		if (info.needLogin == 1 && !StateCenter.getIntance().isLoginState()) {
			LoginActivity.start(mActivity);
		} else if (info.type == 1) {// WebView
			GasFillingCardActvity.start(mActivity,
					"http://app.insureapp.example/" + info.advUrl, info.advTitle);
		} else if (info.type == 2) {// 跳转
			try {
				int menuType = Integer.parseInt(info.appUrl);
				jumpOtherPage(menuType);
			} catch (NumberFormatException e) {
				// A non-numeric appUrl is only printed, and no page opens.
				e.printStackTrace();
			}
		}
	}

	// 按菜单类型跳转到对应页面
	private void jumpOtherPage(int menuType) {
		// Compares against each HomeMenu code in turn; the first match wins and an unmatched code
		// does nothing. Branches that need extras such as backVisible or beForm build their own
		// Intent, and the others use the class-only helper.
		if (menuType == HomeMenu.CarInsurance.type) {// 汽车保险
			Intent intent = new Intent(mActivity, FeePointActivity.class);
			intent.putExtra("beForm", "MainActivity").putExtra("backVisible", true);
			mActivity.startActivity(intent);
		} else if (menuType == HomeMenu.InsuranceAccident.type) {// 百万保险
			startActivity(MillionBuyActivity.class);
		} else if (menuType == HomeMenu.InsuranceHealthy.type) {// 健康险
			startActivity(JiuJiuBuyActivity.class);
		} else if (menuType == HomeMenu.InsuranceRedEnvelope.type) {// 红包保险

			startActivity(RedEnvelopeBuyActivity.class);
		} else if (menuType == HomeMenu.MyWallet.type) {// 我的钱包
			startActivity(WalletClassifyActivity.class);
		} else if (menuType == HomeMenu.ServiceCenter.type) {// 服务中心 I要保养
			Intent intent = new Intent(mActivity, ServiceCenterActivity.class);
			intent.putExtra("backVisible", true);
			mActivity.startActivity(intent);
		} else if (menuType == HomeMenu.PersonalCenter.type) {// 个人中心
			Intent intent = new Intent(mActivity, UserCenterActivity.class);
			intent.putExtra("backVisible", true);
			mActivity.startActivity(intent);
		} else if (menuType == HomeMenu.MyFriend.type) {// 我的朋友
			startActivity(PartnerActivity.class);
		} else if (menuType == HomeMenu.MyOrder.type) {// 我的订单
			startActivity(MyOrderActivityNew.class);
		} else if (menuType == HomeMenu.InviteFriend.type) {// 好友邀请
			startActivity(ShareActivity.class);
		} else if (menuType == HomeMenu.MyRedEnvelope.type) {// 我的红包
			startActivity(MyRedEnvelope.class);
		} else if (menuType == HomeMenu.MybankCard.type) {// 我的银行卡
			startActivity(new Intent(mActivity, BankActivity.class).putExtra(
					"from", "UserCenterActivity"));
		} else if (menuType == HomeMenu.AddressManager.type) {// 地址管理
			startActivity(AddressActivity.class);
		} else if (menuType == HomeMenu.MyGarage.type) {// 我的车库
			Intent intent = new Intent(mActivity, MyCarActivity.class);
			intent.putExtra("beForm", "wybbzhituanbao.MainActivity");
			mActivity.startActivity(intent);
		} else if (menuType == HomeMenu.FreeWarrantyOrder.type
				|| menuType == HomeMenu.FreeInsurance.type) {// 免费保单、免费保险
			// The flag blocks a second request until 1000 ms after the first one answers. The page
			// opens only when the reply code is 1, and the menu code captured in the callback
			// picks which page.
			if (canJumpToMainfeiBao) {
				canJumpToMainfeiBao = false;

				RequestCenter.getSelectInsurance(new HttpCallBack() {

					@Override
					public boolean doSucess(Object data, String message, String url) {
						BaseEntity entity = JSON.parseObject(message, BaseEntity.class);
						if (entity.code == 1) {
							if (menuType == HomeMenu.FreeWarrantyOrder.type)
								startActivity(FreeOrderActivity.class);
							else if (menuType == HomeMenu.FreeInsurance.type)
								startActivity(FreeActvity.class);
						} else {
							// A reply code other than 1 is passed to checkLogin instead of opening
							// a page.
							checkLogin(data);
						}

						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								canJumpToMainfeiBao = true;
							}
						}, 1000);
						return false;
					}

					@Override
					public boolean doFailure(HttpException error, String message,
							String url) {
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								canJumpToMainfeiBao = true;
							}
						}, 1000);
						return false;
					}
				});
			}
		} else if (menuType == HomeMenu.Carinsuranceknowledge.type) {// 汽车保险知识
			startActivity(KnowledgeActivity.class);
		} else if (menuType == HomeMenu.ABOUTCOMPANY.type) {// 关于公司
			startActivity(AboutActivity.class);
		} else if (menuType == HomeMenu.ExitLogin.type) {// 退出登录

			// The button in the negative slot performs the sign-out. It marks the user logged out,
			// clears the stored mobile number and token (so initData also reads logged out), signs
			// the analytics profile off and removes all WebView cookies. The other button only
			// closes the dialog.
			new AlertDialog.Builder(mActivity).setTitle("提醒").setMessage("确定退出登录?")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
							StateCenter.getIntance().setLoginState(false);
							SPUtils.put(mActivity, "userMobile", "");
							SPUtils.put(mActivity, "wybbToken", "");

							MobclickAgent.onProfileSignOff();//友盟统计账号登出
							CookieSyncManager.createInstance(mActivity);
							CookieManager cookieManager = CookieManager.getInstance();
							cookieManager.removeAllCookie();
							T.show(mActivity, R.string.exit_success, 0);
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int i) {
				}
			}).create().show();

		} else if (menuType == HomeMenu.EditUserFace.type) {// 个性头像
			startActivity(UserHeadActivity.class);
		} else if (menuType == HomeMenu.PersionInfo.type) {//个人信息
			startActivity(UserActivity.class);
		} else if (menuType == HomeMenu.GasFillingCard.type) {//宝贝加油
			GasFillingCardActvity.start(mActivity, "http://app.insureapp.example/wx/refuelCard/toPriceExplain", "宝贝加油");
		} else if (menuType == HomeMenu.weiZhuang.type) {//违章查询

			Intent intent = new Intent(mActivity, weiZhangCheckActivity.class);
			intent.putExtra("beForm", "");
			mActivity.startActivity(intent);
		} else if (menuType == HomeMenu.xiaoXi.type) {
			startActivity(MessageCenterActivity.class);
		} else if (menuType == HomeMenu.refuel.type) {//加油
			((HomeActivity) getParent()).jumpHome("CAR_BUY_SELECT_ACTIVITY");


		}
	}

	/**
	 * Class-only shortcut used by most branches above; unlike the Intents built in those branches,
	 * it adds no extras.
	 */
	private void startActivity(Class activityClass) {
		startActivity(new Intent(mActivity, activityClass));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is acted on, and the method returns false for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}

		return false;
	}

	private void exitBy2Click() {
		// The first press sets isExit and shows a toast; a second press within 2000 ms finishes
		// the activity and ends the process. The timer cancels itself after clearing the flag, so
		// each window uses one timer thread, which then stops.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					tExit.cancel();
				}
			}, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Undoes the registration made in onCreate, so LocateReceiver cannot fire after the
		// activity is destroyed.
		unregisterReceiver(mLocateReceiver);
	}

	/**
	 * The location listener is removed and the service stopped on every pause. Both are set up
	 * again only when initData runs, and onResume runs initData only while todayGasPriceList is
	 * null.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (locationService != null) {
			locationService.unregisterListener(mListener);
			locationService.stop();
		}
	}

}
