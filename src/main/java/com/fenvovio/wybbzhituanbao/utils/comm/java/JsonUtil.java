/*
 * Turns a JSON object string into nested plain Java values. toMap and toList walk objects and
 * arrays and pass each value to toJava, which recurses into nested containers and converts
 * numbers.
 */
package com.fenvovio.wybbzhituanbao.utils.comm.java;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * JSON解析：对象转HashMap，数组转ArrayList，整数转Integer（超出int范围为Long），小数转Double，
 * 布尔转Boolean，null转null
 */
public class JsonUtil {

	/**
	 * 解析JSON对象，不是JSON对象返回null
	 */
	public static HashMap<String, Object> parseJson(String json) {
		// Input that is null or malformed, or whose top level is an array, returns null rather
		// than throwing.
		if (json == null) {
			return null;
		}
		try {
			return toMap(new JSONObject(json));
		} catch (JSONException e) {
			return null;
		}
	}

	private static HashMap<String, Object> toMap(JSONObject obj) throws JSONException {
		// A LinkedHashMap keeps the keys in the order the JSONObject iterator returns them.
		HashMap<String, Object> map = new LinkedHashMap<String, Object>();
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, toJava(obj.get(key)));
		}
		return map;
	}

	private static ArrayList<Object> toList(JSONArray array) throws JSONException {
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			list.add(toJava(array.get(i)));
		}
		return list;
	}

	private static Object toJava(Object value) throws JSONException {
		// JSONObject.NULL, the marker for a JSON null, becomes a real null.
		if (value == null || value == JSONObject.NULL) {
			return null;
		} else if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		} else if (value instanceof JSONArray) {
			return toList((JSONArray) value);
		} else if (value instanceof Integer || value instanceof Double
				|| value instanceof String || value instanceof Boolean) {
			return value;
		} else if (value instanceof Long) {
			long l = (Long) value;
			// Longs that fit in an int are narrowed, so 42 becomes Integer 42 while 5000000000
			// stays a Long.
			if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
				return (int) l;
			}
			return value;
		} else if (value instanceof Number) {
			// Any other Number, such as a BigDecimal, becomes a Double.
			return ((Number) value).doubleValue();
		}
		return value.toString();
	}
}
