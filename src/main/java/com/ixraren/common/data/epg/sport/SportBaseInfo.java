/*
 * Adds the vt, catalog and prop list fields to VodChannelInfo; VodSportListFactory fills one for
 * each "v" element.
 */
package com.ixraren.common.data.epg.sport;

import com.ixraren.common.data.epg.list.VodChannelInfo;

import java.util.ArrayList;

public class SportBaseInfo extends VodChannelInfo {

	public int vt;
	public String catalog;
	public ArrayList<SportBaseInfo$PropInfo> props;
}
