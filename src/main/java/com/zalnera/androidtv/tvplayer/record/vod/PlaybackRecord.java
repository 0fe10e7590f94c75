package com.zalnera.androidtv.tvplayer.record.vod;

import com.ixraren.common.data.epg.detail.Video;
import com.zalnera.androidtv.tvplayer.player.data.ChannelDetailInfo;

/**
 * One watched VOD episode as the player ends it: the program, the episode, the position reached
 * (ms), the episode's play address (empty when not kept) and the "now watching" sub title the
 * history shows.
 */
public class PlaybackRecord {
    public final ChannelDetailInfo channel;
    public final Video video;
    public final long position;
    public final String url;
    public final String subTitle;

    public PlaybackRecord(ChannelDetailInfo channel, Video video, long position, String url, String subTitle) {
        this.channel = channel;
        this.video = video;
        this.position = position;
        this.url = url;
        this.subTitle = subTitle;
    }
}
