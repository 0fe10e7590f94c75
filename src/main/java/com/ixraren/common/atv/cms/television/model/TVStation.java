package com.ixraren.common.atv.cms.television.model;

import java.io.Serializable;

/**
 * 电视台Bean<br/>
 * 
 * 
 */
public class TVStation implements Serializable {

    private static final long serialVersionUID = 1L;

    private long content_id;

    private String title;

    private String icon;

    private String current_play;

    private long id;

    /**
     * @content_id the content_id to set
     * @title the title to set
     * @icon the icon to set
     * @current_play the current_play to set
     * @id the id to set
     */
    public TVStation(long content_id, String title, String icon, String current_play, long id) {
        this.content_id = content_id;
        this.title = title;
        this.icon = icon;
        this.current_play = current_play;
        this.id = id;
    }

    public TVStation() {
        
    }
    
    /**
     * @return the content_id
     */
    public long getContent_id() {
        return content_id;
    }

    /**
     * @param content_id the content_id to set
     */
    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @param icon the icon to set
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @return the current_play
     */
    public String getCurrent_play() {
        return current_play;
    }

    /**
     * @param current_play the current_play to set
     */
    public void setCurrent_play(String current_play) {
        this.current_play = current_play;
    }

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "TVStation [content_id=" + content_id + ", title=" + title + ", icon=" + icon + ", current_play="
                + current_play + ", id=" + id + "]";
    }
}
