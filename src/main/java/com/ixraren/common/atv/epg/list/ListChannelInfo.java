/*
 * Public-field record of one listed title: credits, area, image URL, introduction, type, ids, year
 * and state text.
 */
package com.ixraren.common.atv.epg.list;

public class ListChannelInfo {
	
	public String actors;
	public String area;
	public String directors;
	public String imgurl;
	public String introduce;
	public String mark;
	public String title; 
	public int type;
	public int vid;
	public String vsTitle;
	public int vsValue;
	public String totalState;
	public String year;
	
}
