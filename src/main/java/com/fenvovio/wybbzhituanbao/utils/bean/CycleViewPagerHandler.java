/*
 * Android Handler subclass that only stores a Context; its implicit super() call binds it to the
 * constructing thread's Looper.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }

}
