/*
 * Wraps a home response with a code, message and list of tab layouts, and turns the navigation
 * entries of one catalog into filter values. translateToOttEpgObj always starts its result with an
 * entry named 全部 whose value is empty. It then scans every tab's nav items in order and adds one
 * entry per match.
 */
package com.ixraren.common.data.gson.epg.list.model;

import com.ixraren.common.atv.cms.home.HomeNaviItemInfo;
import com.ixraren.common.data.gson.epg.list.EpgListFilterObj;

import java.util.ArrayList;
import java.util.List;

public class HomeOldInfo {
    private int code;
    private String message;
    /**
     * Starts as an empty list, but setData can replace it with null, which translateToOttEpgObj
     * checks before looping.
     */
    private ArrayList<HomeLayoutInfo> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<HomeLayoutInfo> getData() {
        return data;
    }

    public void setData(ArrayList<HomeLayoutInfo> data) {
        this.data = data;
    }

    public List<EpgListFilterObj.ItemValues> translateToOttEpgObj(String catagoryId) {
        List<EpgListFilterObj.ItemValues> itemValuesList = new ArrayList<>();
        EpgListFilterObj.ItemValues itemValuesAll = new EpgListFilterObj.ItemValues("全部");
        itemValuesAll.val = "";
        itemValuesList.add(itemValuesAll);

        if (data != null) {
            for (HomeLayoutInfo homeLayoutInfo : data) {
                if (homeLayoutInfo.getNav_item() != null) {
                    for (HomeNaviItemInfo homeNaviItemInfo : homeLayoutInfo.getNav_item()) {
                        // Catalog ids are compared as strings with equals, so each nav item's
                        // catalog id must be non-null; several matching nav items add several
                        // entries.
                        if (homeNaviItemInfo.getCatalog_id().equals(catagoryId)) {
                            EpgListFilterObj.ItemValues itemValues = new EpgListFilterObj.ItemValues(homeNaviItemInfo.getCatalog_name());
                            // The value is the catalog parameter with every cataId= removed, for
                            // example cataId=12 gives 12; replaceAll takes a regex, and this
                            // pattern has no special characters, so it matches literally.
                            String catalogName = homeNaviItemInfo.getCatalog_param().replaceAll("cataId=", "");
                            itemValues.val = catalogName;
                            itemValuesList.add(itemValues);
                        }
                    }
                }
            }
        }

        return itemValuesList;
    }
}
