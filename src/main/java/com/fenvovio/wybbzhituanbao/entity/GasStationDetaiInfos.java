package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 加油站详情列表
 */
public class GasStationDetaiInfos extends BaseEntity {
	/** 详情 */
	public GasStationDetaiInfo data;

	public static class GasStationDetaiInfo implements Serializable {
		/** 加油站详细地址 */
		public String detailAddress;
		/**
		 * Both default to empty objects, so a missing price list or comment block reads as empty
		 * rather than null.
		 */
		public List<gasPriceList> gasPriceList=new ArrayList<gasPriceList>();
		public comment comment=new comment();
		/** 加油站id */
		public String stationId;
		public float discussStar;
		/** 加油站商家营业执照照片 */
		public String stationCategoryImage;
		/** 加油站商家店面照片 */
		public String stationImage;
		/**加油站名称*/
		public String name;
		/**加油站联系方式*/
		public String mobile;
		/**加油站的经度*/
		public String longitude;
		/**加油站的纬度*/
		public String latitude;
		/**加油站离当前地址的距离 单位：米*/
		public String distance;
		/**加油站是否是合作商 1：合作商 2：非合作商*/
		public int iscooper;

		public static class comment implements Serializable {
			/** 评论的条数 */
			public int total;
			/** 有评论哦就有评论详情集合 */
			public List<CommentInfo> item=new ArrayList<CommentInfo>();
		}

		public static class gasPriceList implements Serializable {
			/**奥林牌柴油 *号等字符串  注意 注意 注意 注意 注意 字符串格式不确定*/
			public String gasProductName="";
			/**原价*/
			public String marketPrice="";
			/**现价*/
			public String salePrice="";
		}
	}
}
