package com.zalnera.androidxl.model.sports;

import com.zalnera.androidxl.base.TabItem;

/**
 * One filter tab of the sports list: the filter's title on the tab, then the value chosen in it
 * (name and title shown, filterId sent to the server; -1 while nothing is chosen).
 */
public class SportFilterTab extends TabItem {

	public String name;
	public int filterId = -1;

	public SportFilterTab(String title) {
		super(title);
		this.name = title;
	}
}
