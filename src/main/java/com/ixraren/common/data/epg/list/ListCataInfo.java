/*
 * One category entry: its title, query string and integer id, taken from the JSON reply.
 */
package com.ixraren.common.data.epg.list;

public class ListCataInfo {
	public String title;
	public String query;
	public int id;
}
