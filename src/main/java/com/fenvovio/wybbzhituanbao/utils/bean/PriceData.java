/*
 * One row of the price table: gender, age band and unit price, all kept as strings, so a caller
 * must parse the price before doing arithmetic.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

/**
 * 久久保价格表的一行：性别、年龄段、单价
 */
public class PriceData {

	// 单价
	private String price;
	// 性别
	private String sex;
	// 年龄段
	private String yearoldArea;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getYearoldArea() {
		return yearoldArea;
	}

	public void setYearoldArea(String yearoldArea) {
		this.yearoldArea = yearoldArea;
	}
}
