/*
 * One page of VodChannelInfo entries with channel and page counts.
 */
package com.ixraren.common.atv.epg.list;

import java.util.ArrayList;

public class VodListInfo {

	public ArrayList<VodChannelInfo> Channels;
	public int ChannelCount;
	public int PageCount;
}
