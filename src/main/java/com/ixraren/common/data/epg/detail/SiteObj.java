package com.ixraren.common.data.epg.detail;

import java.io.Serializable;
import java.util.List;

/**
 * One source site of a virtual program (a "site" element of the detail xml): its title, site id,
 * the total episode count the site has, and the episodes parsed so far (which may be fewer than
 * total; VodDetailObj.syncVirSiteDetailViaId then fetches the full list).
 */
public class SiteObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String siteId;
    private int total;
    private List<EpisodeObj> episList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<EpisodeObj> getEpisList() {
        return episList;
    }

    public void setEpisList(List<EpisodeObj> episList) {
        this.episList = episList;
    }
}
