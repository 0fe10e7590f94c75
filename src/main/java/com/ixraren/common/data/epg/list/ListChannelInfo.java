/*
 * Detail record filled by VodListDetailFactory. Numeric fields stay 0 and strings stay null when
 * the reply lacks the matching element.
 */
package com.ixraren.common.data.epg.list;

public class ListChannelInfo {
	public int vid;
	public String title;
	public int type;
	public String imgurl;
	public String mark;
	public String introduce;
	
	public String actors;
	public String directors;
	public String year;
	public String area;
	public String totalState;
	public String vsTitle;
	public int vsValue;
}
