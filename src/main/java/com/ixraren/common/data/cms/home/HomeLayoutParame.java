/*
 * Holds three integer settings named live, sportlive and virtual, with no behaviour.
 */
package com.ixraren.common.data.cms.home;

public class HomeLayoutParame {
	public int live;
	public int sportlive;
	public int virtual;
}
