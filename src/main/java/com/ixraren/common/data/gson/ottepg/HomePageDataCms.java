/*
 * Top of the home page tree as bound from JSON: a page's name, index and template type, plus its
 * screens from the list_navigation_screen key as HomeCateDataCms, each of which holds blocks that
 * in turn hold elements.
 */
package com.ixraren.common.data.gson.ottepg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomePageDataCms implements Serializable {
    private String page_name      ;
    private String page_index  ;
   private String  page_template_type; //页面模板类型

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

    /**
     * The key list_navigation_screen fills this list; the field's own name plays no part in
     * parsing.
     */
    @SerializedName("list_navigation_screen")
    private List<HomeCateDataCms>  homeCateDataCmses ;

    public List<HomeCateDataCms> getHomeCateDataCmses() {
        return homeCateDataCmses;
    }

    public void setHomeCateDataCmses(List<HomeCateDataCms> homeCateDataCmses) {
        this.homeCateDataCmses = homeCateDataCmses;
    }
    /**
     * Prints only the three string fields and leaves out the screen list, so logging a page never
     * walks the nested screens and blocks.
     */
    @Override
    public String toString() {
        return "HomePageDataCms{" +
                "page_name='" + page_name + '\'' +
                ", page_index='" + page_index + '\'' +
                ", page_template_type='" + page_template_type + '\'' +
                '}';
    }

}
