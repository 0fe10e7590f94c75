/*
 * Holds one prop entry read from a "prop" element's typeid and title attributes.
 */
package com.ixraren.common.data.epg.sport;

public class SportBaseInfo$PropInfo {
	public int type_id;
	public String title;
}
