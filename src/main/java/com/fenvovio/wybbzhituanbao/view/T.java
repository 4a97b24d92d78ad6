/*
 * Builds and shows a Toast in one call, from text or a string resource id, with the caller's
 * duration, or the short duration in showShort.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具
 */
public class T {

	public static void show(Context context, CharSequence message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static void show(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void showShort(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
