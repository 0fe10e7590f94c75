package com.zalnera.androidtv.tvplayer.record.live;

import android.content.Context;

import com.ixraren.common.data.cms.home.live.TelevisionLiveInfo;
import com.ixraren.common.data.db.history.tv.TVLiveHistoryFactory;
import com.zalnera.androidtv.tvplayer.player.data.ChannelDetailInfo;

/**
 * A TV station watched long enough (the player asks for 2 minutes) goes into the TV live history
 * (tv_live_history: one row per station, newest first).
 */
public final class LiveRecordReporter {
    private LiveRecordReporter() {
    }

    public static void report(Context context, ChannelDetailInfo channel) {
        if (context == null || channel == null) {
            return;
        }
        TelevisionLiveInfo info = new TelevisionLiveInfo();
        info.content_id = (int) channel.getVid();
        info.title = channel.getTitle();
        info.tv_name = channel.getTitle();
        info.bgimg = channel.getImgurl();
        new TVLiveHistoryFactory(context).saveLiveHistory(info);
    }
}
