package com.ixraren.player;

import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.provider.PlayProvider;

/**
 * 播放状态监听: told each play status change (a copy of the status) and the provider the
 * playing package comes from.
 */
public interface PlayStatusChangeListener {

    void onStatusChange(PlayProvider provider, PlayStatus status);

    default void onNetworkDisconnected() {}
}
