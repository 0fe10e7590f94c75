/*
 * Serializable bean describing a TV station: its content id, title, icon, what is currently
 * playing and its own id. Each field is reached through a getter and setter, and toString prints
 * all five for logging.
 */
package com.ixraren.common.data.cms.television.model;

import java.io.Serializable;

public class TVStation implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable across builds only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private long content_id;
    private String title;
    private String icon;
    private String current_play;
    private long id;

    @Override
    public String toString() {
        return "TVStation [content_id=" + content_id + ", title=" + title + ", icon=" + icon + ", current_play="
                + current_play + ", id=" + id + "]";
    }

    /**
     * Leaves both ids at 0 and every string null; the setters fill them in later.
     */
    public TVStation() {
        super();
    }

    /**
     * 构造方法
     */
    public TVStation(long content_id, String title, String icon, String current_play, long id) {
        // Assigns all five fields in declaration order without checking them, so null strings are
        // kept as given.
        super();
        this.content_id = content_id;
        this.title = title;
        this.icon = icon;
        this.current_play = current_play;
        this.id = id;
    }

    /**
     * 获取 content_id
     */
    public long getContent_id() {
        return content_id;
    }

    /**
     * 设置content_id
     */
    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    /**
     * 获取title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 设置icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 获取current_play
     */
    public String getCurrent_play() {
        return current_play;
    }

    /**
     * 设置current_play
     */
    public void setCurrent_play(String current_play) {
        this.current_play = current_play;
    }

    /**
     * 获取id
     */
    public long getId() {
        return id;
    }

    /**
     * 设置id
     */
    public void setId(long id) {
        this.id = id;
    }

}
