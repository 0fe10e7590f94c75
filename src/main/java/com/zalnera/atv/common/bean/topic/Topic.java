/*
 * Describes one topic page: ids (id, guid, topic_id), a title, a topic_type, background and cover
 * images, and a list of HomeTemplateBean entries under data.
 */
package com.zalnera.atv.common.bean.topic;

import com.zalnera.atv.common.bean.home.HomeTemplateBean;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class Topic {
    /**
     * The int id and the String topic_id are separate fields filled from separate keys.
     */
    private int id;
    private String guid;
    private String topic_bgimg;
    private String title;
    private String topic_type;
    private List<HomeTemplateBean> data;
    private String cover_img;
    private String topic_id;

    public int getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public String getTopic_bgimg() {
        return topic_bgimg;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public List<HomeTemplateBean> getData() {
        return data;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getTopic_id() {
        return topic_id;
    }
}
