/*
 * Holds one serializable city row for a sectioned list. type is ITEM or SECTION, and the
 * two-argument constructor makes a header whose name holds the section text.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;

public class CityInfo implements Serializable{
	public static final int ITEM = 0;
	public static final int SECTION = 1;
	public int type;
	public int sectionPosition;
	public int listPosition;
	public String shortName;
	public String name;
	public String baiduId;

	public CityInfo(){

	}
	public CityInfo(int type, String sectionText) {
		this.type = type;
		this.name = sectionText;
	}
}
