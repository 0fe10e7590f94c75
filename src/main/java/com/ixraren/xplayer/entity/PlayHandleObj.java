package com.ixraren.xplayer.entity;

/**
 * What the play api answered for one request: the stream handle, the play XML and the url it was
 * fetched from (DataServiceMgr.DataCallback.onGetUrls).
 */
public class PlayHandleObj {
    public long handle;
    public String playXml;
    public String originUrl;
}
