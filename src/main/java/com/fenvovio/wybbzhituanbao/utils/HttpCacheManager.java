/*
 * Keeps HTTP response caches in SharedPreferences through SPUtils under the application context.
 * Each cache name uses two entries: the plain name holds an MD5 string, and the name plus "-value"
 * holds the body. The getters return an empty string when nothing has been stored.
 */
package com.fenvovio.wybbzhituanbao.utils;

import com.fenvovio.wybbzhituanbao.base.BaseApplication;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

public class HttpCacheManager {
	/**
	 * 获取网络缓存有效信息MD5
	 */
	public static String getHttpMd5Str(String httpCacheName) {
		return SPUtils.get(BaseApplication.getContext(), httpCacheName,"").toString();	
	}
	
	/**
	 * 缓存网络缓存有效信息
	 */
	public static void setHttpMd5Str(String httpCacheName, String md5Str) {
		SPUtils.put(BaseApplication.getContext(), httpCacheName,md5Str);
	}
	
	/**
	 * 获取网络缓存实际内容
	 */
	public static String getHttpCacheValue(String httpCacheName) {
		// The "-value" suffix keeps the body in a separate key from the MD5 entry stored under the
		// bare name.
		return SPUtils.get(BaseApplication.getContext(), httpCacheName + "-value","").toString();	
	}
	
	/**
	 * 缓存网络缓存实际内容
	 */
	public static void setHttpCacheValue(String httpCacheName, String value) {
		SPUtils.put(BaseApplication.getContext(), httpCacheName + "-value",value);	
	}
}
