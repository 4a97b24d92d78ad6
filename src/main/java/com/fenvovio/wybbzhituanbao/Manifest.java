/*
 * Holds the application's custom permission name as a compile-time string constant.
 */
package com.fenvovio.wybbzhituanbao;

public final class Manifest { 
    public static final class permission {
        public static final String wybbjiayou="getui.permission.GetuiService.com.fenvovio.wybbjiayou";
    } 
}
