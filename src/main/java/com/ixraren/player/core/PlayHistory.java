package com.ixraren.player.core;

/**
 * 播放记录: what was last played of a url (a package): the user's config of it and the status of
 * the program it stopped at.
 */
public class PlayHistory {

    public String mUrl;
    public PlayPackage mConfig;
    public PlayStatus.ProgramStatus mStatus;
    /** When it was saved (ms since 1970). */
    public long mTime;

    @Override
    public String toString() {
        return "PlayHistory[" + mUrl + " " + mStatus + "]";
    }
}
