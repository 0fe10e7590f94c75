/*
 * A tab item tying its inherited title to a TagDimension; selectedTitle starts out empty.
 */
package com.zalnera.androidxl.model.list;

import com.ixraren.launcher.base.BaseTabItemData;

public class TagTabItemData extends BaseTabItemData {
    public String selectedTitle="";
    public TagDimension dimension;
    public TagTabItemData(String title, TagDimension dimension){
        this.title = title;
        this.dimension = dimension;
    }
}
