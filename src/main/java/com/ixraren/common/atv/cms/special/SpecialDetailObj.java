/*
 * Plain mutable holder for one topic with getters and setters and no checks. Until a setter is
 * called, id is 0 and every reference field is null.
 */
package com.ixraren.common.atv.cms.special;

import com.zalnera.androidxl.tmvp.module.specialDetail.data.SpecialDetailItemObj;

import java.util.List;

/**
 * One topic as SpecialDetailFactory reads it from "data": id, title, background and cover images
 * and the topic's videos.
 */
public class SpecialDetailObj {

    private int id;
    private String title;
    private String bgimg;
    private String cover_image;
    /**
     * Stays null until setSpecialItemObjs is called, so a reader must handle a topic with no list
     * as well as an empty one.
     */
    private List<SpecialDetailItemObj> specialItemObjs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public List<SpecialDetailItemObj> getSpecialItemObjs() {
        return specialItemObjs;
    }

    public void setSpecialItemObjs(List<SpecialDetailItemObj> specialItemObjs) {
        this.specialItemObjs = specialItemObjs;
    }
}
