// Plain stand-in for the missing part of the Pinyou conversion-tracking SDK (an ad service, not
// served by any registry): lets the app and the SDK files of the first commit run; conversions
// are recorded in memory and nothing is sent. Own code, written from its callers.
package com.bridenia.sdk.ad.open;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracking {

    /** One reported conversion: the conversion id and its order. */
    public static class Conversion {
        public final String pid;
        public final PYOrder order;

        Conversion(String pid, PYOrder order) {
            this.pid = pid;
            this.order = order;
        }
    }

    private static final List<Conversion> CONVERSIONS = Collections.synchronizedList(new ArrayList<Conversion>());

    private Tracking() {
    }

    /** Records the conversion; webView (an H5 page's) is not used. */
    public static void conversion(Context context, String pid, PYOrder order, WebView webView) {
        CONVERSIONS.add(new Conversion(pid, order));
    }

    /** The conversions recorded so far, oldest first. */
    public static List<Conversion> getConversions() {
        synchronized (CONVERSIONS) {
            return new ArrayList<Conversion>(CONVERSIONS);
        }
    }
}
