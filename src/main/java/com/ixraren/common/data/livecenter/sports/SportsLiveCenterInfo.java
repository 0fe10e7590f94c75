package com.ixraren.common.data.livecenter.sports;

import java.util.ArrayList;

/**
 * 互动直播: the collection LiveCenterFactory parses (its id, title and one entry per day).
 */
public class SportsLiveCenterInfo {
	public int id;
	public String title;
	public ArrayList<SportsLiveCenterBaseInfo> baseInfos;
}
