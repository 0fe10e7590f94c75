package com.zalnera.atv.common.bean.search.mediacenter;


/**
 * Response bean (filled by Gson).
 */
public class CategoryBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
