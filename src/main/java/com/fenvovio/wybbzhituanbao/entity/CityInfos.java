/*
 * Holds a response with the full and hot city lists plus an md5 string. Its nested CityInfo hides
 * the package's CityInfo and adds pinyin.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;
import java.util.List;

public class CityInfos extends BaseEntity {
public Data data;
public static class Data implements Serializable{
	public String md5;
	public List<CityInfo> allCity;
    public List<CityInfo> hotCity;
    public static class CityInfo implements Serializable {
	public String name;
    public String shortName;
    public String baiduId;
    public String pinyin;
}
}
}
