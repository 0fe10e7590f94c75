package com.ixraren.ottplayer.statistic.play;

import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;

/**
 * Timing of one program's start (ms timestamps, -1 while not reached) with its video props:
 * when it was offered, when its play data and stream were ready, the first P2P frame, and
 * whether it failed.
 */
class PlayStatistics {
    VideoProps videoProps;
    long startTime = -1;
    long prepareTime = -1;
    long streamTime = -1;
    long p2pFirstFrameTime = -1;
    long p2pPrepareCostMs;
    boolean isFailed;

    PlayStatistics(VideoProps videoProps) {
        this.videoProps = videoProps;
    }

    void setMediaInfo(MediaPlayInfo info) {
        if (videoProps != null) {
            videoProps.setMediaProps(info);
        }
    }
}
