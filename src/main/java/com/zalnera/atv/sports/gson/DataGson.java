/*
 * Holds one data entry as plain fields with getters and setters, including a nested list of
 * MenuGson entries. Nothing here checks or derives values, so each getter returns what was last
 * stored, or the Java default if nothing was: 0 for the ints, null for the strings and the list.
 */
package com.zalnera.atv.sports.gson;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, serializing an instance with a non-null menu works only if
 * the list object and each MenuGson in it are serializable too; otherwise Java throws
 * NotSerializableException.
 */
public class DataGson implements Serializable {

    private List<MenuGson> menu;
    private String competitionname;
    private String home_bgimg;
    private String home_bgimgFocus;
    private int id;
    private String list_bgimg;
    private String list_coverimg;
    private int type;

    public String getCompetitionname() {
        return competitionname;
    }

    public String getHome_bgimg() {
        return home_bgimg;
    }

    public String getHome_bgimgFocus() {
        return home_bgimgFocus;
    }

    public int getId() {
        return id;
    }

    public String getList_bgimg() {
        return list_bgimg;
    }

    public String getList_coverimg() {
        return list_coverimg;
    }

    public int getType() {
        return type;
    }

    public void setCompetitionname(String competitionname) {
        this.competitionname = competitionname;
    }

    public void setHome_bgimg(String home_bgimg) {
        this.home_bgimg = home_bgimg;
    }

    public void setHome_bgimgFocus(String home_bgimgFocus) {
        this.home_bgimgFocus = home_bgimgFocus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList_bgimg(String list_bgimg) {
        this.list_bgimg = list_bgimg;
    }

    public void setList_coverimg(String list_coverimg) {
        this.list_coverimg = list_coverimg;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes this object.
     */
    public List<MenuGson> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuGson> menu) {
        this.menu = menu;
    }
}
