/*
 * Wraps a list of highlight videos together with an isAfter flag that the constructor leaves
 * false.
 */
package com.zalnera.atv.sports.model;

import java.util.List;

public class VideoList {
	public boolean isAfter;
	public List<GameDetailBean.HighlightVideo> hlVideos;

	public VideoList(List<GameDetailBean.HighlightVideo> hlVideos) {
		this.hlVideos = hlVideos;
	}
}
