// Plain stand-in for the missing part of the Pinyou conversion-tracking SDK (an ad service, not
// served by any registry): lets the app and the SDK files of the first commit run; conversions
// are recorded in memory and nothing is sent. Own code, written from its callers.
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The parts of an ad request that describe the device, its place and the app. */
public class DeviceInfoTool {

    private DeviceInfoTool() {
    }

    public static JSONObject getDeviceInfo(Context context) throws JSONException {
        JSONObject device = new JSONObject();
        device.put("make", Build.MANUFACTURER);
        device.put("model", Build.MODEL);
        device.put("os", "android");
        device.put("osv", Build.VERSION.RELEASE);
        return device;
    }

    /** No position is known here: an empty object. */
    public static JSONObject getGEO(Context context) throws JSONException {
        return new JSONObject();
    }

    public static JSONObject getAppInfo(Context context) throws JSONException {
        JSONObject app = new JSONObject();
        app.put("bundle", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            app.put("ver", info.versionName);
        } catch (Exception e) {
            app.put("ver", "");
        }
        return app;
    }
}
