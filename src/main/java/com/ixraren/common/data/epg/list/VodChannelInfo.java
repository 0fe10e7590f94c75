/*
 * Serializable item shared by several factories, each of which fills only a subset of fields. The
 * JSON recommend parser sets vid, title, imgurl, isVip, isPay, vt, icon and epgCatasObjs. The XML
 * parser sets type, actors and directors, and the list recommend parser also sets bigImg.
 */
package com.ixraren.common.data.epg.list;

import com.ixraren.common.data.epg.detail.EpgCatasObj;

import java.io.Serializable;
import java.util.List;

public class VodChannelInfo implements Serializable
{
	public long cmsId;
	public int vt;
	public int vid;
	public String title;
	public int type;
	public String imgurl;
	public String bigImg;
	public String icon;
	public String mark;
	public String actors;
	public String directors;
	public String year;
	public String area;
	public String totalState;
	public String vsTitle;
	public String introduce;
	public int duration;
	public String sloturl;
	public boolean isVip;
	public String vipPrice;
	public boolean isPay;
	public int idType;
	public int ott_epg;
	/**
	 * Set only by the JSON recommend parser from extraData.epgCatas; it stays null otherwise.
	 */
	public List<EpgCatasObj> epgCatasObjs;
}
