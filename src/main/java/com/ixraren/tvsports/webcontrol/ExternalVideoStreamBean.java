package com.ixraren.tvsports.webcontrol;

/**
 * An external video stream sent by the phone remote (JSON, Gson): the stream url and its title,
 * which PlayerActivity plays.
 */
public class ExternalVideoStreamBean {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
