/*
 * Carries insurance figures in three forms: BigDecimal totals and rates, string policy and insured
 * numbers, and primitive double amounts. Values only move through setters and getters. Nothing
 * here derives one field from another, so setting an item amount never changes any total. Getters
 * treat unset values differently: string getters answer an empty string, the four wybb BigDecimal
 * getters answer zero, bizTotal and forceTotal come back exactly as stored, and the doubles start
 * at 0.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import java.math.BigDecimal;

/**
 * @描述：TODO<保险信息>
 */
public class InsuranceInfo {

    /**
     * Unlike the wybb BigDecimal fields below, these two have no fallback in their getters, so
     * reading them before a setter runs yields null.
     */
    private BigDecimal bizTotal;
    private BigDecimal forceTotal;

    /**
     * Each of these four string getters swaps null for an empty string.
     */
    private String policyBizNo;
    private String policyForceNo;
    private String bizInsuredNo;
    private String forceInsuredNo;

    /**
     * When these or the two rate fields below are unset, their getters build a new BigDecimal(0)
     * on each call, so results are never null but are distinct objects.
     */
    private BigDecimal wybbBizTotal;
    private BigDecimal wybbForceTotal;
    /**
     * As a primitive starting at 0 it has no null case, but a double does not hold decimal
     * fractions exactly: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double taxTotal = 0;

    private BigDecimal wybbBizRate;
    private BigDecimal wybbForceRate;


    //各项详细保险金额
    private double cheSun = 0;
    /**
     * Like cheSun above, each of these per-item doubles starts at 0, and its setter stores any
     * value as given, negative values and NaN included.
     */
    private double buJiMianCheSun = 0;
    private double sanZhe = 0;
    private double buJiMianSanZhe = 0;
    private double siJi = 0;
    private double chengKe = 0;
    private double buJiMianRenYuan = 0;
    private double daoQiang = 0;
    private double buJiMianDaoQiang = 0;
    private double huaHen = 0;
    private double boLi = 0;
    private double ziRan = 0;
    private double sheShui = 0;
    private double cheDeng = 0;
    private double buJiMianFuJia = 0;


    /**
     * These four amounts have no link in code to the per-item figures, so changing sanZhe leaves
     * sanZheBaoE and every total untouched.
     */
    private double sanZheBaoE = 0;
    private double chengKeBaoE = 0;
    private double siJiBaoE = 0;
    private double huaHenBaoE =0;

    public BigDecimal getBizTotal() {
        return bizTotal;
    }

    /**
     * Setters accept null, and for bizTotal and forceTotal that null is exactly what the getters
     * then return.
     */
    public void setBizTotal(BigDecimal bizTotal) {
        this.bizTotal = bizTotal;
    }

    public BigDecimal getForceTotal() {
        return forceTotal;
    }

    public void setForceTotal(BigDecimal forceTotal) {
        this.forceTotal = forceTotal;
    }

    public String getPolicyBizNo() {
        return policyBizNo == null? "":policyBizNo;
    }

    public void setPolicyBizNo(String policyBizNo) {
        this.policyBizNo = policyBizNo;
    }

    public String getPolicyForceNo() {
        return policyForceNo == null?"":policyForceNo;
    }

    public void setPolicyForceNo(String policyForceNo) {
        this.policyForceNo = policyForceNo;
    }

    public String getBizInsuredNo() {
        return bizInsuredNo == null? "":bizInsuredNo;
    }

    public void setBizInsuredNo(String bizInsuredNo) {
        this.bizInsuredNo = bizInsuredNo;
    }

    public String getForceInsuredNo() {
        return forceInsuredNo == null?"":forceInsuredNo;
    }

    public void setForceInsuredNo(String forceInsuredNo) {
        this.forceInsuredNo = forceInsuredNo;
    }

    public BigDecimal getWybbBizTotal() {
        // BigDecimal.equals also compares scale, so this zero (scale 0) does not equal new
        // BigDecimal("0.00"), while compareTo treats the two as equal and returns 0.
        return wybbBizTotal == null?new BigDecimal(0):wybbBizTotal;
    }

    public void setWybbBizTotal(BigDecimal wybbBizTotal) {
        this.wybbBizTotal = wybbBizTotal;
    }

