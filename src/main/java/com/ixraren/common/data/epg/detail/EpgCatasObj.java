package com.ixraren.common.data.epg.detail;

import java.io.Serializable;

/**
 * One category of a similar-video entry (an "epgCatas" element of the similar list): id, title
 * and level, all as the strings the list carries.
 */
public class EpgCatasObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
