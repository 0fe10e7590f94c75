/*
 * An episode of a virtual program's source site, the element type of SiteObj's episode list. It
 * stores the strings it is given and, as a Video, answers getId with its vid and isVirtual with
 * true, while getContentType, getPay and getVip return the stored strings unchanged.
 */
package com.ixraren.common.data.epg.detail;

import java.io.Serializable;

@SuppressWarnings("serial")
public class EpisodeObj extends Video implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid; // 视频id
    private String title; // 视频标题
    private String url;
    private String extId;
    private String contentType;//"0" 免费 "1"vip 免费 "2"付费
    private String pay;
    private String vip;

    /**
     * Only vid, title, url and extId appear here; the content type, pay and vip strings are left
     * out.
     */
    public String toString() {
        return "EpisodeObj [vid=" + vid + ", title=" + title + ", url=" + url + ", extId=" + extId + "]";
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setContentType(String contentType) {
    	this.contentType = contentType;
	}
    
    public void setPay(String pay) {
    	this.pay = pay;
    }
    
    public void setVip(String vip) {
    	this.vip = vip;
    }

	/**
	 * There is no separate id field, so changing the vid through setVid also changes what getId
	 * returns.
	 */
	@Override
	public String getId() {
		return this.getVid();
	}

	/**
	 * True for every episode, whatever its fields hold.
	 */
	@Override
	public boolean isVirtual() {
		return true;
	}

	/**
	 * "0" 免费
	 * "1"vip 免费 
	 * "2"付费
	 */
	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public String getPay() {
		return pay;
	}

	@Override
	public String getVip() {
		return vip;
	}

}
