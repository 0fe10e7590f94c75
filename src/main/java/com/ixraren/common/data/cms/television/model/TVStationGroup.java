package com.ixraren.common.data.cms.television.model;

import java.io.Serializable;
import java.util.List;

/**
 * One group of TV stations of the TV-group answer (TVGroupFactory): id, title and its stations.
 */
public class TVStationGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private List<TVStation> content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TVStation> getContent() {
        return content;
    }

    public void setContent(List<TVStation> content) {
        this.content = content;
    }
}
