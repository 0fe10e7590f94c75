package com.zalnera.androidxl.model.list;

import com.zalnera.androidxl.base.TabItem;

/**
 * One filter tab of the list page (ListMasterLayout, TagDialog): its label, the dimension it filters
 * and the chosen value ("" = no filter; for the tag tab a code such as "t", "g", "n").
 */
public class TagItem extends TabItem {

    public String value = "";

    public TagDimension dimension;

    public TagItem(String title, TagDimension dimension) {
        super(title);
        this.dimension = dimension;
    }
}
