package com.ixraren.tvsports.model;

/**
 * The channel the app was packaged for, read from the manifest's meta-data.
 */
public class AppMetaInfo {
    private String channelId;
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
