/*
 * Holds one filter option taken from an "item" element's id and title attributes.
 */
package com.ixraren.common.data.epg.sport;

public class SportFiltersInfo$SportFilterInfo {
	public int id;
	public String title;
}
