/*
 * Holds one playlist: a name, a list of clips, a playlist id, an intent URI and a channel id that
 * is set after construction. The description and title are fixed strings, so every instance
 * carries the same two values. Equality and hashing use only the name, description, intent URI and
 * title, never the playlist id, clips or channel id.
 */
package com.ixraren.tvsports.sony.channel.entity;

import java.util.ArrayList;
import java.util.List;

public final class Playlist {

    private final String mName;
    private final String mDescription;
    private final String mIntentUri;
    private final String mTitle;
    private final String mPlaylistId;
    private List<Clip> mClips;
    private long mChannelId;

    /**
     * The clip list reference is stored as passed, so a caller that keeps it sees later additions
     * from addClips, and a null list is allowed.
     */
    public Playlist(String name, List<Clip> clip, String playlistId, String intentUri) {
        this.mName = name;
        this.mDescription = "playlist description";
        this.mTitle = "playlist title";
        this.mClips = clip;
        this.mPlaylistId = playlistId;
        this.mIntentUri = intentUri;
    }

    public String getName() {
        return mName;
    }

    public List<Clip> getClips() {
        return mClips;
    }

    /**
     * A playlist built with a null clip list gets an empty ArrayList here on the first add, so the
     * first clip starts a new list.
     */
    public void addClips(Clip clip) {
        if (null == mClips) {
            mClips = new ArrayList<>();
        }
        mClips.add(clip);
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPlaylistId() {
        return mPlaylistId;
    }

    public String getIntentUri() {
        return mIntentUri;
    }

    /**
     * Stores the id that getChannelId returns; until this is called getChannelId returns 0.
     */
    public void setChannelPublishedId(long id) {
        mChannelId = id;
    }

    public long getChannelId() {
        return mChannelId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Playlist playlist = (Playlist) o;

        // Since description and title are the same constant in every instance, two playlists with
        // equal name and intent URI compare equal even when their ids or clips differ.
        if (mName != null ? !mName.equals(playlist.mName) : playlist.mName != null) return false;
        if (mDescription != null ? !mDescription.equals(playlist.mDescription) : playlist.mDescription != null)
            return false;
        if (mIntentUri != null ? !mIntentUri.equals(playlist.mIntentUri) : playlist.mIntentUri != null)
            return false;
        return mTitle != null ? mTitle.equals(playlist.mTitle) : playlist.mTitle == null;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, each null counting as 0, which keeps
        // equal objects at equal hash codes.
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mIntentUri != null ? mIntentUri.hashCode() : 0);
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Playlist{" +
                "mName='" + mName + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mIntentUri='" + mIntentUri + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mPlaylistId='" + mPlaylistId + '\'' +
                ", mClips=" + mClips +
                ", mChannelId=" + mChannelId +
                '}';
    }
}
