package com.zalnera.atv.usercenter.mvp.model;

/**
 * Display model for one recommended title under the pay pages: cover, name, a subtitle line, the
 * score, the corner icon, the redirect uri and the channel id. The no-argument form is the blank
 * slot that follows the server items.
 */
public class RecommendItem {
    private String cover;
    private String name;
    private String subtitle;
    private String score;
    private String iconUrl;
    private String uri;
    private int id;

    public RecommendItem() {
    }

    public RecommendItem(String cover, String name, String subtitle, String score, String iconUrl, String uri, int id) {
        this.cover = cover;
        this.name = name;
        this.subtitle = subtitle;
        this.score = score;
        this.iconUrl = iconUrl;
        this.uri = uri;
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getScore() {
        return score;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUri() {
        return uri;
    }

    public int getId() {
        return id;
    }
}
