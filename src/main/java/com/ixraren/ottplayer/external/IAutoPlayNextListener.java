package com.ixraren.ottplayer.external;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

/**
 * Told by the player facade (OTTPlayerManager.setAutoPlayNextListener) when a list play moves on
 * to its next item by itself.
 */
public interface IAutoPlayNextListener {
    void onPlayNextVideo(SimpleVideoBean nextItem);
}
