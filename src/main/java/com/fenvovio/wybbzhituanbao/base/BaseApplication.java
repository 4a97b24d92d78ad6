/*
 * Runs once per process, before any activity. It stores the application context for static access,
 * constructs HttpManager, sets up the ImageLoader singleton with default settings and creates one
 * LocationService.
 */
package com.fenvovio.wybbzhituanbao.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fenvovio.wybbzhituanbao.utils.Service.LocationService;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;

/**
 * Application类：全局Context、图片加载器和共享的定位服务
 */
public class BaseApplication extends Application {

	/**
	 * Set in onCreate, so getContext returns null if called before then.
	 */
	private static Context context;

	/**
	 * 共享的定位服务（低于Android 6.0的界面使用）
	 */
	public LocationService locationService;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// HttpManager的静态context只在构造时设置
		new HttpManager();
		// The adapters call ImageLoader.getInstance().displayImage, which needs this init to have
		// run first.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(getApplicationContext()));
		locationService = new LocationService(getApplicationContext());
	}

	/**
	 * 获取全局Context
	 */
	public static Context getContext() {
		return context;
	}
}
