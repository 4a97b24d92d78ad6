/*
 * A named category with its list of articles; newLists is null until set, so callers that iterate
 * getNewLists must handle that.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import java.util.ArrayList;

/**
 * 车险知识分类
 */
public class NewsCategoryList {

	private String id;
	// 分类名
	private String name;
	// 分类下的文章
	private ArrayList<NewList> newLists;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<NewList> getNewLists() {
		return newLists;
	}

	public void setNewLists(ArrayList<NewList> newLists) {
		this.newLists = newLists;
	}
}
