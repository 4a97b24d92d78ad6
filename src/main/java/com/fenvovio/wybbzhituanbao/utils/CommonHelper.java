/*
 * Sends a user to the login screen when they are not logged in, and converts between dp and px
 * using the screen density.
 */
package com.fenvovio.wybbzhituanbao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvovio.wybbzhituanbao.activity.LoginActivity;

public class CommonHelper {
    /**
     * Returns isLogin unchanged; when it is false, it also starts LoginActivity from act, so
     * callers should stop their own flow on false.
     */
    public static boolean checkLogin(Activity act, boolean isLogin){
        boolean flag = true;
        if(!isLogin){
            act.startActivity(new Intent(act, LoginActivity.class));
            flag = false;
        }

        return flag;
    }
    
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().densityDpi;  
        // densityDpi / 160 gives the scale factor, and the added 0.5 rounds to nearest; at 480
        // dpi, 10 dp gives 3 * 10 + 0.5 = 30.5, which becomes 30 px.
        return (int) (scale / 160 * dipValue + 0.5f);
    }
    
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().densityDpi;  
        // Inverse of dip2px with the same rounding; at 480 dpi, 31 px gives 31 * 160 / 480 + 0.5 ≈
        // 10.83, which becomes 10 dp.
        return (int) (pxValue * 160 / scale + 0.5f);
    }
}
