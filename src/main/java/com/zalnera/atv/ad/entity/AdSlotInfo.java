/*
 * Public-field record of one ad slot's url, duration, position, type and name.
 */
package com.zalnera.atv.ad.entity;

public class AdSlotInfo {
	public String url;
	public long duration;
	public int position;
	public String extra;
	public String type;
	public String name;
}
