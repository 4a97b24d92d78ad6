/*
 * Holds app-wide data that screens share: getInstance lazily creates one instance and keeps it in
 * a static field, and callers store and read values through plain setters and getters. Nothing
 * here copies or checks values. Each setter keeps the reference it is given, and each getter
 * returns that same object, so a list or map changed by one caller is changed for every later
 * reader. Except for phoneNum, every field starts as null, false or 0 until its setter runs, so
 * readers must allow for unset values.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import com.fenvovio.wybbzhituanbao.base.rootAreaList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so Java supplies a public one; an object made with new is separate
 * from the instance that getInstance returns and shares none of its data.
 */
public class ProductDataCenter {
    /**
     * The array is stored by reference, so writing an element through getUrlArray changes what
     * every caller sees.
     */
    private String[] urlArray;
    /**
     * The values in basicData and addData are typed Object, so readers must cast each value back
     * to the type its writer stored.
     */
    private List<Map<String,Object>> basicData;
    private List<Map<String,Object>> addData;
    //备选车险集合
    private ArrayList<rootAreaList> buySelectlist;
    private ArrayList<HashMap<String,Object>> bannerList;

    private ArrayList<HashMap<String,Object>> insuranceCompansysList;
    /**
     * memberAddress is one map, separate from the memberAddressMap list reached through
     * getMemberAddressList.
     */
    private HashMap<String,Object> memberAddress;
    private HashMap<String,Object> carIdData;
    private HashMap<String,Object> notMemberCar;

    /**
     * Returns null until setCarIdData has been called.
     */
    public HashMap<String, Object> getCarIdData() {
        return carIdData;
    }

    public void setCarIdData(HashMap<String, Object> carIdData) {
        this.carIdData = carIdData;
    }

    /**
     * Reads the Invoice field, which is declared further down; Java lets a method use a field
     * declared later in the class.
     */
    public HashMap<String, Object> getInvoice() {
        return Invoice;
    }

    /**
     * The parameter differs from the field only in case, so the field can be assigned without
     * this.
     */
    public void setInvoice(HashMap<String, Object> invoice) {
        Invoice = invoice;
    }

    private HashMap<String,Object> Invoice;
    //主要的被保险集合

    private ArrayList<String> middleBasicList;
    //主要的被保险集合

    private ArrayList<String> rightBasicList;
    //你主要操作的集合
    private ArrayList<String> rightAddList;

    /**
     * Unlike most collections here, these maps have String values, so no cast is needed.
     */
    private List<Map<String,String>> carList;
    //保险公司的代号集合
    private ArrayList<String> insuranceCompanyId;

    /**
     * noOffer and intNoOffer are independent: setting one never updates the other, so code that
     * uses both must keep them in step itself.
     */
    private boolean noOffer;
    private HashMap<String,Object> insuranceCompansysData;

    public HashMap<String, Object> getInsuranceCompansysData() {
        return insuranceCompansysData;
    }

    public void setInsuranceCompansysData(HashMap<String, Object> insuranceCompansysData) {
        this.insuranceCompansysData = insuranceCompansysData;
    }

    public int getIntNoOffer() {
        return intNoOffer;
    }

    public void setIntNoOffer(int intNoOffer) {
        this.intNoOffer = intNoOffer;
    }

    private int intNoOffer;

    public ArrayList<rootAreaList> getBuySelectlist() {
        return buySelectlist;
    }

    public HashMap<String, Object> getNotMemberCar() {
        return notMemberCar;
    }

    public void setNotMemberCar(HashMap<String, Object> notMemberCar) {
        this.notMemberCar = notMemberCar;
    }

    /**
     * This boolean getter uses the get prefix, so callers must use getNoOffer rather than
     * isNoOffer.
     */
    public boolean getNoOffer() {
        return noOffer;
    }

    public void setNoOffer(boolean noOffer) {
        this.noOffer = noOffer;
    }

    public void setBuySelectlist(ArrayList<rootAreaList> buySelectlist) {
        this.buySelectlist = buySelectlist;
    }

    /**
     * The getter shares the field's name, while the setter is named setIsAiBaoYang; the field is
     * false until that setter runs.
     */
    public boolean isAiBaoYang() {
        return isAiBaoYang;
    }

    private boolean isAiBaoYang;
    //保险公司的map
    private Map<String,String> insuranceCompanyMap;
    /**
     * calculateData is reached only through getCalculateData and setCalculateData, further down.
     */
    private Map<String,String> calculateData;
    public void setIsAiBaoYang(boolean isAiBaoYang) {
        this.isAiBaoYang = isAiBaoYang;
    }

    public List<Map<String, Object>> getBasicData() {
        return basicData;
    }

    public void setBasicData(List<Map<String, Object>> basicData) {
        this.basicData = basicData;
    }

