/*
 * Groups filter options under one "p" element, keyed by that element's id and title attributes.
 */
package com.ixraren.common.data.epg.sport;

import java.util.ArrayList;

public class SportFiltersInfo {
	public int id;
	public String title;
	public ArrayList<SportFiltersInfo$SportFilterInfo> filterList;
}
