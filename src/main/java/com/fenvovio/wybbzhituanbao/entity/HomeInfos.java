/*
 * Home-screen response: data carries advmap, which has one list of HomeInfo entries per ad slot
 * field, plus md5Str and a flag telling whether the payload is full or incremental.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * App首页信息模型
 */
public class HomeInfos extends BaseEntity {

	public Data data;

	public static class Data implements Serializable {

		/**
		 * 全部数据时使用，增量更新时为空
		 */
		public AdvMap advmap;
		public String md5Str;
		/**
		 * 控制数据是全部还是增量数据，0:全部；1:增量
		 */
		public int flag;

	}

	/**
	 * Each slot list is initialised to an empty list instead of null.
	 */
	public static class AdvMap implements Serializable {
//		广告位 	    	接口码		
//		安卓首页轮播图		ap19		
//		IOS首页轮播图		ap20		
//		IOS首页弹层			ap21
//		IOS房间顶部			ap22
//		IOS首页横幅			ap23
//		安卓首页弹层广告		ap24
		public ArrayList<HomeInfo> ap19 = new ArrayList<HomeInfo>();
		public ArrayList<HomeInfo> ap20 = new ArrayList<HomeInfo>();
		public ArrayList<HomeInfo> ap21 = new ArrayList<HomeInfo>();
		public ArrayList<HomeInfo> ap22 = new ArrayList<HomeInfo>();
		public ArrayList<HomeInfo> ap23 = new ArrayList<HomeInfo>();
		public ArrayList<HomeInfo> ap24 = new ArrayList<HomeInfo>();
		public ArrayList<HomeInfo> ap32 = new ArrayList<HomeInfo>();
		public ArrayList<HomeInfo> ap33 = new ArrayList<HomeInfo>();
		public ArrayList<HomeInfo> ap34 = new ArrayList<HomeInfo>();

	}

	/**
	 * One ad entry; every value is held as a String except type and needLogin, so dates, times,
	 * sort, state and clickNum need parsing before any numeric or date use.
	 */
	public static class HomeInfo implements Serializable {
		public String begin;
		public String end;
		public String remark;
		public String endDate;
		public String endTime;
		public String id;
		public String startDate;
		public String startTime;
		public String orderlist;
		public String state;// 1:开启；0:关闭
		public String updatedAt;
		public String createdAt;
		public String sort;
		public String deviceIds;//投放设备ID
		public String platformIds;// 投放平台 ID
		public String advTitle;//广告标题
		public String advImagePath;//广告图片
		public String advContent;//广告文本内容 如果是广告图 则为空 advImagePath才有值
		public String advUrl;//跳转地址
		public String advStartDate;
		public String advEndDate;
		public String clickNum;
		public int type;
		public String appUrl;//关联appUrl
		public int needLogin;//0:不需要登录；1：需要登录

	}
}
