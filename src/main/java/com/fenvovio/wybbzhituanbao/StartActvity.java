/*
 * Splash screen that shows the app version and, 1.7 seconds later, goes either to the guide or to
 * the main screen and then closes itself. The choice reads the guidShow preference, which defaults
 * to true and is set to false on the first run, so the guide appears only once until the app data
 * is cleared. When SystemConfig.isPinyou is set, that first run also passes a PYOrder carrying the
 * device ID to Tracking.conversion. onDestroy drops the pending message so no screen is opened
 * after the splash is gone.
 */
package com.fenvovio.wybbzhituanbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.bridenia.sdk.ad.open.PYOrder;
import com.bridenia.sdk.ad.open.Tracking;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.comm.android.AppUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

/***
 * 欢迎页
 */
public class StartActvity extends BaseActivity{
	
	@ViewInject(R.id.app_version)
	private TextView appVersion;
	//设备IMEI
	private String imeiId = "";
	
	private Handler startHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			//导航页标志位Boolean
			boolean GuidShow = (Boolean) SPUtils.get(StartActvity.this, "guidShow", true);
			// True only on the first run, or when the preference is missing, because it defaults
			// to true.
			if (GuidShow) {
				//导航页是否显示
				Intent intent = new Intent(StartActvity.this,GuideActivity.class);
				startActivity(intent); 
				//设置初始导航页标志位  只显示一次
				SPUtils.put(StartActvity.this, "guidShow", false);
				if (SystemConfig.isPinyou) {
					//检查内存卡并写入
			        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			        	SPUtils.put(StartActvity.this, "guidShow", false); 
			        }
	            	try {
	    				PYOrder order = new PYOrder();
	    				TelephonyManager imeitm = (TelephonyManager)StartActvity.this.getSystemService(TELEPHONY_SERVICE); 
	    		    	imeiId = imeitm.getDeviceId();
	    		    	// getDeviceId can return null, so the unique ID is set only when a value
	    		    	// came back.
	    		    	if (imeiId != null) {
	    					order.setUniqueId(
	    		    				((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId());
	    		    	}
	    		    	Tracking.conversion(StartActvity.this, "7955", order,null);
	    			} catch (Exception e1) {
	    				e1.printStackTrace();
	    			}
				}
			}else {
				jump2MainActivity();
			}
		  // Both branches finish the splash so Back does not return to it, and returning true
		  // marks the message as handled.
		  finish();
		  return true;
			
		}
	});


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		ViewUtils.inject(this);
		
		initView();
		initData();
		//1.7s后跳转
		startHandler.sendEmptyMessageDelayed(0, 1700);
	}
	
	@Override
	protected void onDestroy() {
		// Removing the pending message stops the delayed handler from opening a screen after the
		// user has left the splash.
		startHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void initView() {
		appVersion.setText("版本号："+AppUtils.getVersionName(this));
		
	}


	@Override
	public void initData() {
		
	}


	@Override
	public void initListener() {
		
	}
	
}
