/*
 * Holds one order's details as plain fields, most of them strings, each with a getter and setter.
 * Every string getter, and getActualMoney, replaces null with an empty string or a new
 * BigDecimal(0), so no getter here returns null. No field is computed from another. states and
 * statesStr, or expressCompany and getExpressCompanyName, are set separately and can disagree.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import java.math.BigDecimal;

/**
 * @描述：TODO<订单信息>
 */
public class OrderInfo {

    private String orderNo;
    /**
     * An unset amount reads as zero, so callers cannot tell it from a real zero. For example,
     * summing a list of orders counts unset ones as 0.
     */
    private BigDecimal actualMoney ;
    /**
     * Dates stay strings and are never parsed here, so their format is whatever the setter
     * received.
     */
    private String createdDate;
    private String payDate;
    private String companyName;
    private String companyCode;
    private String holderPeopleName;
    private String insuredPeopleName;

    private String memberAddress;
    private String recipientsName;
    private String recipientsMobile;

    private String expressCompany;
    /**
     * The field name itself begins with get, so its accessors are getGetExpressCompanyName and
     * setGetExpressCompanyName. Bean-property tools see the property as getExpressCompanyName.
     */
    private String getExpressCompanyName;
    private String expressNO;

    private String orderName;


    /**
     * A primitive that defaults to 0, so an order whose state was never set reads as state 0.
     */
    private int states;//订单状态
    /**
     * Not derived from states; setStates leaves this text unchanged.
     */
    private String statesStr;//订单状态

    public String getOrderName() {
        return orderName == null?"":orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public BigDecimal getActualMoney() {
        // Each call on an unset amount allocates a fresh zero, so two calls return different
        // objects, yet compareTo between them returns 0.
        return actualMoney == null ? new BigDecimal(0):actualMoney;
    }

    public void setActualMoney(BigDecimal actualMoney) {
        this.actualMoney = actualMoney;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getStatesStr() {
        return statesStr == null?"":statesStr;
    }

    public void setStatesStr(String statesStr) {
        this.statesStr = statesStr;
    }

    public String getOrderNo() {
        return orderNo == null? "":orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreatedDate() {
        return createdDate == null?"":createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getPayDate() {
        return payDate == null?"":payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getCompanyName() {
        return companyName == null?"":companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCode() {
        return companyCode == null?"":companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getHolderPeopleName() {
        return holderPeopleName == null?"":holderPeopleName;
    }

    public void setHolderPeopleName(String holderPeopleName) {
        this.holderPeopleName = holderPeopleName;
    }

    public String getInsuredPeopleName() {
        return insuredPeopleName == null?"":insuredPeopleName;
    }

    public void setInsuredPeopleName(String insuredPeopleName) {
        this.insuredPeopleName = insuredPeopleName;
    }

    public String getMemberAddress() {
        return memberAddress == null?"":memberAddress;
    }

    public void setMemberAddress(String memberAddress) {
        this.memberAddress = memberAddress;
    }

    public String getRecipientsName() {
        return recipientsName == null?"":recipientsName;
    }

    public void setRecipientsName(String recipientsName) {
        this.recipientsName = recipientsName;
    }

    public String getRecipientsMobile() {
        return recipientsMobile == null?"":recipientsMobile;
    }

    public void setRecipientsMobile(String recipientsMobile) {
        this.recipientsMobile = recipientsMobile;
    }

    public String getExpressCompany() {
        return expressCompany == null?"":expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getGetExpressCompanyName() {
        return getExpressCompanyName == null?"":getExpressCompanyName;
    }

    public void setGetExpressCompanyName(String getExpressCompanyName) {
        this.getExpressCompanyName = getExpressCompanyName;
    }

    public String getExpressNO() {
        return expressNO == null?"":expressNO;
    }

    public void setExpressNO(String expressNO) {
        this.expressNO = expressNO;
    }
}
