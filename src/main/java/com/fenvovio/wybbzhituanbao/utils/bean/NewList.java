/*
 * One article entry: an id, the title held in the field titel, and the article address.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

/**
 * 车险知识文章
 */
public class NewList {

	private String id;
	// 标题
	private String titel;
	// 文章地址
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
