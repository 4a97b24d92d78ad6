/*
 * Checks whether the device's location providers are on and, when they are not, sends the user to
 * the system location settings.
 */
package com.fenvovio.wybbzhituanbao.utils.Service;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 系统定位开关工具
 */
public class LocationUtils {

	/**
	 * GPS或网络定位已打开
	 */
	public static boolean isOPen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// True when either GPS or network location is enabled; a missing LocationManager counts as
		// off.
		return lm != null
				&& (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	/**
	 * 打开系统定位设置页，由用户打开定位
	 */
	public static void openGPS(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK lets this run from a context that is not an activity, such as the application
		// or a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
