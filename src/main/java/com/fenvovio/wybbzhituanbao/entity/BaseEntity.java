/*
 * Response fields code, remark and message, inherited by every entity response class here.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;

/**
 * 网络实体基类，此类中不允许有增减属性
 */
public class BaseEntity implements Serializable {

	/**
	 * code码
	 */
	public int code;

	/**
	 * 返回的错误理由
	 */
	public String remark;
	public String message;
}