    public List<Map<String, Object>> getAddData() {
        return addData;
    }

    public void setAddData(List<Map<String, Object>> addData) {
        this.addData = addData;
    }

    public HashMap<String, Object> getMemberAddress() {
        return memberAddress;
    }

    public void setMemberAddress(HashMap<String, Object> memberAddress) {
        this.memberAddress = memberAddress;
    }

    public ArrayList<String> getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    /**
     * InsuranceCompanyToMap is a separate field from insuranceCompanyMap, even though both hold
     * String to String maps; setting one leaves the other unchanged.
     */
    public Map<String, String> getInsuranceCompanyToMap() {
        return InsuranceCompanyToMap;
    }

    public void setInsuranceCompanyToMap(Map<String, String> insuranceCompanyToMap) {
        InsuranceCompanyToMap = insuranceCompanyToMap;
    }

    private Map<String,String> InsuranceCompanyToMap;

    public Map<String, String> getInsuranceCompanyMap() {
        return insuranceCompanyMap;
    }

    public void setInsuranceCompanyMap(Map<String, String> insuranceCompanyMap) {
        this.insuranceCompanyMap = insuranceCompanyMap;
    }

    /**
     * insuranceCompanyId and insuranceCompanyName are separate lists; nothing here keeps them the
     * same length or lines them up by index.
     */
    public void setInsuranceCompanyId(ArrayList<String> insuranceCompanyId) {
        this.insuranceCompanyId = insuranceCompanyId;
    }

    public ArrayList<String> getInsuranceCompanyName() {
        return insuranceCompanyName;
    }

    public void setInsuranceCompanyName(ArrayList<String> insuranceCompanyName) {
        this.insuranceCompanyName = insuranceCompanyName;
    }

    //保险公司的名字集合
    private ArrayList<String> insuranceCompanyName;
    //省份简称的地区
    private ArrayList<String> provinceList;

    //微信支付方式
    private String WXPayType;

    public String getWXPayType() {
        return WXPayType;
    }

    public void setWXPayType(String WXPayType) {
        this.WXPayType = WXPayType;
    }

    public ArrayList<String> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(ArrayList<String> provinceList) {
        this.provinceList = provinceList;
    }

    //微信支付公共订单号
    private String WXPayTypeOrderId;

    public String getWXPayTypeOrderId() {
        return WXPayTypeOrderId;
    }

    public void setWXPayTypeOrderId(String WXPayTypeOrderId) {
        this.WXPayTypeOrderId = WXPayTypeOrderId;
    }

    public ArrayList<HashMap<String, Object>> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<HashMap<String, Object>> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<HashMap<String, Object>> getInsuranceCompansysList() {
        return insuranceCompansysList;
    }

    public void setInsuranceCompansysList(ArrayList<HashMap<String, Object>> insuranceCompansysList) {
        this.insuranceCompansysList = insuranceCompansysList;
    }

    //根地区的集合
    private ArrayList<String> rootArea;

    public ArrayList<String> getRootArea() {
        return rootArea;
    }

    public void setRootArea(ArrayList<String> rootArea) {
        this.rootArea = rootArea;
    }

    public ArrayList<String> getMiddleBasicList() {
        return middleBasicList;
    }

    public void setMiddleBasicList(ArrayList<String> middleBasicList) {
        this.middleBasicList = middleBasicList;
    }

    //电子投保的一系列信息
    private String insureId;

    public String getInsureId() {
        return insureId;
    }

    public void setInsureId(String insureId) {
        this.insureId = insureId;
    }

    public String getInsureCarNoArea() {
        return insureCarNoArea;
    }

    public void setInsureCarNoArea(String insureCarNoArea) {
        this.insureCarNoArea = insureCarNoArea;
    }

    private String insureCarNoArea;
    /**
     * Holds the shared instance; it is kept for as long as the class stays loaded, so stored
     * values outlive any one screen.
     */
    private static ProductDataCenter productDataCenter;

    /**
     * The first call creates the instance and stores it, and every later call returns that same
     * object.
     */
    public static ProductDataCenter getInstance(){
        if (productDataCenter==null){
            productDataCenter =  new ProductDataCenter();
        }
        return productDataCenter;
    }


    public String getInsureCity() {
        return insureCity;
    }

    public void setInsureCity(String insureCity) {
        this.insureCity = insureCity;
    }

    private String insureCity;
    //车的基本保险
    private Map<String,String> newcarData;
    private Map<String,String> Paydata;

    /**
     * These accessors use NewCarData, although the field is spelled newcarData; the two names
     * refer to the same field.
     */
    public Map<String, String> getNewCarData() {
        return newcarData;
    }

    public void setNewCarData(Map<String, String> newcarData) {
        this.newcarData = newcarData;
    }



