package com.zalnera.androidtv.tvplayer.player.task;

import android.content.Context;

import com.ixraren.common.data.utils.LogUtils;
import com.zalnera.androidtv.tvplayer.player.TVPlayerParams;

/**
 * Records an ended play off the main thread (program, episode, definition, length). The account
 * (cloud) play-record service this would send it to is not named anywhere in the code; the record
 * is logged.
 */
public class PlayRecordTask extends Thread {
    private final Context context;
    private final TVPlayerParams params;
    private final long duration;

    public PlayRecordTask(Context context, TVPlayerParams params, long duration) {
        this.context = context;
        this.params = params;
        this.duration = duration;
    }

    @Override
    public void run() {
        LogUtils.i("PlayRecordTask", "play record: channel=" + params.channelId + " video=" + params.videoId
                + " ft=" + params.ft + " duration=" + duration + " watched=" + params.getWatchTime());
    }
}
