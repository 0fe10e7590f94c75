/*
 * Holds one match parsed from a section element, with its teams, times, category and stream.
 */
package com.ixraren.common.data.livecenter.sports;

/**
 * 赛事项
 *
 */
public class SportsLiveCenterItemInfo {
	public String id;
	public String title;
	public String startTime;
	public String endTime;
	public String turn;
	
	public String homeTeamid;
	public String guestTeamid;
	
	public String homeTeamTitle;
	public String guestTeamTitle;
	
	public SportsLiveCenterCategoryInfo categoryInfo;
	public SportsLiveCenterStreamInfo streamInfo;
	
	/**
	 * True only while its section is being parsed; cleared when the section ends.
	 */
	public boolean isSetup = false;
	public boolean isYesterday = false;//是否是昨天的midnight
}
