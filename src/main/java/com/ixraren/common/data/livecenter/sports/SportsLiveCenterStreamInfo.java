package com.ixraren.common.data.livecenter.sports;

/**
 * The stream of a match: its channel and whether it is paid.
 */
public class SportsLiveCenterStreamInfo {
	public int id;
	public String title;
	public String channelId;
	public boolean isPay;
}
