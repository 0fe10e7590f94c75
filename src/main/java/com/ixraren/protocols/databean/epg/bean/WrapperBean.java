package com.ixraren.protocols.databean.epg.bean;

/**
 * One row of a shop live channel's vertical programme list (with its replay facts), as
 * ShopLiveBean keeps them per channel: index is the programme's position in the channel's list.
 */
public class WrapperBean {
    public int index;
}
