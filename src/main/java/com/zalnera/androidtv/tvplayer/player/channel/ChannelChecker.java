package com.zalnera.androidtv.tvplayer.player.channel;

import com.zalnera.androidtv.tvplayer.player.data.ChannelDetailInfo;

/**
 * A program detail the player can name episodes from: it has a detail and at least one video.
 */
public final class ChannelChecker {
    private ChannelChecker() {
    }

    public static boolean isValid(ChannelDetailInfo channel) {
        return channel != null && channel.getVodDetailObj() != null
                && channel.getVideoList() != null && !channel.getVideoList().isEmpty();
    }
}
