package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;

/** 加油详情 */
public class OrderInfo implements Serializable {
	/** 加油站详情 */
	public gasStationVo gasStationVo;
	public String refuelOrderId;
	/** 订单号 */
	public String orderNo;
	/** 下单时间 */
	public String createdAt;
	/** 开票状态（0：不开票 1：开票） 如果开票状态为开票 则取值为invoiceName 如果为不开票则显示为不开票 */
	public String invoiceState;
	/** 该区域展示名字为intivoiceName 的值 */
	public String invoiceName;
	/** 加油枪名字 */
	public String gasStationGunName;
	/** 累计加油 */
	public String accruedMoney;
	/** 实际支付 */
	public String actualMoney;
	/** 油量 */
	public String oilSum;
	/** 支付时间 */
	public String paidTime;
	/** 支付类型 */
	public String paymentName;
	/** 加油品牌 */
	public String gasProductName;

	public String id;
	/** 开始日期时间 */
	public String begin;
	public String remark;
	public String updatedAt;
	public String startDate;
	public String sort;
	public String state;
	/** 结束日期就是结束时间 */
	public String end;

	public String endDate;
	public String startTime;
	public String endTime;

	/** stationVo加油站详情 */
	public static class gasStationVo implements Serializable {
		/** 评论 */
		public String comment;// 非必须
		/** 加油站详细地址 */
		public String detailAddress;
		public String stationImage;// 营业执照照片
		/** 加油站名称 */
		public String name;
		/** 加油站id */
		public String stationId;
		/** 加油站是否是合作商 1：合作商 2：非合作商 */
		public String iscooper;
		/** stationCategoryImage加油站商家店面照片 */
		public String stationCategoryImage;
		public String mobile;// 非必须
		public String longitude;// 非必须
		public String latitude;// 非必须
		public String discussStar;// 非必须
		public String distance;// 非必须
		/** 油品价格 */
		public String gasPriceList;
	}
}
