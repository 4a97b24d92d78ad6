/*
 * Wraps a response carrying a single OrderInfo as its data.
 */
package com.fenvovio.wybbzhituanbao.entity;

public class OrderInfos extends BaseEntity {
	public OrderInfo data;

}
