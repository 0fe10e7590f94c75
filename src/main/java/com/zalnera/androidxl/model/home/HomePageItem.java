package com.zalnera.androidxl.model.home;

/**
 * One item of a home layout group, copied into a HomeCellItemInfo by HomeDataHelper.parse.
 */
public class HomePageItem {
    public int id;
    public String title;
    public int itemtype;
    public int layouttype;
    public int contenttype;
    public String icon;
    public String background;
    public String topimg;
}
