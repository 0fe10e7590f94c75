/*
 * Serializable value object for one programme's update state, filled from a JSON array by
 * VideoUpdateInfoFactory. It holds the programme id, title, status text, a single-episode flag,
 * and info id, cover, status and description strings. Plain getters and setters access these
 * fields, and toString formats them for logging.
 */
package com.ixraren.common.data.dp.videoUpdateinfo;

import java.io.Serializable;

public class VideoUpdateInfo implements Serializable {

    @Override
	public String toString() {
		// Under the label contentType, the output prints the videoStatus field.
		return "VideoInfo [pid=" + pid + ", epg_title=" + epg_title
				+ ", epg_videoStatusContents=" + epg_videoStatusContents
				+ ", singleEpg=" + singleEpg + ", infoId=" + infoId
				+ ", coverPic=" + coverPic + ", contentType=" + videoStatus
				+ ", description=" + description + "]";
	}

    private static final long serialVersionUID = 1L;
    public static final String TYPE_FINISHED = "3";
    private String pid;//节目id
    private String epg_title;//节目名
    private String epg_videoStatusContents;//节目状态描述
    /**
     * VideoUpdateInfoFactory sets this to true when the status text is empty. It is therefore
     * derived from epg_videoStatusContents rather than read from its own JSON field.
     */
    private boolean singleEpg;//是否是单集节目

    private String infoId;

    private String coverPic;

    private String videoStatus;

    private String description;

	/**
	 * Leaves every string null and singleEpg false until the setters run.
	 */
	public VideoUpdateInfo() {
		super();
	}

	/**
	 * Sets all eight fields in one call. The parameter order matches the field order, except that
	 * singleEpg comes before infoId.
	 */
	public VideoUpdateInfo(String pid, String epg_title,
			String epg_videoStatusContents,boolean singleEpg,String infoId, String coverPic, String videoStatus,
			String description) {
		super();
		this.pid = pid;
		this.epg_title = epg_title;
		this.epg_videoStatusContents = epg_videoStatusContents;
		this.singleEpg = singleEpg;
		this.infoId = infoId;
		this.coverPic = coverPic;
		this.videoStatus = videoStatus;
		this.description = description;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getEpg_title() {
		return epg_title;
	}

	public void setEpg_title(String epg_title) {
		this.epg_title = epg_title;
	}

	public String getEpg_videoStatusContents() {
		return epg_videoStatusContents;
	}

	public void setEpg_videoStatusContents(String epg_videoStatusContents) {
		this.epg_videoStatusContents = epg_videoStatusContents;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public String getVideoStatus() {
		return videoStatus;
	}

	public void setVideoStatus(String videoStatus) {
		this.videoStatus = videoStatus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isSingleEpg() {
		return singleEpg;
	}

	public void setSingleEpg(boolean singleEpg) {
		this.singleEpg = singleEpg;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	

}
