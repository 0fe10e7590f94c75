package com.zalnera.atv.sports.detail;

/**
 * One video of a list the player can step through (highlights, recommendations, a special's
 * videos): cover, title, badge, pay flag, the video or channel id it plays, and the corner mark
 * image.
 */
public class EpisodeBean {
    private final String coverUrl;
    private final String title;
    private final String icon;
    private final String pay;
    private final String url;
    private final String cornerMarkUrl;

    public EpisodeBean(String coverUrl, String title, String icon, String pay, String url, String cornerMarkUrl) {
        this.coverUrl = coverUrl;
        this.title = title;
        this.icon = icon;
        this.pay = pay;
        this.url = url;
        this.cornerMarkUrl = cornerMarkUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getPay() {
        return pay;
    }

    /** The id the player opens: the video id, or the channel id for a special's videos. */
    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return url;
    }

    public String getCornerMarkUrl() {
        return cornerMarkUrl;
    }
}
