/*
 * Holds the list read from the adlist key; each item keeps an image and a title under the names
 * thumb_image and title, which Gson matches to keys by field name.
 */
package com.zalnera.atv.common.bean.usercenter;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class VIPADBean {
    private List<ADItemBean> adlist;

    public List<ADItemBean> getAdlist() {
        return adlist;
    }

    public static class ADItemBean {
        private String thumb_image;
        private String title;

        public String getThumb_image() {
            return thumb_image;
        }

        public String getTitle() {
            return title;
        }

    }
}
