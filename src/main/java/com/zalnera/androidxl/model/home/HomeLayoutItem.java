package com.zalnera.androidxl.model.home;

import java.util.ArrayList;

/**
 * One group of the home layout as HomeDataHelper.init reads it: the group id (200 is the head
 * group) and its items.
 */
public class HomeLayoutItem {
    public int id;
    public ArrayList<HomePageItem> items = new ArrayList<HomePageItem>();
}
