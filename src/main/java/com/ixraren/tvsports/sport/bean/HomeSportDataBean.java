/*
 * Top-level Gson model for the sport home response; SportPresenter accepts it only when code is
 * 1000 and data is non-null.
 */
package com.ixraren.tvsports.sport.bean;

import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;

/**
 * 体育首页数据
 */

public class HomeSportDataBean {

    private int code;
    private HomeNavigationPageDataBean data;

    public int getCode() {
        return code;
    }

    public HomeNavigationPageDataBean getData() {
        return data;
    }

}
