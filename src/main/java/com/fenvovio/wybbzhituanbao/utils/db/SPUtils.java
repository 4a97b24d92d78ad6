/*
 * Wraps one private SharedPreferences file named "share_data" and picks the typed editor or getter
 * by the runtime class of the value. put stores a String, Integer, Boolean, Float or Long as that
 * type and anything else as its toString(); get reads with the type of its default. A key has to
 * be read with a default of the same type it was stored with, or the typed getter throws a
 * ClassCastException.
 */
package com.fenvovio.wybbzhituanbao.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具：值的类型由传入的值/默认值决定
 */
public class SPUtils {

	/**
	 * 保存的文件名
	 */
	private static final String FILE_NAME = "share_data";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存数据，null则删除该键
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = getSp(context).edit();
		if (object == null) {
			// A null value deletes the key instead of storing anything.
			editor.remove(key);
		} else if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type is stored as text; a Double 1.5 becomes the String "1.5" and can only
			// be read back with a String default.
			editor.putString(key, object.toString());
		}
		// apply() updates the in-memory copy at once and writes to disk in the background, so put
		// returns before the write finishes.
		editor.apply();
	}

	/**
	 * 读取数据，类型与默认值相同
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = getSp(context);
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// A null default or an unlisted type, such as a Double, is returned as it is without
		// reading the file.
		return defaultObject;
	}
}
