/*
 * Describes the readable and settable properties of one channel: label, number, frequency, the
 * last audio track and subtitle indexes, and the deleted, favorite, hidden, locked and skipped
 * flags. The label, number and frequency setters return a value; the others return nothing.
 */
package com.fenmevik.tv.common;

/**
 * One channel of a channel list: number, label, frequency and the user's flags.
 */
public interface IChannelInfo {

    String getChannelLabel();

    int getChannelNumber();

    int getFrequency();

    int getLastAudioTrackIndex();

    int getLastSubtitleIndex();

    boolean isDeleted();

    boolean isFavorite();

    boolean isHidden();

    boolean isLocked();

    boolean isSkipped();

    String setChannelLabel(String label);

    int setChannelNumber(int channelNumber);

    void setDeleted(boolean deleted);

    void setFavorite(boolean favorite);

    int setFrequency(int frequency);

    void setHidden(boolean hidden);

    void setLastAudioTrackIndex(int audioTrackIndex);

    void setLastSubtitleIndex(int subtitleIndex);

    void setLocked(boolean locked);

    void setSkipped(boolean skipped);
}
