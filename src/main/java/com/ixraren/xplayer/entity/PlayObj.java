package com.ixraren.xplayer.entity;

import com.ixraren.ottplayer.error.Error;
import com.ixraren.wallpaper.play.ChannelObj;
import com.ixraren.wallpaper.play.DtObj;
import com.ixraren.wallpaper.play.Logo;

import java.util.List;

/**
 * Everything a play XML answer holds (DetailPlayXmlParser fills it): the raw XML, an error,
 * the channel with its files/streams/points, the dt server entries, the logo and uh.
 */
public class PlayObj {
    private String playInfo;
    private Error error;
    private ChannelObj channelObj;
    private List<DtObj> dtObjs;
    private Logo logo;
    private String uh;

    public void setPlayInfo(String playInfo) {
        this.playInfo = playInfo;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setChannelObj(ChannelObj channelObj) {
        this.channelObj = channelObj;
    }

    public void setDtObjs(List<DtObj> dtObjs) {
        this.dtObjs = dtObjs;
    }

    public void setLogo(Logo logo) {
        this.logo = logo;
    }

    public void setUh(String uh) {
        this.uh = uh;
    }
}
