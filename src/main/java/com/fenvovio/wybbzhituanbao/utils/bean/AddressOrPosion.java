/*
 * Serializable option item for pickers, holding an int id, a display name and a bank number
 * string.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import java.io.Serializable;

/**
 * 地区/职业/银行选项：id、名称、银行编号
 */
public class AddressOrPosion implements Serializable {

	/**
	 * A fixed version id keeps instances serialized before a compatible change to the class
	 * readable after it.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String bankId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
}
