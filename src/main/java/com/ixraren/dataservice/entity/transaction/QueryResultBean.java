package com.ixraren.dataservice.entity.transaction;

import com.ixraren.protocols.databean.epg.bean.WatchHistory;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

/**
 * What VideoUtil finds for one play request before the data source is built: the video to play,
 * its id (the video's url), the start position and the watch record it came from.
 */
public class QueryResultBean {
    public SimpleVideoBean targetBean;
    public String id;
    public int startTime;
    public WatchHistory watchHistory;
}
