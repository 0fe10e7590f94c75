/*
 * Holds one tag's name, set through the constructor or by TagFactory while parsing.
 */
package com.ixraren.common.data.epg.tag;

public class TagInfo {
	public String Name;
	
	public TagInfo() {
	}

	public TagInfo(String name) {
		Name = name;
	}

}
