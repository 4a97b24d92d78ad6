/*
 * Serializable bundle of a price string, an order number and two lists of AddressOrPosion, moved
 * only through getters and setters. The list getters return the stored list itself, so a caller's
 * edits change this object's contents. Serializing it also needs every list element to be
 * serializable.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @描述：TODO<支付信息的实体类>
 */
public class PayInfo implements Serializable {

    private String price ;
    private List<AddressOrPosion> bankList;
    private List<AddressOrPosion> rootAreaList;

    private String orderNo;

    public List<AddressOrPosion> getBankList() {
        return bankList;
    }

    public void setBankList(List<AddressOrPosion> bankList) {
        this.bankList = bankList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<AddressOrPosion> getRootAreaList() {
        return rootAreaList;
    }

    public void setRootAreaList(List<AddressOrPosion> rootAreaList) {
        this.rootAreaList = rootAreaList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
