/*
 * Groups clips under one channel. It carries the name, intent URI and playlist ID used for the
 * channel row, plus the channel ID once the provider assigns one. The clip list is either handed
 * in or created lazily on the first addClip, so loading code can start from null and append rows
 * one at a time.
 */
package com.zalnera.atv.sports.sony.channel.entity;

import java.util.ArrayList;
import java.util.List;

public final class Playlist {
    private final String name;
    private final String description;
    private final String intentUri;
    private final String title;
    private final String playlistId;
    /**
     * May be null until addClip runs, and getClips then returns null.
     */
    private List<Clip> clips;
    /**
     * Provider row ID of the channel; it stays zero until setChannelId is called after an insert
     * or a query.
     */
    private long channelId;

    /**
     * 说明：播放列表
     * @param name 频道名称
     * @param clips 切片列表
     * @param playlistId 播放列表ID
     * @param intentUri 返回地址
     */
    public Playlist(String name, List<Clip> clips, String playlistId,String intentUri) {
        this.name = name;
        // Title and description are fixed constants rather than arguments, so every playlist
        // carries the same two values.
        this.title = "playlist title";
        this.description = "playlist description";
        this.clips = clips;
        this.playlistId = playlistId;
        this.intentUri = intentUri;
    }
    public void addClip(Clip clip) {
        // Creates the list on first use, for playlists that were constructed with a null list.
        if (clips == null) {
            clips = new ArrayList<>();
        }
        this.clips.add(clip);
    }

    public List<Clip> getClips() {
        return clips;
    }

    public String getDescription() {
        return description;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public String getName() {
        return name;
    }

    /**
     * Leaves out the playlist ID, clips and channel ID. Because title and description are
     * constants, two playlists are equal in effect whenever their name and intent URI match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Playlist playlist = (Playlist) o;

        if (name != null ? !name.equals(playlist.name) : playlist.name != null) return false;
        if (description != null ? !description.equals(playlist.description) : playlist.description != null)
            return false;
        if (intentUri != null ? !intentUri.equals(playlist.intentUri) : playlist.intentUri != null)
            return false;
        return title != null ? title.equals(playlist.title) : playlist.title == null;

    }

    public String getPlaylistId() {
        return playlistId;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (intentUri != null ? intentUri.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Playlist{" +
                "mName='" + name + '\'' +
                ", mDescription='" + description + '\'' +
                ", mIntentUri='" + intentUri + '\'' +
                ", mTitle='" + title + '\'' +
                ", mPlaylistId='" + playlistId + '\'' +
                ", mClips=" + clips +
                ", mChannelId=" + channelId +
                '}';
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getChannelId() {
        return channelId;
    }
}
