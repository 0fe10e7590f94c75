package com.zalmevik.hitv.hicloud.bean.basp;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

/**
 * The app's ad picture (TokenManager.getADPic: reply 0 = new picture to download, 304 = cached
 * one still valid).
 */
public class AdPicReplyInfo extends ReplyInfo {

    private String pictureUrl;
    private long cacheTimeStamp;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public long getCacheTimeStamp() {
        return cacheTimeStamp;
    }

    public void setCacheTimeStamp(long cacheTimeStamp) {
        this.cacheTimeStamp = cacheTimeStamp;
    }
}
