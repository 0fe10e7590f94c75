package com.zalnera.androidxl.tmvp.module.specialCategory.data;

import com.ixraren.common.data.cms.special.SpecialCategoryObj;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the topic categories: the total count and the topics of the page.
 */
public class SpecialObj implements Serializable {

    private int count;
    private List<SpecialCategoryObj> data;

    public int getCount() {
        return count;
    }

    public List<SpecialCategoryObj> getData() {
        return data;
    }
}
