/*
 * Plain record pairing a numeric channel type with its display name.
 */
package com.ixraren.common.atv.epg.list;

public class ChannelTypeInfo {
	public int type;
	public String typeName;
}
