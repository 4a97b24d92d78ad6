/*
 * Cache-check response whose data carries md5Str and a flag that starts at -1.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;

/**
 * App首页缓存信息模型
 */
public class CacheInfos extends BaseEntity {

	public Data data;

	public static class Data implements Serializable {

		public int flag = -1;
		public String md5Str;
	}
}
