/*
 * Serializable record of holder and insured person details plus image fields, each a string with a
 * getter and setter. Getters handle null in two ways. The holder's id, name, card id and mobile
 * and the two cardImage fields return an empty string when unset. The holder's email, every
 * insured field, and the vehicle-license and insured-card image fields return null as stored. Only
 * the second group can hand callers a null.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import java.io.Serializable;

/**
 * @描述：TODO<保单人信息表>
 */
public class MemberInfo implements Serializable {

    /**
     * Declared apart from vehicleLicenseImage1 below, but both have the same raw getter, which
     * returns null when unset.
     */
    private String vehicleLicenseImage2;

    private String holderPeopleId;
    private String holderPeopleName;
    private String holderPeopleCardId;
    private String holderPeopleMobile;
    private String holderPeopleEmail;
    /**
     * All five insured fields return their stored value directly. So for the same missing data,
     * getInsuredPeopleName() yields null where getHolderPeopleName() yields an empty string.
     */
    private String insuredPeopleId;
    private String insuredPeopleName;
    private String insuredPeopleCardId;
    private String insuredPeopleMobile;
    private String insuredPeopleEmail;

    /**
     * Image fields hold strings only; this class neither loads nor validates their content.
     */
    private String insuredPeopleCardImage2;
    private String insuredPeopleCardImage1;
    private String vehicleLicenseImage1;

    /**
     * These two differ from the insured-card image fields above: they return an empty string
     * instead of null when unset.
     */
    private String cardImage1;
    private String cardImage2;

    public String getHolderPeopleId() {
        return holderPeopleId  == null? "":holderPeopleId;
    }

    public void setHolderPeopleId(String holderPeopleId) {
        this.holderPeopleId = holderPeopleId;
    }

    public String getHolderPeopleName() {
        return holderPeopleName  == null?"":holderPeopleName;
    }

    public void setHolderPeopleName(String holderPeopleName) {
        this.holderPeopleName = holderPeopleName;
    }

    public String getHolderPeopleCardId() {
        return holderPeopleCardId == null ?"":holderPeopleCardId;
    }

    public void setHolderPeopleCardId(String holderPeopleCardId) {
        this.holderPeopleCardId = holderPeopleCardId;
    }

    public String getHolderPeopleMobile() {
        return holderPeopleMobile == null ? "":holderPeopleMobile;
    }

    public void setHolderPeopleMobile(String holderPeopleMobile) {
        this.holderPeopleMobile = holderPeopleMobile;
    }

    public String getCardImage1() {
        return cardImage1 == null? "":cardImage1;
    }

    public void setCardImage1(String cardImage1) {
        this.cardImage1 = cardImage1;
    }

    public String getCardImage2() {
        return cardImage2 == null ? "":cardImage2;
    }

    public void setCardImage2(String cardImage2) {
        this.cardImage2 = cardImage2;
    }

    public String getInsuredPeopleId() {
        // Returns null when unset, unlike getHolderPeopleId above.
        return insuredPeopleId;
    }

    public void setInsuredPeopleId(String insuredPeopleId) {
        this.insuredPeopleId = insuredPeopleId;
    }


    /**
     * For example, a new MemberInfo answers getVehicleLicenseImage2() with null but
     * getCardImage1() with an empty string.
     */
    public String getVehicleLicenseImage2() {
        return vehicleLicenseImage2;
    }

    public void setVehicleLicenseImage2(String vehicleLicenseImage2) {
        this.vehicleLicenseImage2 = vehicleLicenseImage2;
    }

    public String getVehicleLicenseImage1() {
        return vehicleLicenseImage1;
    }

    public void setVehicleLicenseImage1(String vehicleLicenseImage1) {
        this.vehicleLicenseImage1 = vehicleLicenseImage1;
    }

    public String getInsuredPeopleCardImage2() {
        return insuredPeopleCardImage2;
    }

    public void setInsuredPeopleCardImage2(String insuredPeopleCardImage2) {
        this.insuredPeopleCardImage2 = insuredPeopleCardImage2;
    }

    public String getInsuredPeopleCardImage1() {
        return insuredPeopleCardImage1;
    }

    public void setInsuredPeopleCardImage1(String insuredPeopleCardImage1) {
        this.insuredPeopleCardImage1 = insuredPeopleCardImage1;
    }

    /**
     * The only holder getter without a null fallback, so an unset email reads back as null.
     */
    public String getHolderPeopleEmail() {
        return holderPeopleEmail;
    }

    public void setHolderPeopleEmail(String holderPeopleEmail) {
        this.holderPeopleEmail = holderPeopleEmail;
    }

    public String getInsuredPeopleEmail() {
        return insuredPeopleEmail;
    }

    public void setInsuredPeopleEmail(String insuredPeopleEmail) {
        this.insuredPeopleEmail = insuredPeopleEmail;
    }

    public String getInsuredPeopleMobile() {
        return insuredPeopleMobile;
    }

    public void setInsuredPeopleMobile(String insuredPeopleMobile) {
        this.insuredPeopleMobile = insuredPeopleMobile;
    }

    public String getInsuredPeopleCardId() {
        return insuredPeopleCardId;
    }

    public void setInsuredPeopleCardId(String insuredPeopleCardId) {
        this.insuredPeopleCardId = insuredPeopleCardId;
    }

    public String getInsuredPeopleName() {
        return insuredPeopleName;
    }

    public void setInsuredPeopleName(String insuredPeopleName) {
        this.insuredPeopleName = insuredPeopleName;
    }
}
