/*
 * Forwards the four player lifecycle callbacks to the OTTPlayerManager instance obtained for the
 * stored video view. With a null view, every callback does nothing.
 */
package com.ixraren.tvsports.common;

import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.tvsports.common.adapter.IPlayerLifeCycle;

public class DefaultPlayerLifeCycle implements IPlayerLifeCycle {

    /**
     * Typed as Object so that any view the player manager accepts can be stored; subclasses cast
     * it back.
     */
    protected final Object mVideoView;

    public DefaultPlayerLifeCycle(Object videoView) {
        mVideoView = videoView;
    }

    @Override
    public void onPlayerRestart() {
        if (mVideoView != null) {
            OTTPlayerManager.getInstance(mVideoView).onRestart();
        }
    }

    @Override
    public void onPlayerPause() {
        if (mVideoView != null) {
            OTTPlayerManager.getInstance(mVideoView).onPause();
        }
    }

    @Override
    public void onPlayerStop() {
        if (mVideoView != null) {
            OTTPlayerManager.getInstance(mVideoView).onStop();
        }
    }

    @Override
    public void onPlayerDestroy() {
        if (mVideoView != null) {
            // Destroy passes the view to unInitPlayer instead of calling a lifecycle method.
            OTTPlayerManager.getInstance(mVideoView).unInitPlayer(mVideoView);
        }

    }
}
