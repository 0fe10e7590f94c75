/*
 * Second-level category filled by Gson: the "data" key becomes a list of CategoryVideoBean items
 * and "online_on" a string. CategoryType sets how the category is treated and can be changed after
 * parsing.
 */
package com.zalnera.atv.common.bean.search.mediacenter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <p>二级分类包装类</p>
 */
public class SecondCategoryBean extends CategoryBean{
    public static final int CATEGORY_TYPE_TITLE = 1;
    public static final int CATEGORY_TYPE_FILTER = 2;
    public static final int CATEGORY_TYPE_TOPLAY = 3;
    public static final int CATEGORY_TYPE_NORMAL = 4;

    /**
     * Has no annotation, so Gson fills it only from a literal "CategoryType" key; otherwise it
     * keeps CATEGORY_TYPE_NORMAL until setCategoryType changes it.
     */
    private int CategoryType = CATEGORY_TYPE_NORMAL;//类型：1：标题, 2：筛选项 3：顶层banner图 4：剧目集合

    @SerializedName("online_on")
    private String onlineOn;

    @SerializedName("data")
    private ArrayList<CategoryVideoBean> videoList;


    public int getCategoryType() {
        return CategoryType;
    }

    /**
     * Accepts any int and does not check it against the four constants.
     */
    public void setCategoryType(int categoryType) {
        CategoryType = categoryType;
    }

    @Override
    public String toString() {
        return SecondCategoryBean.class.getSimpleName() + ":{" +
                "onlineOn:" + onlineOn +
                ",videoList:" + videoList +
                "," + super.toString() + "}";
    }
}
