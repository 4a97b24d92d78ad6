package com.fenvovio.wybbzhituanbao.base;

import java.io.Serializable;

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
