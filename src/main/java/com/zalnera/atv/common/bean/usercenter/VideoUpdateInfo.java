/*
 * Holds one video's update details. It can be built empty and filled through setters, or filled in
 * one call by the eight-argument constructor. That constructor's contentType parameter is stored
 * in videoStatus, and toString also labels that value contentType. TYPE_FINISHED is a String
 * constant, so any comparison with videoStatus must use equals rather than ==. singleEpg defaults
 * to false and every String field defaults to null.
 */
package com.zalnera.atv.common.bean.usercenter;

public class VideoUpdateInfo {

	public static final String TYPE_FINISHED = "3";

	private String pid;
	private String epg_title;
	private String epg_videoStatusContents;

	private boolean singleEpg;
	private String infoId;
	private String coverPic;
	private String videoStatus;
	private String description;

	/**
	 * Leaves every String null and singleEpg false, so the setters must supply the values.
	 */
	public VideoUpdateInfo() {

	}

	public String getCoverPic() {
		return coverPic;
	}

	public String getDescription() {
		return description;
	}

	public String getEpg_title() {
		return epg_title;
	}

	public String getEpg_videoStatusContents() {
		return epg_videoStatusContents;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getPid() {
		return pid;
	}

	public String getVideoStatus() {
		return videoStatus;
	}

	public boolean isSingleEpg() {
		return singleEpg;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEpg_title(String epg_title) {
		this.epg_title = epg_title;
	}

	public void setEpg_videoStatusContents(String epg_videoStatusContents) {
		this.epg_videoStatusContents = epg_videoStatusContents;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setSingleEpg(boolean singleEpg) {
		this.singleEpg = singleEpg;
	}

	public void setVideoStatus(String videoStatus) {
		this.videoStatus = videoStatus;
	}

	/**
	 * The printed prefix is VideoInfo, and videoStatus appears under the label contentType.
	 */
	@Override
	public String toString() {
		return "VideoInfo [pid=" + pid + ", epg_title=" + epg_title
				+ ", epg_videoStatusContents=" + epg_videoStatusContents
				+ ", singleEpg=" + singleEpg + ", infoId=" + infoId
				+ ", coverPic=" + coverPic + ", contentType=" + videoStatus
				+ ", description=" + description + "]";
	}

	/**
	 * Seven of the eight parameters are Strings, so swapping two of them still compiles and
	 * silently stores them in the wrong fields. The seventh argument becomes videoStatus.
	 */
	public VideoUpdateInfo(String pid, String epg_title,
			String epg_videoStatusContents, boolean singleEpg, String infoId,
			String coverPic, String contentType, String description) {
		super();
		this.pid = pid;
		this.epg_title = epg_title;
		this.epg_videoStatusContents = epg_videoStatusContents;
		this.singleEpg = singleEpg;
		this.infoId = infoId;
		this.coverPic = coverPic;
		this.videoStatus = contentType;
		this.description = description;
	}

}
