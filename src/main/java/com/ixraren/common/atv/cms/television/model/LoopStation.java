/*
 * Plain mutable holder with public fields for one loop station entry.
 */
package com.ixraren.common.atv.cms.television.model;

public class LoopStation {

	public String bg;
	public int id;
	public String title;
	public int station_type;
	public int station_id;

}
