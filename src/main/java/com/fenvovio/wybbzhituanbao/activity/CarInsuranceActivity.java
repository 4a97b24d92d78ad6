/*
 * Shows a car-insurance entry screen with two server-fed ad lists (a grid and a list), a
 * plate-area picker button and a plate-number field that lead to the car purchase screen. initData
 * fires two requests, and both answers come back through doSucess, which dispatches on the request
 * url. The ad answer goes to upView, and the plate-area answer goes to initCarNoAreaList, which
 * stores short names in ProductDataCenter for the picker. Tapping an ad runs jmpVirw, which
 * applies a 300 ms repeat-click guard and an optional login check, then opens a web page or maps a
 * numeric code to a screen through jmpActivity. resultData is shared state: doSucess sets it and
 * the two helpers read it immediately afterwards.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.about.AboutActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.MillionBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarBuySelectActivity;
import com.fenvovio.wybbzhituanbao.activity.car.MyCarActivity;
import com.fenvovio.wybbzhituanbao.activity.knowledge.KnowledgeActivity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.MyRedEnvelope;
import com.fenvovio.wybbzhituanbao.activity.order.FreeOrderActivity;
import com.fenvovio.wybbzhituanbao.activity.order.MyOrderActivityNew;
import com.fenvovio.wybbzhituanbao.activity.serviceCenter.ServiceCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletClassifyActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeBuyActivity;
import com.fenvovio.wybbzhituanbao.adapter.AdvAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.entity.BaseEntity;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.GifView;
import com.fenvovio.wybbzhituanbao.view.MyGridView;
import com.fenvovio.wybbzhituanbao.view.MyListView;
import com.fenvovio.wybbzhituanbao.view.RightCityBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class CarInsuranceActivity extends BaseActivity implements HttpCallBack {

	/**
	 * Ad entries from the "ap17" and "ap18" keys. They stay null until upView runs, and each item
	 * listener indexes into them by adapter position, so each list must be the one its adapter was
	 * built from.
	 */
	private ArrayList<HashMap<String, Object>> horizontallist,verticalist;
	/**
	 * The last response map, set by doSucess and read by upView and initCarNoAreaList.
	 */
	private HashMap<String, Object> resultData;
	@ViewInject(R.id.car_inserance_gv)
	private MyGridView car_inserance_gv;
	@ViewInject(R.id.car_inserance_lv)
	private MyListView car_inserance_lv;
	
	@ViewInject(R.id.car_inserance_go)
	private GifView car_inserance_go;
	@ViewInject(R.id.car_inserance_go_rl)
	private RelativeLayout car_inserance_go_rl;
	
	@ViewInject(R.id.car_inserance_num_bt)
	private Button car_inserance_num_bt;
	@ViewInject(R.id.car_inserance_num_et)
	private EditText car_inserance_num_et;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_insurance);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name , R.string.top_bar_car_insurance);
		
		car_inserance_go.setMovieResource(R.drawable.car_inserance_go);
		// A missing "backVisible" extra, or no extras at all, reads as false, which hides the back
		// arrow.
		Boolean backVisible = this.getIntent().getBooleanExtra("backVisible", false);
		if(!backVisible){
			setTopbarLeftImageVisible(View.GONE);
		}
	}

	@Override
	public void initData() {
		//获取广告列表以及车牌省份简称列表
		RequestCenter.getByApGroup("baoXian", this);
		
		RequestCenter.getAllCarNoAreaList(this);
		
	}

	@Override
	public void initListener() {
		car_inserance_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				jmpVirw(horizontallist,position);
				
			}
		});
						
		car_inserance_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				jmpVirw(verticalist,position);
			}
		});
		
		
		car_inserance_num_bt.setOnClickListener(new View.OnClickListener() {
			
			// This field belongs to the anonymous listener, so it survives between button clicks.
			// It holds the last confirmed picker position and is passed to setData so the picker
			// reopens there.
			public int couPossion;

			@Override
			public void onClick(View v) {
				
				Effectstype effect = Effectstype.Slideright;
		    	
		          final RightCityBuilder dialogBuilder = RightCityBuilder.getInstance(CarInsuranceActivity.this);
		          
		          dialogBuilder
			                .withTitle("车牌号码")
			                .setDefPosion(0)
			                .isCancelableOnTouchOutside(true)
			                .withDuration(500)
			                .withEffect(effect)
			                .isCancelableOnTouchOutside(false)
			                .setData(ProductDataCenter.getInstance().getRootArea(),couPossion)
			                .setButton1Click(new View.OnClickListener() {//确认按钮
			                    @Override
			                    public void onClick(View v) {
			                    	
			                    	// MenuResult holds the picker's current position and text;
			                    	// both are read only when the user confirms.
			                    	int position = MenuResult.getInstance().getPosition();
			                    	couPossion = position;
			                    	
					            	String num = MenuResult.getInstance().getContent();
					  
					            	// When the picker reports no content (null or empty), the
					            	// button falls back to "京".
					            	if(num==null||"".equals(num)){
					            		car_inserance_num_bt.setText("京");
			                    	}else{
			                    		car_inserance_num_bt.setText(MenuResult.getInstance().getContent());
			                    	}
					            	
			                        dialogBuilder.dismiss();
			                    }
			                })
			                .show();  
				
			}
		});
		
		car_inserance_go_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Logged-out users are sent to login first; logged-in users still need a non-empty
				// plate number before moving on.
				if(!StateCenter.getIntance().isLoginState()){
					LoginActivity.start(mActivity);
				}else{
					if(!TextUtils.isEmpty(car_inserance_num_et.getText().toString())){
						
						// carNoArea is the button's current text, i.e. whatever the picker last
						// set, or the layout's initial text if the picker was never confirmed.
						startActivity(new Intent(CarInsuranceActivity.this , CarBuySelectActivity.class).putExtra("beForm", "CarInsuranceActivity").putExtra("carNoArea", car_inserance_num_bt.getText().toString()).putExtra("carNo", car_inserance_num_et.getText().toString()));
					}else{
						T.show(CarInsuranceActivity.this, "车牌号不能为空", 0);
					}
				}
			}
		});
	}


	@Override
	public boolean doSucess(Object data, String message, String url) {
		super.doSucess(data, message, url);
		
		// Every response is handled as a map, and the code reads its "code", "message" and "data"
		// keys.
		resultData = (HashMap<String, Object>) data;
		
		// If "code" is not an Integer, nothing happens at all, not even the error toast.
		if(resultData.get("code") instanceof Integer){
			// Code 1 means success; any other integer shows the server's message.
			if((Integer) resultData.get("code") == 1){
			
				//获得同url的返回值
				if ("app/adv/getByApGroup.json".equals(url)) {//广告列表

					if (resultData != null) {
						upView();
					}
				
				}
				
				if ("app/ins/getAllCarNoAreaList.json".equals(url)) {//缩写车牌数据

					initCarNoAreaList();
				}
				
			}else{
				T.show(this, resultData.get("message").toString(), 0);
			}
		}
		
		return false;
	}
	
	/**
	 * Expects data.rootAreaList to be a list of maps that each carry "shortName", and keeps the
	 * server's order; for example [{shortName:"京"},{shortName:"沪"}] becomes ["京","沪"]. If
	 * rootAreaList is absent or not an ArrayList, the stored areas are left unchanged.
	 */
	private void initCarNoAreaList() {
		HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
		
		if(Data.get("rootAreaList") instanceof ArrayList){
			ArrayList<HashMap<String, Object>> rootAreaList = (ArrayList<HashMap<String, Object>>) Data.get("rootAreaList");
			
			ArrayList<String> rootArea = new ArrayList<String>();
			
			for(int i=0;i<rootAreaList.size();i++){
				
				rootArea.add(rootAreaList.get(i).get("shortName").toString());
				
			}
			ProductDataCenter.getInstance().setRootArea(rootArea);
					
		}
		
	}


	private void upView() {
		HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
		
		// The +"" turns a missing md5Str into the text "null" before it is stored under "MD5".
		SPUtils.put(mActivity, "MD5", Data.get("md5Str")	+"");
		HashMap<String, Object> advmapData = (HashMap<String, Object>) Data.get("advmap");
		if (advmapData == null) {// flag 1: the cached lists already shown are current
			return;
		}
		
		// "ap17" feeds the grid and "ap18" the list; the "H" and "V" arguments tell AdvAdapter
		// which layout style to use.
		horizontallist = (ArrayList<HashMap<String, Object>>) advmapData.get("ap17");
		verticalist = (ArrayList<HashMap<String, Object>>) advmapData.get("ap18");
		car_inserance_gv.setAdapter(new AdvAdapter(horizontallist,"H",this));
		car_inserance_lv.setAdapter(new AdvAdapter(verticalist,"V",this));
		
	}
	
	/**
	 * Checks run in order: needLogin "1" while logged out opens login; type "1" opens a web page
	 * at the base address plus advUrl, titled advTitle; type "2" routes the numeric appUrl to
	 * jmpActivity. Any other type does nothing. Values are compared as text via +"", so Integer 1
	 * and String "1" both match.
	 */
	private void jmpVirw(ArrayList<HashMap<String, Object>> adVlist,int position) {
		if(!isStraightClick()){
			HashMap<String, Object> Map = adVlist.get(position);
			
			String s = Map.get("needLogin")+"";
			if ("1".equals(Map.get("needLogin")+"") && !StateCenter.getIntance().isLoginState()) {
				LoginActivity.start(mActivity);
				return;
			}else if("1".equals(Map.get("type")+"")){
				GasFillingCardActvity.start(mActivity, "http://app.example/"+Map.get("advUrl"), Map.get("advTitle").toString());
				return;
			}else if("2".equals(Map.get("type")+"")){
				// appUrl must be integer text, or parseInt throws NumberFormatException.
				int url = Integer.parseInt(Map.get("appUrl")+"");
				jmpActivity(url);
				return;
			}
		}
		
	}
	/**
	 * Shorthand for opening a screen with no extras.
	 */
	private void startActivity(Class activityClass){
		startActivity(new Intent(mActivity,activityClass));
	}
	/**
	 * Maps a Constants.HomeMenu type code to a screen. The first matching branch wins, and an
	 * unknown code does nothing.
	 */
	private void jmpActivity(int url) {
		
		if (url == Constants.HomeMenu.CarInsurance.type) {// 汽车保险
			Intent intent = new Intent(mActivity, CarBuySelectActivity.class);
			intent.putExtra("beForm", "MainActivity").putExtra("backVisible", true);
			mActivity.startActivity(intent);
		} else if (url == Constants.HomeMenu.InsuranceAccident.type) {// 百万意外险
			startActivity(MillionBuyActivity.class);
		} else if (url == Constants.HomeMenu.InsuranceHealthy.type) {// 九久慢病险
			startActivity(JiuJiuBuyActivity.class);
		} else if (url == Constants.HomeMenu.InsuranceRedEnvelope.type) {// 微信红包险
			startActivity(RedEnvelopeBuyActivity.class);
		} else if (url == Constants.HomeMenu.MyWallet.type) {// 我的钱包
			startActivity(WalletClassifyActivity.class);
		} else if (url == Constants.HomeMenu.ServiceCenter.type) {// 服务中心
			Intent intent = new Intent(mActivity, ServiceCenterActivity.class);
			intent.putExtra("backVisible", true);
			mActivity.startActivity(intent);
		} else if (url == Constants.HomeMenu.PersonalCenter.type) {// 个人中心
			Intent intent = new Intent(mActivity, UserCenterActivity.class);
			intent.putExtra("backVisible", true);
			mActivity.startActivity(intent);
		} else if (url == Constants.HomeMenu.MyFriend.type) {// 我的朋友
			startActivity(PartnerActivity.class);
		} else if (url == Constants.HomeMenu.MyOrder.type) {// 我的订单
			startActivity(MyOrderActivityNew.class);
		} else if (url == Constants.HomeMenu.InviteFriend.type) {// 邀请朋友
			startActivity(ShareActivity.class);
		} else if (url == Constants.HomeMenu.MyRedEnvelope.type) {// 我的红包
			startActivity(MyRedEnvelope.class);
		} else if (url == Constants.HomeMenu.MybankCard.type) {// 我的银行卡
			startActivity(new Intent(mActivity, BankActivity.class).putExtra("from", "UserCenterActivity"));
		} else if (url == Constants.HomeMenu.AddressManager.type) {// 地址管理
			startActivity(AddressActivity.class);
		} else if (url == Constants.HomeMenu.MyGarage.type) {// 我的车库
			Intent intent = new Intent(mActivity, MyCarActivity.class);
			intent.putExtra("beForm", "CarInsuranceActivity");
			mActivity.startActivity(intent);
		} else if (url == Constants.HomeMenu.FreeWarrantyOrder.type || url == Constants.HomeMenu.FreeInsurance.type) {// 免修和免保订单
			//增加拦截，防止重复请求
			if(canJumpToMainfeiBao){
				// The flag is cleared before the request and restored one second after either
				// callback, so taps during the request and for one second after it are ignored.
				canJumpToMainfeiBao = false;
			RequestCenter.getSelectInsurance(new HttpCallBack() {
				
				@Override
				public boolean doSucess(Object data, String message, String requestUrl) {
					
					// The raw message text is parsed into BaseEntity. Code 1 opens the order list
					// that matches the captured outer url, not requestUrl; any other code is
					// handed to checkLogin.
					BaseEntity baseEntity = JSON.parseObject(message, BaseEntity.class);
					if(baseEntity.code ==1){
						if (url == Constants.HomeMenu.FreeWarrantyOrder.type ) {// 免修订单
							startActivity(FreeOrderActivity.class);
						} else if (url == Constants.HomeMenu.FreeInsurance.type ) {// 免保订单
							startActivity(FreeActvity.class);
						}
					}else{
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
				public boolean doFailure(HttpException error, String message, String url) {
					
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
		} else if (url == Constants.HomeMenu.Carinsuranceknowledge.type) { // 保险知识
			startActivity(KnowledgeActivity.class);
		}else if(url == Constants.HomeMenu.ABOUTCOMPANY.type){//关于我们
			startActivity(AboutActivity.class);
		} 
		else if (url == Constants.HomeMenu.ExitLogin.type) {// 退出登录

			// The negative button is labelled "确定" and performs the logout; the positive button is
			// labelled "取消" and does nothing. Logout clears the login flag, the stored mobile and
			// token, the analytics profile and all WebView cookies.
			new AlertDialog.Builder(mActivity).setTitle("提醒")
					.setMessage("确定退出登录?")
					.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// 置登录状态为未登录
									StateCenter.getIntance().setLoginState(false);
									SPUtils.put(mActivity, "userMobile" , "");
									SPUtils.put(mActivity, "wybbToken" , "");
									// 清除登录信息
									MobclickAgent.onProfileSignOff();
									// On older Android versions, CookieSyncManager must be created
									// before CookieManager is used.
									CookieSyncManager.createInstance(mActivity);
									CookieManager.getInstance()
											.removeAllCookie();
									T.show(mActivity, R.string.exit_success,
											0);
								}
							})
					.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
		} else if (url == Constants.HomeMenu.EditUserFace.type) {// 更换头像
			startActivity(UserHeadActivity.class);
		} else if (url == Constants.HomeMenu.PersionInfo.type) {// 个人资料
			startActivity(UserActivity.class);
		} else if (url == Constants.HomeMenu.GasFillingCard.type) {// 宝贝加油

			GasFillingCardActvity.start(mActivity,
					"http://app.example/wx/refuelCard/toPriceExplain",
					"宝贝加油");
		}
		
	}
	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		return super.doFailure(error, message, url);
	}
	
	
	/**
	 * Window in milliseconds within which a second ad tap is treated as a repeat.
	 */
	private final int SPACETIME_CLICK = 300;
	private long lastClickTime;
	private boolean canJumpToMainfeiBao  = true;
	/**
	 * Created on the activity's thread, so the delayed flag resets run on the UI thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Returns true for a repeat tap. A rejected tap does not move lastClickTime: with taps at
	 * 1000, 1200 and 1400 ms, the 1200 tap is rejected (200 ≤ 300) and the 1400 tap is accepted
	 * (400 > 300).
	 */
	private boolean isStraightClick() {
		long nowTime = System.currentTimeMillis();
		if (nowTime - lastClickTime > SPACETIME_CLICK) {
			lastClickTime = nowTime;
			return false;
		}
		return true;
	}
}
