package com.ixraren.common.atv.epg.list;

/**
 * One filter row of the category list (type "unknow", "catalog", "area", "year"): the title and
 * the request value the user picked in it (both empty when nothing is picked).
 */
public class ListFilterInfo {

    private String type;
    private String selectedTitle = "";
    private String selectedInfo = "";

    public ListFilterInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }

    public String getSelectedInfo() {
        return selectedInfo;
    }

    public void setSelectedInfo(String selectedInfo) {
        this.selectedInfo = selectedInfo;
    }
}
