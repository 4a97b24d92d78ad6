package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 好近加油 Name Description Type Nullable 属性名称 属性含义 类型 是否为空 data 数据
 *         List<data>
 */
public class OilsInfos extends BaseEntity {

	public Data data;

	 /**
	  * Station with its products. Each product lists the guns that dispense it.
	  */
	 public static class  Data implements Serializable {
		public String stationId;
		public String name;// 加油站名称
		public List<GasProduct> list;

		public static class GasProduct implements Serializable {
			public String gasProductId;
			public String gasProductName;// 油品名称
			public List<gasGunList> gasGunList;

			/**
			 * The class shares its lower-case name with the field in GasProduct that holds it.
			 */
			public static class gasGunList implements Serializable {
				public String gunId;
				public String name;
			}
		}
	}
}
