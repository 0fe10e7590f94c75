package com.ixraren.common.atv.epg.detail;

/**
 * Shared view of a playable item. The EpisodeObj subclass always reports itself as virtual.
 */
public abstract class Video  {
	/**
	 * get id, if episode, use vid, if source, use infoid
	 */
	public abstract String getId();
	
	public abstract String getTitle();

	public abstract boolean isVirtual();
	/**
	 * "0" 免费
	 * "1"vip 免费 
	 * "2"付费
	 */
	public abstract String getContentType();

	/**
	 * "0"免费
	 * "1"付费
	 */
	public abstract String getPay();
	
	/**
	 * "0"没限制
	 * "1"限制vip
	 */
	public abstract String getVip();
}
