/*
 * Payment response: data wraps aliInfo, a flat set of string fields covering the order (orderNo,
 * product id and name, actualMoney), the account and PID values, and the notify URL.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;

/**
 * 支付信息模型
 */
public class PayInfos extends BaseEntity {

	public Data data;

	public static class Data implements Serializable {

		public AliInfo aliInfo;
	}

	public static class AliInfo implements Serializable {

		public String begin;
		public String createAt;
		public String end;
		public String aliAccountNo;
		public String endDate;
		public String endTime;
		public String id;
		public String aliPID;
		public String orderNo;
		public String orderProductId;
		public String orderProductName;
		/**
		 * actualMoney stays a String, so callers format or parse it themselves.
		 */
		public String actualMoney;
		public String private_key;
		public String remark;
		public String sort;
		public String startDate;
		public String startTime;
		public String state;
		public String updateAt;
		public String alipaynotifyUrl;
		public String description;
	}

}
