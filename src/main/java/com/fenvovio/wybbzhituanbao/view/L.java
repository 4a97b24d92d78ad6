/*
 * Thin wrappers over android.util.Log; the one-argument e(msg) logs at error level under the fixed
 * tag "wybb".
 */
package com.fenvovio.wybbzhituanbao.view;

import android.util.Log;

/**
 * Log工具
 */
public class L {

	private static final String TAG = "wybb";

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
