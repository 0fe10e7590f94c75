/*
 * Plain mutable holder of four int ids, each with a getter and setter; nothing checks or converts
 * the values, and an id never set reads as 0 because int fields start at zero, so a caller cannot
 * tell a missing id from a real 0.
 */
package com.ixraren.common.data.player;

/**
 * The ids an encoded play-page link carries (PPTVBase64Encoding.decode/encode): channel, episode
 * set, category and source.
 */
public class DecodedUrlInfo {
    private int channelID;
    private int setID;
    private int cataID;
    private int source;

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getSetID() {
        return setID;
    }

    public void setSetID(int setID) {
        this.setID = setID;
    }

    public int getCataID() {
        return cataID;
    }

    public void setCataID(int cataID) {
        this.cataID = cataID;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
