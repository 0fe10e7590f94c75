/*
 * Response wrapper for a second-level category video list: RootBean supplies code, msg and data,
 * and data is the nested Data, whose "list" key Gson turns into CategoryVideoBean items.
 */
package com.zalnera.atv.common.bean.search.mediacenter;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.common.bean.RootBean;

import java.util.ArrayList;

/**
 * <p>二级分类用的视频列表Bean</p>
 */
public class SecondCategoryVideoResponseBean extends RootBean<SecondCategoryVideoResponseBean.Data>{

    public static class Data{
        @SerializedName("list")
        private ArrayList<CategoryVideoBean> categoryVideoList;

        public ArrayList<CategoryVideoBean> getCategoryVideoList() {
            return categoryVideoList;
        }

        @Override
        public String toString() {
            return Data.class.getSimpleName() + "{" +
                    "categoryVideoList : " + categoryVideoList +
                    "}";
        }
    }

    @Override
    public String toString() {
        // Prints the label CategoryListResponseBean rather than this class's name, so logs show
        // that text; the empty + "" parts add nothing to the output.
        return "CategoryListResponseBean:{"+
                "code:" + getCode() + ""+
                ",msg:" + getMsg() +""+
                ",data:" + getData() +
                "}";
    }

}
