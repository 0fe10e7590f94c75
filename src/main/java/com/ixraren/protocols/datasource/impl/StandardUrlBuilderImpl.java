package com.ixraren.protocols.datasource.impl;

/**
 * The url source of a list item that plays a stream address as it is (an external stream, a
 * carousel server url): init takes the addresses, build gives the one to play (the first). As a
 * list item's url it names that address to the player facade, which plays the item by its url.
 */
public class StandardUrlBuilderImpl {

    /** The address to play, once built. */
    public static class UrlInfo {
        public String url;
    }

    private String[] urls;
    public UrlInfo mInfo;

    public void init(String[] urls) {
        this.urls = urls;
    }

    public UrlInfo build() {
        UrlInfo info = new UrlInfo();
        info.url = urls != null && urls.length > 0 ? urls[0] : null;
        return info;
    }

    @Override
    public String toString() {
        return mInfo != null ? mInfo.url : build().url;
    }
}
