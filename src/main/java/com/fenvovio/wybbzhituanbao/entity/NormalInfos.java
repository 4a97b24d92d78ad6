/*
 * Common-settings response whose non-static inner Data carries flag and paySuccessUrl.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;

/**
 * App中公共信息模型
 */
public class NormalInfos extends BaseEntity {

	public Data data;

	public class Data implements Serializable {

		public int flag;
		public String paySuccessUrl;
	}

}
