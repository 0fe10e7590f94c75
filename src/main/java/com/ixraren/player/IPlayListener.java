package com.ixraren.player;

import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.provider.PlayProvider;

/**
 * 播放监听: told when the box switches to another task player, each status change and each event,
 * with the provider of the task they come from.
 */
public interface IPlayListener extends PlayStatusChangeListener {

    void onTaskSwitch(PlayProvider provider, ITaskPlayer player);

    @Override
    void onStatusChange(PlayProvider provider, PlayStatus status);

    void onEvent(PlayProvider provider, int what, int extra);
}
