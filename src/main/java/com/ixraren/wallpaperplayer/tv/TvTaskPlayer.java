package com.ixraren.wallpaperplayer.tv;

import com.ixraren.player.IPlayTask;
import com.ixraren.wallpaperplayer.player.TaskPlayer;

/**
 * Task player of the "input://" tasks (a TV input: atv, dtv, hdmi, ...). This host has no TV
 * input, so its hooks are the task player's defaults (nothing is switched).
 */
public class TvTaskPlayer extends TaskPlayer {

    public TvTaskPlayer(IPlayTask task) {
        super(task);
    }
}
