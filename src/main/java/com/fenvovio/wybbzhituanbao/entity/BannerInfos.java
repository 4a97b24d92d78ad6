/*
 * Deprecated response wrapper whose Data class declares no fields.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;

/**
 * 广告信息模型
 */
@Deprecated
public class BannerInfos extends BaseEntity {

	public Data data;

	public static class Data implements Serializable {

	}
}
