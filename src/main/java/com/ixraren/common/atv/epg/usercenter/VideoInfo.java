package com.ixraren.common.atv.epg.usercenter;

import java.io.Serializable;

/**
 * Update state of one channel (getChannelInfoUrl): videoStatus "3" finished, "4" still updating,
 * and the latest episode or issue text.
 */
public class VideoInfo implements Serializable {

    private String videoStatus;
    private String epg_videoStatusContents;

    public String getVideoStatus() {
        return videoStatus;
    }

    public String getEpg_videoStatusContents() {
        return epg_videoStatusContents;
    }
}
