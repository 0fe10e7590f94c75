package com.ixraren.xplayer.entity;

/**
 * The DRM token of a protected stream: the content id the licence is checked for and the service
 * token that the DRM runtime processes when no licence is found (WasUtil.processToken).
 */
public class DRMToken {
    private String contentId;
    private String token;

    public String getContentId() {
        return contentId;
    }

    public String getToken() {
        return token;
    }
}
