/*
 * Holds one picker option's name, set directly or through the constructor.
 */
package com.ixraren.common.atv.epg.list;

public class ListPickerInfo {
	public String name;
	
	public ListPickerInfo() {
	}
	public ListPickerInfo(String n) {
		name = n;
	}
}
