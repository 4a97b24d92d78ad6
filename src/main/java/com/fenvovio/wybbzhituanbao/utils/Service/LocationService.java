/*
 * Wraps one Baidu LocationClient together with a default option, built once when first needed, and
 * an optional custom option. The constructor applies the default option. Callers register
 * listeners and then start and stop the client, and setLocationOption changes the option after
 * stopping the client. isLocated is a static check that callers apply to each result.
 */
package com.fenvovio.wybbzhituanbao.utils.Service;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务的封装：一个LocationClient，默认定位参数和自定义定位参数
 */
public class LocationService {

	private LocationClient client;
	private LocationClientOption mOption;
	private LocationClientOption customOption;

	public LocationService(Context context) {
		client = new LocationClient(context);
		client.setLocOption(getDefaultLocationClientOption());
	}

	/**
	 * 是否定位成功：GPS、网络、缓存或离线定位得到的位置；其他类型都是定位失败
	 */
	public static boolean isLocated(BDLocation location) {
		// Five location types count as a fix, including the offline result flagged as a network
		// failure; a null result or any other type counts as failed.
		if (location == null) {
			return false;
		}
		int type = location.getLocType();
		return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
				|| type == BDLocation.TypeCacheLocation || type == BDLocation.TypeOffLineLocation
				|| type == BDLocation.TypeOffLineLocationNetworkFail;
	}

	/**
	 * 注册定位监听
	 */
	public boolean registerListener(BDLocationListener listener) {
		// Null is rejected, so the client is never given a null listener; true means the listener
		// was registered.
		if (listener == null) {
			return false;
		}
		client.registerLocationListener(listener);
		return true;
	}

	public void unregisterListener(BDLocationListener listener) {
		if (listener != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	/**
	 * 设置定位参数（定位中会先停止），保存为自定义参数
	 */
	public boolean setLocationOption(LocationClientOption option) {
		if (option == null) {
			return false;
		}
		// The client is stopped before the option changes and is not restarted, so callers must
		// call start again.
		if (client.isStarted()) {
			client.stop();
		}
		customOption = option;
		client.setLocOption(option);
		return true;
	}

	/**
	 * 自定义定位参数，没有设置过则为默认参数
	 */
	public LocationClientOption getOption() {
		// Unlike the option the client is using, this falls back to the default when no custom
		// option has been set.
		return customOption == null ? getDefaultLocationClientOption() : customOption;
	}

	/**
	 * 默认定位参数：高精度，百度经纬度坐标，需要地址，单次定位
	 */
	public LocationClientOption getDefaultLocationClientOption() {
		// Built once and cached, so later calls return the same object and a change made to it
		// affects every later use. A scan span of 0 asks for a single fix per start rather than
		// repeated updates.
		if (mOption == null) {
			mOption = new LocationClientOption();
			mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			mOption.setCoorType("bd09ll");
			mOption.setScanSpan(0);
			mOption.setIsNeedAddress(true);
			mOption.setOpenGps(true);
		}
		return mOption;
	}

	public void start() {
		// The isStarted guard makes a repeated start or stop do nothing.
		if (!client.isStarted()) {
			client.start();
		}
	}

	public void stop() {
		if (client.isStarted()) {
			client.stop();
		}
	}

	public boolean isStarted() {
		return client.isStarted();
	}
}
