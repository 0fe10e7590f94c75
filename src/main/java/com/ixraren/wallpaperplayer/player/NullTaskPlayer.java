package com.ixraren.wallpaperplayer.player;

import com.ixraren.player.IPlayTask;

/**
 * Task player of the "null://" tasks: it takes the place of a task on its play stack and plays
 * nothing (the task player's default hooks).
 */
public class NullTaskPlayer extends TaskPlayer {

    public NullTaskPlayer(IPlayTask task) {
        super(task);
    }
}
