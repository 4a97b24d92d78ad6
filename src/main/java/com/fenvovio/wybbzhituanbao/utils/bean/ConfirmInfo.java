/*
 * Serializable holder for the insured person's name, ID number, phone and email, and for the
 * chosen premium, term and base amount, read back through plain getters and setters. Being
 * Serializable lets an instance be put in an Intent extra or a Bundle.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import java.io.Serializable;

/**
 * 久久保投保确认信息
 */
public class ConfirmInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 被保人姓名
	private String name;
	// 身份证号
	private String cardId;
	// 手机号
	private String mobile;
	// 邮箱
	private String email;
	// 保费
	private double insurancePrice;
	// 保险期限，如oneYear
	private String insuranceTimeLimit;
	// 基本保额
	private int baseInsuranceAmount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public double getInsurancePrice() {
		return insurancePrice;
	}

	public void setInsurancePrice(double insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	public String getInsuranceTimeLimit() {
		return insuranceTimeLimit;
	}

	public void setInsuranceTimeLimit(String insuranceTimeLimit) {
		this.insuranceTimeLimit = insuranceTimeLimit;
	}

	public int getBaseInsuranceAmount() {
		return baseInsuranceAmount;
	}

	public void setBaseInsuranceAmount(int baseInsuranceAmount) {
		this.baseInsuranceAmount = baseInsuranceAmount;
	}
}
