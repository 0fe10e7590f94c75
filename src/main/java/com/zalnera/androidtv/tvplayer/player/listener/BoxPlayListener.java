package com.zalnera.androidtv.tvplayer.player.listener;

import com.ixraren.common.data.play.model.BoxPlay;

/**
 * Told when the play information (box play) of the current program has been loaded.
 */
public interface BoxPlayListener {
    void onGetBoxPlay(BoxPlay boxPlay);
}
