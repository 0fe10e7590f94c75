package com.ixraren.common.data.epg.detail;

import java.io.Serializable;

/**
 * 根据cms视频或栏目对象生成的视频播放接口
 */
public abstract class Video implements Serializable {

	/**
	 * VIP and pay states come back as strings, not as booleans.
	 */
	public abstract String getTitle();

	public abstract String getId();

	public abstract String getContentType();

	public abstract boolean isVirtual();

	public abstract String getVip();

	public abstract String getPay();

	/**
	 * The entry's date; only the older detail's playlinks carry one.
	 */
	public String getDate() {
		return null;
	}
}
