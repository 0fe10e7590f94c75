/*
 * Serializable model for one page of the hot-search navigation data: four String attributes and a
 * list of SearchHotResultScreen. Each screen holds blocks, which in turn hold elements.
 */
package com.ixraren.launcher.volley.model.search;

import java.io.Serializable;
import java.util.List;

public class SearchHotResult2 implements Serializable {

    private String page_id;
    private String page_name;
    /**
     * page_index is text, so sorting pages by it compares strings: "10" sorts before "9" unless it
     * is parsed to an int first.
     */
    private String page_index;
    private String page_template_type;
    /**
     * Null until set, and the getter hands back this same list rather than a copy.
     */
    private List<SearchHotResultScreen> list_navigation_screen;

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getPage_index() {
        return page_index;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public String getPage_template_type() {
        return page_template_type;
    }

    public void setPage_template_type(String page_template_type) {
        this.page_template_type = page_template_type;
    }

    public List<SearchHotResultScreen> getList_navigation_screen() {
        return list_navigation_screen;
    }

    public void setList_navigation_screen(List<SearchHotResultScreen> list_navigation_screen) {
        this.list_navigation_screen = list_navigation_screen;
    }
}
