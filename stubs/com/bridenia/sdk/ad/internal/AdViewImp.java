// Plain stand-in for the missing part of the Pinyou conversion-tracking SDK (an ad service, not
// served by any registry): lets the app and the SDK files of the first commit run; conversions
// are recorded in memory and nothing is sent. Own code, written from its callers.
package com.bridenia.sdk.ad.internal;

import android.content.Context;

/** An ad place: av holds its context, ad unit id and type, as AdRequest reads them. */
public class AdViewImp {
    public final AdUnit av;

    public AdViewImp(Context context, String adUnitid, String type) {
        av = new AdUnit(context, adUnitid, type);
    }

    public static class AdUnit {
        private final Context context;
        public final String adUnitid;
        public final String type;

        AdUnit(Context context, String adUnitid, String type) {
            this.context = context;
            this.adUnitid = adUnitid;
            this.type = type;
        }

        public Context getContext() {
            return context;
        }
    }
}
