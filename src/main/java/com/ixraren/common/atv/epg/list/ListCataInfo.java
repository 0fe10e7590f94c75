/*
 * Public-field record of a catalog entry with title, id and query text.
 */
package com.ixraren.common.atv.epg.list;

//目录类型
public class ListCataInfo{
	public String title;
	public int id;
	public String query;
}
