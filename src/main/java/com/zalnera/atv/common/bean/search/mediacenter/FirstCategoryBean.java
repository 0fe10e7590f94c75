/*
 * Top-level category that Gson fills from JSON, turning its "data" array into SecondCategoryBean
 * children; the other category fields come from CategoryBean.
 */
package com.zalnera.atv.common.bean.search.mediacenter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FirstCategoryBean extends CategoryBean {
    @SerializedName("data")
    private ArrayList<SecondCategoryBean> secondCategoryList;


    public ArrayList<SecondCategoryBean> getSecondCategoryList() {
        return secondCategoryList;
    }

    @Override
    public String toString() {
        return FirstCategoryBean.class.getSimpleName() + "{" +
                ",secondCategoryList:" + secondCategoryList +
                "," + super.toString() + "}";
    }
}
