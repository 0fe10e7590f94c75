/*
 * Holds one tag name; the no-arg constructor is used by the factory, which sets name later.
 */
package com.ixraren.common.data.epg.list;

public class ListPickerInfo {
	public String name;

	public ListPickerInfo() {}
	
	public ListPickerInfo(String name) {
		this.name = name;
	}
}
