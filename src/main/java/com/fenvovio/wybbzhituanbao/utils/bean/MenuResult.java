/*
 * Keeps selection state: a general position, flag and content; per-type positions and contents for
 * car, city and combo; and an address map. getInstance creates one static instance on its first
 * call and returns that same object to every later caller, so values set by one caller stay
 * visible to others until overwritten.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import java.util.HashMap;

/**
 * @描述：TODO<页面数据传递>
 */
public class MenuResult {

    /**
     * An untouched selection reads as position 0, false and null content, so position 0 cannot be
     * told apart from a real choice of the first item.
     */
    private int position = 0;
    private boolean bujiMIanpei = false;
    private String content = null;

    /**
     * Null until setAddressMap runs. The setter keeps the caller's map itself, so later edits to
     * that map show through getAddressMap.
     */
    private HashMap<String, Object> addressMap ;

    public HashMap<String, Object> getAddressMap() {
        return addressMap;
    }

    public void setAddressMap(HashMap<String, Object> addressMap) {
        this.addressMap = addressMap;
    }

    private static MenuResult menuResult;

    /**
     * The implicit constructor is public, so new MenuResult() still makes separate objects that
     * share no state with this one.
     */
    public static MenuResult getInstance() {
        if (menuResult == null) {
            menuResult = new MenuResult();
        }
        return menuResult;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isBujiMIanpei() {
        return bujiMIanpei;
    }

    public void setBujiMIanpei(boolean bujiMIanpei) {
        this.bujiMIanpei = bujiMIanpei;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    //RightCityBuilder 按类型记录的选择：车辆(车牌)、城市、套餐
    private int carPosition = 0;
    private String carContent = null;
    private int cityPosition = 0;
    private String cityContent = null;
    private int comboPosition = 0;
    private String comboContent = null;

    public int getCarPosition() {
        return carPosition;
    }

    public void setCarPosition(int carPosition) {
        this.carPosition = carPosition;
    }

    public String getCarContent() {
        return carContent;
    }

    public void setCarContent(String carContent) {
        this.carContent = carContent;
    }

    public int getCityPosition() {
        return cityPosition;
    }

    public void setCityPosition(int cityPosition) {
        this.cityPosition = cityPosition;
    }

    public String getCityContent() {
        return cityContent;
    }

    public void setCityContent(String cityContent) {
        this.cityContent = cityContent;
    }

    public int getComboPosition() {
        return comboPosition;
    }

    public void setComboPosition(int comboPosition) {
        this.comboPosition = comboPosition;
    }

    public String getComboContent() {
        return comboContent;
    }

    public void setComboContent(String comboContent) {
        this.comboContent = comboContent;
    }
}
