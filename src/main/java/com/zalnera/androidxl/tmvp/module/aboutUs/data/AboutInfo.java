package com.zalnera.androidxl.tmvp.module.aboutUs.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the about-us image request: a list whose first entry holds the background image url.
 */
public class AboutInfo implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String bg_img;

        public String getBg_img() {
            return bg_img;
        }
    }
}
