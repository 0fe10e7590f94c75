/*
 * Serializable holder for a recommendation list. The list is null until setList is called, and
 * setList keeps the given reference, so the factory's list and this object share it.
 */
package com.ixraren.common.data.epg.detail;

import com.ixraren.common.data.epg.list.VodChannelInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class VodSimilarListObj implements Serializable {

	private ArrayList<VodChannelInfo> list;

	public ArrayList<VodChannelInfo> getList() {
		return list;
	}

	public void setList(ArrayList<VodChannelInfo> list) {
		this.list = list;
	}
}
