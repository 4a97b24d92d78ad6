/*
 * Holds one advertisement image's address and its description text.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

/**
 * 广告图片信息
 */
public class ADInfo {

	// 图片地址
	private String url;
	// 说明
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
