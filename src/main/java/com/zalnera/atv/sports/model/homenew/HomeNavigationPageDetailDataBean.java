package com.zalnera.atv.sports.model.homenew;

/**
 * One navigation page loaded on its own (the competition detail page).
 */
public class HomeNavigationPageDetailDataBean {
    private boolean success;
    private int code;
    private HomeNavigationPageDataBean data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public HomeNavigationPageDataBean getData() {
        return data;
    }
}
