/*
 * Serializable car and owner details: plate area and number, owner name and ID number, and
 * province and city.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import java.io.Serializable;

/**
 * 去投保时带入的车辆和车主信息
 */
public class GoInsurance implements Serializable {

	/**
	 * Only the two plate fields have setters here; the other four fields have getters only.
	 */
	private static final long serialVersionUID = 1L;

	// 车牌省份简称
	private String carNoArea;
	// 车牌号
	private String carNo;
	// 车主姓名
	private String holderName;
	// 车主身份证号
	private String cardID;
	// 投保省份
	private String provinceName;
	// 投保城市
	private String cityName;

	public String getCarNoArea() {
		return carNoArea;
	}

	public void setCarNoArea(String carNoArea) {
		this.carNoArea = carNoArea;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getHolderName() {
		return holderName;
	}

	public String getCardID() {
		return cardID;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

}
