/*
 * Holds one playback-history row. It extends VodChannelInfo with the row id, channel id, subtitle,
 * site id, play position, creation time and a string cmsid, and toString prints these together
 * with the inherited fields.
 */
package com.ixraren.common.data.db.history;

import com.ixraren.common.data.epg.list.VodChannelInfo;

public class HistoryChannelInfo  extends VodChannelInfo {
	public long id;
	public long channelid;
	public String subtitle;
	public String siteid;
	public long playposition;
	public long ctime;
	public String cmsid;
	
	@Override
	public String toString() {
		return "HistoryChannelInfo [id=" + id + ", channelid=" + channelid
				+ ", subtitle=" + subtitle + ", siteid=" + siteid
				+ ", playposition=" + playposition + ", ctime=" + ctime
				+ ", vid=" + vid + ", title=" + title + ", imgurl=" + imgurl
				+ ", sloturl=" + sloturl + ", isVip=" + isVip + ", vt=" + vt
				+ ", type=" + type + ", duration=" + duration + ", vsTitle="
				+ vsTitle + ", directors=" + directors + ", cmsid=" + cmsid
				+ ", actors=" + actors + "]";
	}
	
}
