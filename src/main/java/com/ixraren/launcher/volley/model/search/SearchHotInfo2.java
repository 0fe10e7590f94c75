/*
 * Serializable model holding a background image string, a description and the list of
 * SearchHotResult2 pages, which in turn nest screens, blocks and elements. Accessor names do not
 * follow the fields: setSearchHotResult2 sets description, getSearchHotResult2 returns
 * list_navigation_page, and setHomePageDataCms replaces it.
 */
package com.ixraren.launcher.volley.model.search;

import java.io.Serializable;
import java.util.List;

public class SearchHotInfo2 implements Serializable {

    private String bg_image;
    private String description;
    private List<SearchHotResult2> list_navigation_page;

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getDescription() {
        return description;
    }

    public void setSearchHotResult2(String description) {
        this.description = description;
    }

    public List<SearchHotResult2> getSearchHotResult2() {
        return list_navigation_page;
    }

    public void setHomePageDataCms(List<SearchHotResult2> list_navigation_page) {
        this.list_navigation_page = list_navigation_page;
    }

    public static class ListNavigationPageBean {
    }
}
