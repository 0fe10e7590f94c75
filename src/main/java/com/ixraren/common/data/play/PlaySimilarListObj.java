/*
 * Holds the recommended VodChannelInfo list that PlayLoopFactory fills; the list stays null until
 * setList is called.
 */
package com.ixraren.common.data.play;

import com.ixraren.common.data.epg.list.VodChannelInfo;

import java.util.ArrayList;

public class PlaySimilarListObj {
	private ArrayList<VodChannelInfo> list;

	public ArrayList<VodChannelInfo> getList() {
		return list;
	}

	public void setList(ArrayList<VodChannelInfo> list) {
		this.list = list;
	}
}
