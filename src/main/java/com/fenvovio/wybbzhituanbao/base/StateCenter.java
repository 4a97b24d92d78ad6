/*
 * Holds the app-wide login flag, the current order id and a table of order status labels keyed 0
 * to 4, reached through getIntance, which creates the instance lazily on first use.
 */
package com.fenvovio.wybbzhituanbao.base;

import java.util.HashMap;

public class StateCenter {

	/**
	 * 登录状态
	 */
	private boolean loginState = false;
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	private static StateCenter stateCenter = null;

	public static StateCenter getIntance() {
		if (stateCenter == null) {
			stateCenter = new StateCenter();
		}
		return stateCenter;
	}

	public boolean isLoginState() {
		return loginState;
	}

	public void setLoginState(boolean loginState) {
		this.loginState = loginState;
	}

	public StateCenter() {
		orderState.put(0, "待付款");
		orderState.put(1, "支付超时");
		orderState.put(2, "已支付");
		orderState.put(3, "退款完成");
		orderState.put(4, "已完成");
	}

	/**
	 * Field initializers run before the constructor body, so this map exists when the constructor
	 * fills it; getOrderState(2) returns "已支付", and an unlisted key returns null.
	 */
	private HashMap<Integer, String> orderState = new HashMap<Integer, String>();

	public String getOrderState(int index) {
		return orderState.get(index);
	}
}
