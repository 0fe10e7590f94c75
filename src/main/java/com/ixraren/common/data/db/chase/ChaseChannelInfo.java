package com.ixraren.common.data.db.chase;

import com.ixraren.common.data.epg.list.VodChannelInfo;

/**
 * One row of the chase list table (VodChaseFactory): id, ctime, the episode reached (playindex)
 * and the update text mirror its columns, the rest comes from VodChannelInfo.
 */
public class ChaseChannelInfo extends VodChannelInfo {
    public int id;
    public long ctime;
    public int playindex;
    public String updateText;
}
