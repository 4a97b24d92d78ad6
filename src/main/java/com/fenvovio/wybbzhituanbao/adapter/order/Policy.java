/*
 * Plain mutable holder for the people and amounts of a life policy. Policyholder, insured person
 * and beneficiary details are Strings, the insured amount and price are BigDecimal, and the term
 * is free text. It has only the implicit no-argument constructor and no validation, so every field
 * stays null until its setter is called.
 */
package com.fenvovio.wybbzhituanbao.adapter.order;

import java.math.BigDecimal;

/**
 * 寿险政策表
 */
public class Policy {
	private String 		 holderPeopleName; // 投保人姓名
	private String       holderPeopleMobile; // 投保人手机号码
	private String  	 holderCardID; // 投保人身份证号码
	private String       insuredPeopleName; // 被保险人姓名
	private String       insuredMobile; // 被保险人手机号码
	private String       insuredPeopleCardID; // 被保险人身份证号码
	private String       insuredEmail; // 被保险人邮箱
	private String       beneficiaryName; // 受益人姓名
	/**
	 * BigDecimal keeps the exact decimal digits of the amounts; no scale or rounding is imposed
	 * here.
	 */
	private BigDecimal   baseInsuranceAmount; // 保险金额【投保金额】
	private BigDecimal   insurancePrice;      // 保险价格
	private String       insuranceTimeLimit;  // 保险期限
	
	/**
	 * Accessors store and return references unchanged; sharing BigDecimal instances is harmless
	 * because the type is immutable.
	 */
	public BigDecimal getInsurancePrice() {
		return insurancePrice;
	}
	public void setInsurancePrice(BigDecimal insurancePrice) {
		this.insurancePrice = insurancePrice;
	}
	public String getHolderPeopleName() {
		return holderPeopleName;
	}
	public void setHolderPeopleName(String holderPeopleName) {
		this.holderPeopleName = holderPeopleName;
	}
	public String getHolderPeopleMobile() {
		return holderPeopleMobile;
	}
	public void setHolderPeopleMobile(String holderPeopleMobile) {
		this.holderPeopleMobile = holderPeopleMobile;
	}
	public String getHolderCardID() {
		return holderCardID;
	}
	public void setHolderCardID(String holderCardID) {
		this.holderCardID = holderCardID;
	}
	public String getInsuredPeopleName() {
		return insuredPeopleName;
	}
	public void setInsuredPeopleName(String insuredPeopleName) {
		this.insuredPeopleName = insuredPeopleName;
	}
	public String getInsuredMobile() {
		return insuredMobile;
	}
	public void setInsuredMobile(String insuredMobile) {
		this.insuredMobile = insuredMobile;
	}
	public String getInsuredPeopleCardID() {
		return insuredPeopleCardID;
	}
	public void setInsuredPeopleCardID(String insuredPeopleCardID) {
		this.insuredPeopleCardID = insuredPeopleCardID;
	}
	public String getInsuredEmail() {
		return insuredEmail;
	}
	public void setInsuredEmail(String insuredEmail) {
		this.insuredEmail = insuredEmail;
	}
	public String getBeneficiaryName() {
		return beneficiaryName;
	}
	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}
	public BigDecimal getBaseInsuranceAmount() {
		return baseInsuranceAmount;
	}
	public void setBaseInsuranceAmount(BigDecimal baseInsuranceAmount) {
		this.baseInsuranceAmount = baseInsuranceAmount;
	}
	/**
	 * The term is kept as an unparsed String, and no format is enforced here.
	 */
	public String getInsuranceTimeLimit() {
		return insuranceTimeLimit;
	}
	public void setInsuranceTimeLimit(String insuranceTimeLimit) {
		this.insuranceTimeLimit = insuranceTimeLimit;
	}
	

	
}