    public Map<String, String> getPaydata() {
        return Paydata;
    }

    /**
     * The field name starts with a capital letter, so it differs from the parameter and is
     * assigned without this.
     */
    public void setPaydata(Map<String, String> paydata) {
        Paydata = paydata;
    }

    //新车基本信息以及民生基本信息

    private HashMap<String,String> lifeInsurancePolicy;



    public HashMap<String, String> getLifeInsurancePolicy() {
        return lifeInsurancePolicy;
    }

    public void setLifeInsurancePolicy(HashMap<String, String> lifeInsurancePolicy) {
        this.lifeInsurancePolicy = lifeInsurancePolicy;
    }

    public ArrayList<String> getRightAddList() {
        return rightAddList;
    }

    public void setRightAddList(ArrayList<String> rightAddList) {
        this.rightAddList = rightAddList;
    }

    private List<Map<String,Object>> lists;

    public List<Map<String, Object>> getLists() {
        return lists;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setLists(List<Map<String, Object>> lsits) {
        this.lists = lsits;
    }
    private List<Map<String,String>> custCardlists;

    public List<Map<String, String>> getCustCardlists() {
        return custCardlists;
    }

    public void setCustCardlists(List<Map<String, String>> custCardlists) {
        this.custCardlists = custCardlists;
    }
    //验证码登陆的车牌信息
    private Map<String , String> cardInfoMap;

    public Map<String, String> getCardInfoMap() {
        return cardInfoMap;
    }

    public void setCardInfoMap(Map<String, String> cardInfoMap) {
        this.cardInfoMap = cardInfoMap;
    }
    //关于保存报价回传的一些信息
    private Map<String,Object> saveQuoteMap;

    public Map<String, Object> getSaveQuoteMap() {
        return saveQuoteMap;
    }

    public void setSaveQuoteMap(Map<String, Object> saveQuoteMap) {
        this.saveQuoteMap = saveQuoteMap;
    }

    //提交一些关于用户上传的信息
    private Map<String,Object> userInfoSubmitMap;

    public Map<String, Object> getUserInfoSubmitMap() {
        return userInfoSubmitMap;
    }

    public void setUserInfoSubmitMap(Map<String, Object> userInfoSubmitMap) {
        this.userInfoSubmitMap = userInfoSubmitMap;
    }

    //关于报价页的保险信息结果
    private ArrayList<HashMap<String,Object>> quoteResultMap;

    public ArrayList<HashMap<String, Object>> getQuoteResultMap() {
        return quoteResultMap;
    }

    public void setQuoteResultMap(ArrayList<HashMap<String, Object>> quoteResultMap) {
        this.quoteResultMap = quoteResultMap;
    }
    //地址页的地址填写
    private ArrayList<HashMap<String,Object>> memberAddressMap;

    /**
     * Returns the memberAddressMap list, which is distinct from the single memberAddress map.
     */
    public ArrayList<HashMap<String, Object>> getMemberAddressList() {
        return memberAddressMap;
    }

    public void setMemberAddressList(ArrayList<HashMap<String, Object>> memberAddressMap) {
        this.memberAddressMap = memberAddressMap;
    }

    //车主信息的车加载到本地
    //关于车的基本信息
    private Map<String,Object> userInfoMap;

    public Map<String, Object> getUserInfoMap() {
        return userInfoMap;
    }

    public void setUserInfoMap(Map<String, Object> userInfoMap) {
        this.userInfoMap = userInfoMap;
    }

    public String[] getUrlArray() {
        return urlArray;
    }

    public void setUrlArray(String[] urlArray) {
        this.urlArray = urlArray;
    }

    public List<Map<String, String>> getCarList() {
        return carList;
    }

    public void setCarList(List<Map<String, String>> carList) {
        this.carList = carList;
    }

    public ArrayList<String> getRightBasicList() {
        return rightBasicList;
    }

    public void setRightBasicList(ArrayList<String> rightBasicList) {
        this.rightBasicList = rightBasicList;
    }
    //计算器的一些项目
    public Map<String, String> getCalculateData() {
        return calculateData;
    }

    public void setCalculateData(Map<String, String> calculateData) {
        this.calculateData = calculateData;
    }



    /**
     * phoneNum starts as a non-null string, so getPhoneNum can be used before any setter runs; it
     * becomes null only if null is passed to setPhoneNum.
     */
    private String phoneNum="";

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getTemporaryPolicyId() {
        return temporaryPolicyId;
    }

    public void setTemporaryPolicyId(String temporaryPolicyId) {
        this.temporaryPolicyId = temporaryPolicyId;
    }

    /**
     * Stays null until setTemporaryPolicyId is called.
     */
    private String temporaryPolicyId;
}
