package com.zalnera.androidtv.tvplayer.player.statistic;

import android.content.Context;

import com.ixraren.common.data.play.model.BoxPlay;
import com.ixraren.common.data.utils.LogUtils;
import com.zalnera.androidtv.tvplayer.player.data.ChannelDetailInfo;

/**
 * Play statistics of the legacy player: state 0 play started, 1 play finished, 2 play failed
 * (errCode), with the DAC timings of the play (DacModel). Logged; which DAC play-back fields these
 * fill is not left in the code.
 */
public final class StatisticReporter {
    private StatisticReporter() {
    }

    public static void report(Context context, DacModel dacModel, ChannelDetailInfo detailInfo, BoxPlay boxPlay,
                              String siteId, String videoId, int ft, boolean isZalneRa2, boolean isPlayChannel,
                              boolean sdkRunning, int state, String errCode, long duration, boolean fromAirplay) {
        LogUtils.i("StatisticReporter", "state=" + state + " err=" + errCode + " video=" + videoId + " site=" + siteId
                + " ft=" + ft + " live=" + isZalneRa2 + " channel=" + isPlayChannel + " duration=" + duration
                + " watch=" + (dacModel == null ? 0 : dacModel.watchTime) + " airplay=" + fromAirplay);
    }
}
