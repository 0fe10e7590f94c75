/*
 * Describes one media center category: a title, an id, an epgid and an epg_list_url, all strings.
 */
package com.zalnera.atv.common.bean.search.mediacenter;


/**
 * Response bean (filled by Gson).
 */
public class CategoryBean {
    private String title;
    private String id;
    private String epgid;
    /**
     * The snake-case name is kept so that it matches the JSON key.
     */
    private String epg_list_url;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getEpgid() {
        return epgid;
    }

    public String getEpg_list_url() {
        return epg_list_url;
    }
}
