// Plain stand-in for the missing part of the Pinyou conversion-tracking SDK (an ad service, not
// served by any registry): lets the app and the SDK files of the first commit run; conversions
// are recorded in memory and nothing is sent. Own code, written from its callers.
package com.bridenia.sdk.ad.open;

import android.content.Context;
import android.provider.Settings;

public class OpenFingerPrint {

    private OpenFingerPrint() {
    }

    /** An id of the device: its ANDROID_ID, or "" when there is none. */
    public static String getFp(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
