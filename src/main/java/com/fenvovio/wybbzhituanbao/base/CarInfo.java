/*
 * A serializable holder for one car's fields, filled from a map row and afterwards only read
 * through getters.
 */
package com.fenvovio.wybbzhituanbao.base;

import java.io.Serializable;
import java.util.Map;

/**
 * 我的车辆信息（编辑车辆时传入）
 */
public class CarInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String carNoArea;
	private String carNo;
	private String carVin;
	private String engineNo;
	private String recordDate;
	private String moldName;
	private boolean isDefault;

	public CarInfo() {
	}

	/**
	 * 由车库列表的一行（app/member/car/listCar2.json）生成
	 */
	public CarInfo(Map<String, Object> car) {
		// String.valueOf turns a numeric id into text and a missing id into "null".
		id = String.valueOf(car.get("id"));
		// The other fields are cast, so each value in the map must be a String or absent.
		carNoArea = (String) car.get("carNoArea");
		carNo = (String) car.get("carNo");
		carVin = (String) car.get("carVin");
		engineNo = (String) car.get("engineNo");
		recordDate = (String) car.get("recordDate");
		moldName = (String) car.get("moldName");
		// Only a Boolean true under "default" sets isDefault; a missing key, false or the string
		// "true" all give false.
		isDefault = Boolean.TRUE.equals(car.get("default"));
	}

	public String getId() {
		return id;
	}

	public String getCarNoArea() {
		return carNoArea;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getCarVin() {
		return carVin;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public String getMoldName() {
		return moldName;
	}

	public boolean isDefault() {
		return isDefault;
	}
}
