/*
 * Holds a template as six strings and a list of HomeNavigationPageDataBean, set through setters
 * with no checks and no Parcel support. isEmpty is its only computed method.
 */
package com.zalnera.atv.sports.model.homenew;

import android.text.TextUtils;

import java.util.List;

public class HomeTemplateBean {

    private String bg_image;
    private String description;
    private String last_update_time;
    private String template_code;
    private String template_id;
    private String template_name;
    /**
     * The getter returns this same list reference, so changes a caller makes to it show up here.
     */
    private List<HomeNavigationPageDataBean> list_navigation_page;

    public String getBg_image() {
        return bg_image;
    }

    public String getDescription() {
        return description;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public List<HomeNavigationPageDataBean> getList_navigation_page() {
        return list_navigation_page;
    }

    public String getTemplate_code() {
        return template_code;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public String getTemplate_name() {
        return template_name;
    }

    /**
     * Returns true only when all six strings are null or "" and the list is null. An empty but
     * non-null list, or a single filled field such as template_id "5", makes the result false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(this.bg_image) &&
            TextUtils.isEmpty(this.description) &&
            TextUtils.isEmpty(this.template_code) &&
            TextUtils.isEmpty(this.template_id) &&
            TextUtils.isEmpty(this.template_name) &&
            TextUtils.isEmpty(this.last_update_time) &&
            list_navigation_page == null;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public void setList_navigation_page(List<HomeNavigationPageDataBean> list_navigation_page) {
        this.list_navigation_page = list_navigation_page;
    }

    public void setTemplate_code(String template_code) {
        this.template_code = template_code;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

}
