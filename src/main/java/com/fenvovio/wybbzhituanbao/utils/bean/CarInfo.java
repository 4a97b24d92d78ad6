/*
 * Holds six string fields describing a vehicle, each with a getter and setter. Setters store
 * whatever they receive, null included. Every getter turns a null field into an empty string, so
 * no getter in this class ever returns null.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

/**
 * @描述：TODO<车辆信息>
 */
public class CarInfo {

    private String licenseNo;

    private String userName;

    private String moldName;

    private String registerDate;

    private String engineNo;

    private String carVin;


    public String getLicenseNo() {
        // For example, both a new CarInfo and one after setLicenseNo(null) answer getLicenseNo()
        // with a zero-length string.
        return licenseNo == null?"":licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }


    public String getUserName() {
        return userName == null?"":userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getMoldName() {
        return moldName == null?"":moldName;
    }

    public void setMoldName(String moldName) {
        this.moldName = moldName;
    }

    public String getRegisterDate() {
        return registerDate == null?"":registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }


    public String getEngineNo() {
        return engineNo == null?"":engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getCarVin() {
        return carVin == null?"":carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }
}
