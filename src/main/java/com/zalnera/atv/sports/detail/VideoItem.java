package com.zalnera.atv.sports.detail;

/**
 * One video of the detail page's video list: picture, title, corner icon, pay type, video id and
 * the click action sent with the click event.
 */
public class VideoItem {
    public String imageUrl;
    public String title;
    public String icon;
    public String payType;
    public String videoId;
    public String action;

    public VideoItem(String imageUrl, String title, String icon, String payType, String videoId, String action) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.icon = icon;
        this.payType = payType;
        this.videoId = videoId;
        this.action = action;
    }
}
