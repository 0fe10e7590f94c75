/*
 * Adds statistics setup to the restart path. Before delegating to DefaultPlayerLifeCycle's
 * restart, it sets the statistics and user parameters on the PlayVideoView, so the restarted
 * playback carries them.
 */
package com.ixraren.tvsports.common;

import com.ixraren.tvsports.view.PlayVideoView;

public class StatisticsPlayerLifeCycle extends DefaultPlayerLifeCycle {
    public StatisticsPlayerLifeCycle(PlayVideoView videoView) {
        super(videoView);
    }

    @Override
    public void onPlayerRestart() {
        if (mVideoView != null && mVideoView instanceof PlayVideoView) {
            ((PlayVideoView) mVideoView).setStatisticsParams();
            ((PlayVideoView) mVideoView).fillUserParams();
        }

        super.onPlayerRestart();
    }
}
