/*
 * Pairs a column title with the list of HomeInfo entries shown under it.
 */
package com.ixraren.launcher.model.home;

import com.ixraren.common.data.cms.home.HomeInfo;

import java.util.ArrayList;

public class HomeColData
{
    public String verTitle;
    public ArrayList<HomeInfo> verInfos;
}
