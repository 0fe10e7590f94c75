package com.ixraren.ottplayer.statistic.play;

/**
 *
 * 播放过程中事件
 */

public interface PlayEventMarker {
}
