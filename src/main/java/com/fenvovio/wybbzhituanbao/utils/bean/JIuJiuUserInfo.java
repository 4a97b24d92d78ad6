/*
 * Serializable holder for ten string fields, read and written through plain accessors, plus a
 * toString that prints them all. Unlike CarInfo, none of these getters replaces null, so an unset
 * field comes back as null. Numeric-looking values such as quantity, insuredAge and insurancePrice
 * stay strings, and nothing here parses or checks them.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure. Adding, removing
 * or retyping a field changes it, and older serialized copies then fail to read back.
 */
public class JIuJiuUserInfo implements Serializable {
    private String product;
    private String sourceOrderId;
    private String birthday;
    private String gender;
    /**
     * Stored as text, so a value like "2" arrives unparsed, and a non-numeric one is accepted
     * unchanged.
     */
    private String quantity;
    private String insuredAge;
    private String insuranceTimeLimit;
    private String baseInsuranceAmount;
    private String insurancePriceDesc;
    private String insurancePrice;


    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getSourceOrderId() {
        return sourceOrderId;
    }

    public void setSourceOrderId(String sourceOrderId) {
        this.sourceOrderId = sourceOrderId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getInsuredAge() {
        return insuredAge;
    }

    public void setInsuredAge(String insuredAge) {
        this.insuredAge = insuredAge;
    }

    public String getInsuranceTimeLimit() {
        return insuranceTimeLimit;
    }

    public void setInsuranceTimeLimit(String insuranceTimeLimit) {
        this.insuranceTimeLimit = insuranceTimeLimit;
    }

    public String getBaseInsuranceAmount() {
        return baseInsuranceAmount;
    }

    public void setBaseInsuranceAmount(String baseInsuranceAmount) {
        this.baseInsuranceAmount = baseInsuranceAmount;
    }

    public String getInsurancePriceDesc() {
        return insurancePriceDesc;
    }

    public void setInsurancePriceDesc(String insurancePriceDesc) {
        this.insurancePriceDesc = insurancePriceDesc;
    }

    public String getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(String insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes. For example, with only product set
        // to "A", the output starts JIuJiuUserInfo{product='A', sourceOrderId='null', and the rest
        // follow in declaration order.
        return "JIuJiuUserInfo{" +
                "product='" + product + '\'' +
                ", sourceOrderId='" + sourceOrderId + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", quantity='" + quantity + '\'' +
                ", insuredAge='" + insuredAge + '\'' +
                ", insuranceTimeLimit='" + insuranceTimeLimit + '\'' +
                ", baseInsuranceAmount='" + baseInsuranceAmount + '\'' +
                ", insurancePriceDesc='" + insurancePriceDesc + '\'' +
                ", insurancePrice='" + insurancePrice + '\'' +
                '}';
    }
}
