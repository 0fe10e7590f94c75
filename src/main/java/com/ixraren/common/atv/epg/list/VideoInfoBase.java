/*
 * Serializable description of one video, with public fields plus accessors. A few getters reshape
 * values on read: directors and actors are shortened and written back, the introduction is
 * indented, and the big image URL is derived from imgurl.
 */
package com.ixraren.common.atv.epg.list;

import java.io.Serializable;

public class VideoInfoBase implements Serializable {
    private static final long serialVersionUID = 2218595383148166804L;
    public int vid;
	public int type;
	public int pay;
	public int duration;
	public int vt;
	public int vip;
	public int vsValue;
	public String title;
	public String imgurl;
	public String bigImg;
	public String mark;
	public String vsTitle;
	public String total_state;
	public String director;
	public String act;
	public String area;
	public String year;
	public String content;
    public String sloturl;

	
	public VideoInfoBase(){
		
	}

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getVsValue() {
		return vsValue;
	}

	public void setVsValue(int vsValue) {
		this.vsValue = vsValue;
	}

	/**
	 * Only a stored 1 counts as VIP; 0, 2 or any other value reads as false.
	 */
	public boolean isVip() {
		return vip == 1;
	}

	public void setVip(boolean vip) {
		this.vip = vip?1:0;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getVt() {
		return vt;
	}

	public void setVt(int vt) {
		this.vt = vt;
	}

	public String getVsTitle() {
		return vsTitle;
	}

	public void setVsTitle(String vsTitle) {
		this.vsTitle = vsTitle;
	}

	/**
	 * A director string longer than 22 characters is cut to its first 23 and stored back, so
	 * toString also sees it; 30 characters become 23.
	 */
	public String getDirectors() {
		if (director!=null && director.length() > 22) {
			director = director.substring(0, 23);
		}
		return director;
	}

	public void setDirectors(String directors) {
		this.director = directors;
	}

	/**
	 * Shortens and stores the same way as getDirectors, then returns a copy with each comma turned
	 * into two spaces, leaving the stored commas as they are.
	 */
	public String getActors() {
		if (act!=null && act.length() > 22) {
			act = act.substring(0, 23);
		}
		if (act == null) {
			return null;
		}
		return act.replaceAll(",", "  ");
	}

	public void setActors(String actors) {
		this.act = actors;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getPay() {
		return pay;
	}

	public void setPay(int pay) {
		this.pay = pay;
	}

	/**
	 * Stores the trimmed text behind an eight-space indent; repeated calls give the same result
	 * because trim strips the earlier indent.
	 */
	public String getIntroduce() {
		if (content != null) {
			this.content = "        "+content.trim();
		}
		return this.content;
	}

	public void setIntroduce(String introduce) {
		this.content = introduce;
	}

	public String getTotalState() {
		return total_state;
	}

	public void setTotalState(String totalState) {
		this.total_state = totalState;
	}
	
	/**
	 * When imgurl is set, overwrites bigImg with imgurl after every sp160 is replaced by sp423, so
	 * a value from setBigImg survives only while imgurl is null.
	 */
	public String getBigImg() {
		if (imgurl != null) {			
			this.bigImg = imgurl.replace("sp160", "sp423");
		}
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

    public String getSloturl() {
        return sloturl;
    }

    public void setSloturl(String sloturl) {
        this.sloturl = sloturl;
    }

    public String toString() {
		return "vid:"+vid+" vip:"+vip+" type:"+type+" total_state:"+total_state+" title:"+title+" director:"+director+" area:"+area+" act:"+act;
	}
	
}
