/*
 * Holds the content an ad plays against: media type, titles, source and page ids, and play URL.
 * Fields are private and exposed through getters, and only media type, subtitle, source id and
 * page id have setters here. Values are stored as given, with no checks.
 */
package com.zalnera.atv.ad.entity;

import com.ixraren.ottplayer.protocols.iplayer.MediaType;

public class AdPlaybackState {
	private int index;
	private MediaType mediaType;
	private String title;
	private String subtitle;
	private String description;
	private String sourceId;
	private String pageId;
	private String playUrl;
	
	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}
	public String getTitle() {
		return title;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public int getIndex() {
		return index;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public String getDescription() {
		return description;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getSourceId() {
		return sourceId;
	}
	public String getPageId() {
		return pageId;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public MediaType getMediaType() {
		return mediaType;
	}
	
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	
}
