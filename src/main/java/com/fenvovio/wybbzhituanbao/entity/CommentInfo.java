package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;

/** 评论信息 */
public class CommentInfo implements Serializable {
	/** 加油站评论内容 */
	public String content;
	/** 评论日期 */
	public String date;
	/** 头像 */
	public String img;
	/** 评分 */
	public float discussStar;
	/** 手机号（部分隐藏） */
	public String mobile;
}
