package com.ixraren.launcher.volley.model.search;

import java.io.Serializable;

/**
 * Answer of the hot-search navigation request (SearchHotFactory2): its data holds the navigation
 * pages (SearchHotInfo2).
 */
public class SearchHot2 implements Serializable {

    private SearchHotInfo2 data;

    public SearchHotInfo2 getData() {
        return data;
    }

    public void setData(SearchHotInfo2 data) {
        this.data = data;
    }
}
