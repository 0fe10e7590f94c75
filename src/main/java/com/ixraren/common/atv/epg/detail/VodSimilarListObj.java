/*
 * Carries the list of recommended items that each recommendation factory here fills and returns.
 */
package com.ixraren.common.atv.epg.detail;

import com.ixraren.common.atv.epg.list.VodChannelInfo;

import java.util.ArrayList;

public class VodSimilarListObj {
	private ArrayList<VodChannelInfo> list;

	public ArrayList<VodChannelInfo> getList() {
		return list;
	}

	public void setList(ArrayList<VodChannelInfo> list) {
		this.list = list;
	}
}
