package com.ixraren.common.atv.epg.list;

/**
 * One filter tag of the list screen: its name, and the id sent back as the filter value (set for
 * the type row, from the new filter tags).
 */
public class TagInfo {
	public String Name;
	private String id;

	public TagInfo() {
	}

	public TagInfo(String name) {
		Name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
