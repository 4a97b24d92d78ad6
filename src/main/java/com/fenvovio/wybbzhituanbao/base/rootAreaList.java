/*
 * Province record with public name fields, lists of child names and IDs, and two string-to-string
 * maps, all collections created empty.
 */
package com.fenvovio.wybbzhituanbao.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 省份列表数据模型
 */
public class rootAreaList {

	public String name;
	public ArrayList<String> childname = new ArrayList<String>();
	public ArrayList<String> childID = new ArrayList<String>();
	public Map<String, String> cityCodeMap = new HashMap<String, String>();
	public String areaName;
	public String areaCode;
	public Map<String, String> areaMap = new HashMap<String, String>();
}
