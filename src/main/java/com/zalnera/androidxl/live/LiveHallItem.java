/*
 * Holds one live-hall programme entry: its times, display strings, match details and
 * classification fields, on top of the date, id and appointment flag from BaseLiveHallItem. Items
 * order by startTime through compareTo, so sorting a list puts it in broadcast order. The int
 * constructor makes a placeholder for a date with programType "-1", the value of TYPE_NONE.
 */
package com.zalnera.androidxl.live;

import com.zalnera.androidxl.model.live.BaseLiveHallItem;

/*
 * Item Model for the Live TV
 */
public class LiveHallItem extends BaseLiveHallItem implements Comparable<LiveHallItem>{
	
	@Override
	public int compareTo(LiveHallItem another) {
		// Long.compare avoids the overflow a subtraction cast to int could hit; for example, 1000
		// against 2000 gives a negative result, and equal start times give 0.
		return Long.compare(this.startTime, another.startTime);
	}
	
	public long startTime;
	public long endTime;
	public String title;
	public String subTitle;
	//开始时间字符串文字
	public String startTimeStr;
	//各个item的时间显示
	public String startTimeShowStr;
	//结束时间字符串文字
	public String endTimeStr;
	
	public String homeTeamBadgeUrl;
    public String guestTeamBadgeUrl;
    public String homeTeamName;
    public String guestTeamName;
    public String homeTeamScore;
    public String guestTeamScore;
    public String round;
    public boolean isFree;
    public String vid;
    public String epg_id;
    public String liveChannel;
    public String programType;
    public String category;
    public String categoryStr;
    public String itemThumb;
    public int itemThumbModel;
    
    public LiveHallItem() {
    	
    }
    
    	//空数据
	public LiveHallItem(int date) {
		this.date = date;
		// "-1" equals BaseLiveHallItem.TYPE_NONE, which marks this item as an empty entry.
		programType = "-1";
	}

	
	
	@Override
	public String toString() {
		// The debug string leaves out id, position, epg_id, liveChannel and categoryStr.
		return "LiveHallItem [date=" + date + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", title=" + title + ", subTitle="
				+ subTitle + ", startTimeStr=" + startTimeStr
				+ ", startTimeShowStr=" + startTimeShowStr + ", endTimeStr="
				+ endTimeStr + ", homeTeamBadgeUrl=" + homeTeamBadgeUrl
				+ ", guestTeamBadgeUrl=" + guestTeamBadgeUrl + ", homeTeamName="
				+ homeTeamName + ", guestTeamName=" + guestTeamName
				+ ", homeTeamScore=" + homeTeamScore + ", guestTeamScore="
				+ guestTeamScore + ", round=" + round + ", isFree=" + isFree
				+ ", vid=" + vid + ", programType=" + programType
				+ ", category=" + category + ", itemThumb=" + itemThumb
				+ ", itemThumbModel=" + itemThumbModel + ", isAppointmented="
				+ isAppointmented + "]";
	}
	
	
}
