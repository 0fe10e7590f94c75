/*
 * Plain holder for one channel filter entry (channel, competition id and name, and day), with a
 * toString for logging.
 */
package com.zalnera.androidxl.live;

public class LiveHallChannelFilterItem {
	public int channel;
	public int competitionid;
	public int day;
	public String competitionname;

	@Override
	public String toString() {
		return "LiveHallChannelFilterItem [channel=" + channel
				+ ", competitionid=" + competitionid + ", day=" + day
				+ ", competitionname=" + competitionname + "]";
	}

}
