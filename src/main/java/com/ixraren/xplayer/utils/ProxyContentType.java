package com.ixraren.xplayer.utils;

/**
 * Content types of the DRM playlist proxy's sources (WasUtil.makeUrl plays a single fragmented MP4
 * file, M4F); getContentType() is the MIME type put into the proxy's MediaSourceParams.sourceContentType.
 */
public enum ProxyContentType {
    M4F("video/mp4");

    private final String contentType;

    ProxyContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
