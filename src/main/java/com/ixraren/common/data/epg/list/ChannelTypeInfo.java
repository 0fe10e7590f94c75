/*
 * Record for one channel type: the number parsed from tid and its name.
 */
package com.ixraren.common.data.epg.list;

public class ChannelTypeInfo {
   public int type;
   public String typeName;
}
