/*
 * Wraps a response whose data holds a total and an OrderInfo list. Data is a non-static inner
 * class.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 用户加油记录
 */
public class RecordInfos extends BaseEntity {

	public Data data;
	public class Data implements Serializable{
	
	public int total;
	public List<OrderInfo> stationOrderList;

	}
	
}