    public BigDecimal getWybbForceTotal() {
        return wybbForceTotal == null? new BigDecimal(0):wybbForceTotal;
    }

    public void setWybbForceTotal(BigDecimal wybbForceTotal) {
        this.wybbForceTotal = wybbForceTotal;
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    public BigDecimal getWybbBizRate() {
        // A missing rate reads as zero, so multiplying an amount by getWybbBizRate() while the
        // rate is unset gives zero rather than throwing.
        return wybbBizRate ==null? new BigDecimal(0):wybbBizRate;
    }

    public void setWybbBizRate(BigDecimal wybbBizRate) {
        this.wybbBizRate = wybbBizRate;
    }

    public BigDecimal getWybbForceRate() {
        return wybbForceRate == null ?new BigDecimal(0):wybbForceRate;
    }

    public void setWybbForceRate(BigDecimal wybbForceRate) {
        this.wybbForceRate = wybbForceRate;
    }

    public double getCheSun() {
        return cheSun;
    }

    public void setCheSun(double cheSun) {
        this.cheSun = cheSun;
    }

    public double getBuJiMianCheSun() {
        return buJiMianCheSun;
    }

    public void setBuJiMianCheSun(double buJiMianCheSun) {
        this.buJiMianCheSun = buJiMianCheSun;
    }

    public double getSanZhe() {
        return sanZhe;
    }

    public void setSanZhe(double sanZhe) {
        this.sanZhe = sanZhe;
    }

    public double getBuJiMianSanZhe() {
        return buJiMianSanZhe;
    }

    public void setBuJiMianSanZhe(double buJiMianSanZhe) {
        this.buJiMianSanZhe = buJiMianSanZhe;
    }

    public double getSiJi() {
        return siJi;
    }

    public void setSiJi(double siJi) {
        this.siJi = siJi;
    }

    public double getChengKe() {
        return chengKe;
    }

    public void setChengKe(double chengKe) {
        this.chengKe = chengKe;
    }

    public double getBuJiMianRenYuan() {
        return buJiMianRenYuan;
    }

    public void setBuJiMianRenYuan(double buJiMianRenYuan) {
        this.buJiMianRenYuan = buJiMianRenYuan;
    }

    public double getDaoQiang() {
        return daoQiang;
    }

    public void setDaoQiang(double daoQiang) {
        this.daoQiang = daoQiang;
    }

    public double getBuJiMianDaoQiang() {
        return buJiMianDaoQiang;
    }

    public void setBuJiMianDaoQiang(double buJiMianDaoQiang) {
        this.buJiMianDaoQiang = buJiMianDaoQiang;
    }

    public double getHuaHen() {
        return huaHen;
    }

    public void setHuaHen(double huaHen) {
        this.huaHen = huaHen;
    }

    public double getBoLi() {
        return boLi;
    }

    public void setBoLi(double boLi) {
        this.boLi = boLi;
    }

    public double getZiRan() {
        return ziRan;
    }

    public void setZiRan(double ziRan) {
        this.ziRan = ziRan;
    }

    public double getSheShui() {
        return sheShui;
    }

    public void setSheShui(double sheShui) {
        this.sheShui = sheShui;
    }

    public double getCheDeng() {
        return cheDeng;
    }

    public void setCheDeng(double cheDeng) {
        this.cheDeng = cheDeng;
    }

    public double getBuJiMianFuJia() {
        return buJiMianFuJia;
    }

    public void setBuJiMianFuJia(double buJiMianFuJia) {
        this.buJiMianFuJia = buJiMianFuJia;
    }

    public double getSanZheBaoE() {
        return sanZheBaoE;
    }

    public void setSanZheBaoE(double sanZheBaoE) {
        this.sanZheBaoE = sanZheBaoE;
    }

    public double getChengKeBaoE() {
        return chengKeBaoE;
    }

    public void setChengKeBaoE(double chengKeBaoE) {
        this.chengKeBaoE = chengKeBaoE;
    }

    public double getSiJiBaoE() {
        return siJiBaoE;
    }

    public void setSiJiBaoE(double siJiBaoE) {
        this.siJiBaoE = siJiBaoE;
    }

    public double getHuaHenBaoE() {
        return huaHenBaoE;
    }

    public void setHuaHenBaoE(double huaHenBaoE) {
        this.huaHenBaoE = huaHenBaoE;
    }
}
