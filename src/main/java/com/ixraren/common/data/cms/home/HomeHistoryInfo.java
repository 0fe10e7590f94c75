/*
 * HomeInfo subclass adding a long playback position, a type and an int duration.
 */
package com.ixraren.common.data.cms.home;

public class HomeHistoryInfo extends HomeInfo {
	public long playposition;
	public int type;
	public int duration;
}
