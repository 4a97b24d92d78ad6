// Plain stand-in for the missing part of the Pinyou conversion-tracking SDK (an ad service, not
// served by any registry): lets the app and the SDK files of the first commit run; conversions
// are recorded in memory and nothing is sent. Own code, written from its callers.
package com.bridenia.sdk.ad.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtilities {
    private final Context context;

    public DeviceInfoUtilities(Context context) {
        this.context = context;
    }

    /** The device's make, model and system, and the app's package. */
    public JSONObject generateDeviceInfoParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("make", Build.MANUFACTURER);
            object.put("model", Build.MODEL);
            object.put("os", "android");
            object.put("osv", Build.VERSION.RELEASE);
            object.put("package", context.getPackageName());
        } catch (JSONException e) {
            Tools.e("device info", e);
        }
        return object;
    }
}
