/*
 * Holds one watch-history entry: the program detail, the chosen play link, the resume position,
 * the total length, a display subtitle and a flag for local or downloaded playback. In the shown
 * code, HistoryDataService.addToHistoryRecord builds one of these and at once reads the fields
 * back to fill a HistoryChannelInfo row for saving.
 */
package com.zalnera.androidtv.tvplayer.common.data;

import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;

public class HistoryData{
	private VodDetailCms channelInfo;
	private PlayLinkObjCms videoInfo;
	/**
	 * Resume point. addToHistoryRecord passes its startPointMs argument here, so it is in
	 * milliseconds, as the caller supplies it.
	 */
	private long playPosition;
	/**
	 * Total length in the same unit as playPosition. It is narrowed to int when copied into
	 * HistoryChannelInfo.
	 */
	private long duration;
	/**
	 * addToHistoryRecord fills this from its isLocal argument, which saveHistory always passes as
	 * false.
	 */
	private boolean isDownload;
	/**
	 * Display title of the chosen episode or segment. It is an empty string when the program needs
	 * no sub-video selection.
	 */
	private String videoSubTitle ;
	private long modifyTime;

	private boolean isAddToDelList = true;

	public HistoryData(VodDetailCms channelInfo, PlayLinkObjCms videoInfo, long playPosition, long duration,String videoSubTitle,boolean isDownload) {
		this.channelInfo = channelInfo;
		this.videoInfo = videoInfo;
		this.playPosition = playPosition;
		this.duration = duration;
		this.videoSubTitle = videoSubTitle;
		this.isDownload = isDownload;
	}

	/**
	 * Shorthand for streamed playback: it delegates with isDownload set to false.
	 */
	public HistoryData(VodDetailCms channelInfo, PlayLinkObjCms videoInfo, long playPosition, long duration,String videoSubTitle) {
		this(channelInfo,videoInfo,playPosition,duration,videoSubTitle,false);
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	
	public String getVideoSubTitle() {
		return videoSubTitle;
	}

	public void setVideoSubTitle(String videoSubTitle) {
		this.videoSubTitle = videoSubTitle;
	}
	
	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * @return the channelInfo
	 */
	public VodDetailCms getChannelInfo() {
		return channelInfo;
	}

	/**
	 * @param channelInfo the channelInfo to set
	 */
	public void setChannelInfo(VodDetailCms channelInfo) {
		this.channelInfo = channelInfo;
	}

	/**
	 * @return the videoInfo
	 */
	public PlayLinkObjCms getVideoInfo() {
		return videoInfo;
	}

	/**
	 * @param videoInfo the videoInfo to set
	 */
	public void setVideoInfo(PlayLinkObjCms videoInfo) {
		this.videoInfo = videoInfo;
	}

	/**
	 * @return the playPosition
	 */
	public long getPlayPosition() {
		return playPosition;
	}

	/**
	 * @param playPosition the playPosition to set
	 */
	public void setPlayPosition(long playPosition) {
		this.playPosition = playPosition;
	}

	/**
	 * @return the duration
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * @param duration the duration to set
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
}
