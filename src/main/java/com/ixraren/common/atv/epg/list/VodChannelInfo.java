/*
 * Public-field record of one video-on-demand item for display, with VIP state as a boolean plus a
 * price, and an attached list of EpgCatasObj.
 */
package com.ixraren.common.atv.epg.list;

import com.ixraren.common.data.epg.detail.EpgCatasObj;

import java.util.List;

public class VodChannelInfo {
	public String actors;
	public String area;
	public String bigImg;
	public String directors;
	public int duration;
	public String imgurl;
	public String introduce;
	public String mark;
	public String title; //title
	public String totalState;//(50集全)
	public int type;
	public int vid;
	public String vsTitle;//现在为   模板为
	public int vsValue;
	public String year;
	public boolean isVip;
	public double vipPrice;
	public int vt;
	public String sloturl;
	public List<EpgCatasObj> epgCatasObjs;
}
