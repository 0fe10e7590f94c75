package com.ixraren.tvsports.detail;

/**
 * One video of a play list (highlights, recommendations, a topic's videos): cover image, title,
 * corner badge, pay flag ("1" paid) and the video id to play.
 */
public class EpisodeItem {
    public String imageUrl;
    public String title;
    public String icon;
    public String pay;
    public String videoId;

    public EpisodeItem(String imageUrl, String title, String icon, String pay, String videoId) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.icon = icon;
        this.pay = pay;
        this.videoId = videoId;
    }

    public String getCoverUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return videoId;
    }
}
