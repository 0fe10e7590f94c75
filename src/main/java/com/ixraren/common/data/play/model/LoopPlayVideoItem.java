/*
 * Public-field holder with no methods; any code reads and sets its ints and strings directly.
 */
package com.ixraren.common.data.play.model;

public class LoopPlayVideoItem {
	public int stationId;
	public int id;
	public String title;
    public String bg;
    public int epg_id;
    public int loopSeek;
}
