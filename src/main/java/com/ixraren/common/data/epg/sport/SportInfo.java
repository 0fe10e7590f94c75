package com.ixraren.common.data.epg.sport;

import java.util.ArrayList;

/**
 * One parsed sports list page (VodSportListFactory): the videos, the totals and the filter groups.
 */
public class SportInfo {
	public ArrayList<SportBaseInfo> baseInfoList;
	public int ChannelCount;
	public int PageCount;
	public ArrayList<SportFiltersInfo> propsInfoList;
}
