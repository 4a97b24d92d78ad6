/*
 * Models a gas station list response, where data pairs a total count with a list of station
 * records whose fields are all strings.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 加油站列表
 */
public class GasStationInfos extends BaseEntity {
	/** 数据 */
	public data data;

	public static class data implements Serializable {
		/**
		 * total is a separate count and is not derived from the size of list.
		 */
		public int total;
		public List<GasStationInfo> list;

		public static class GasStationInfo implements Serializable {
			public String longitude;
			public String salePrice;
			public String begin;
			public String discountPrice;
			public String startTime;
			public String address;
			public String endTime;
			public String id;
			public String name;
			public String remark;
			public String distance;
			public String state;
			public String latitude;
			public String startDate;
			public String sort;
			public String gasProductName;

			/**
			 * These are discount, market and sale prices for the 92, 95 and 0 suffixes. They sit
			 * beside the general salePrice and discountPrice fields.
			 */
			public String discountPrice92;
			public String discountPrice95;
			public String marketPrice92;
			public String marketPrice95;
			public String salePrice92;
			public String salePrice95;
			public String discountPrice0;
			public String marketPrice0;
			public String salePrice0;

			/**
			 * isCooper and discussStar are strings here, while GasStationDetaiInfos holds them as
			 * int and float, so convert them before comparing.
			 */
			public String isCooper;
			public String endDate;
			public String createdAt;
			public String end;
			public String icon;
			public String updatedAt;
			public String discussStar;
		}
	}
}
