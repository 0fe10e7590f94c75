/*
 * Holds one video of a special list: id, title, cover image, epg id, a pay flag string and a badge
 * icon. Only id, title, cover and epg id have setters.
 */
package com.ixraren.tvsports.model.special;

/**
 * 专题子列表数据的Item
 */

public class SpecialDetailItem {

    /**
     * id : 3483
     * video_name : 标题
     * cover_img : 首图地址
     */

    private int id;
    private String video_name;
    private String cover_img;
    private int epg_id;
    private String pay;
    private String icon;

    public String getCover_img() {
        return cover_img;
    }

    public int getEpg_id() {
        return epg_id;
    }

    public int getId() {
        return id;
    }

    /**
     * The badge is the icon field, which has no setter.
     */
    public String getPayBadge() {
        return icon;
    }

    public String getVideo_name() {
        return video_name;
    }

    /**
     * Only the exact string "1" counts as paid; null, empty or any other value reads as free.
     */
    public boolean isPay() {
        return "1".equals(pay);
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setEpg_id(int epg_id) {
        this.epg_id = epg_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
}
