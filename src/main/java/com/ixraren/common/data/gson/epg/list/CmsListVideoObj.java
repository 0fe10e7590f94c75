/*
 * Models a CMS video list, a count plus CmsVideoInfo entries. The entries map the CMS fields
 * epg_id and img onto the vid and image accessors of VideoInfoBase.
 */
package com.ixraren.common.data.gson.epg.list;

import java.io.Serializable;
import java.util.ArrayList;

public class CmsListVideoObj implements Serializable {
    private static final long serialVersionUID = 8128951410099841244L;
    public int count;
    public ArrayList<CmsVideoInfo> data;

    @Override
    public String toString() {
        // String.valueOf prints "null" when data is absent instead of throwing.
        return String.valueOf(data);
    }

    public static class CmsVideoInfo extends VideoInfoBase implements Serializable {
        private static final long serialVersionUID = -7423273698056819972L;
        protected int id;
        protected int epg_id;
        protected String img;

        @Override
        public int getVid() {
            return epg_id;
        }

        @Override
        public void setVid(int vid) {
            this.epg_id = vid;
        }

        @Override
        public String getImgurl() {
            return img;
        }

        @Override
        public void setImgurl(String url) {
            img = url;
        }

        @Override
        public String getBigImg() {
            // Recomputed on each call, so a.sp160.jpg gives a.sp423.jpg; with img null the
            // inherited bigImg is returned unchanged.
            if (img != null) {
                bigImg = img.replace("sp160", "sp423");
            }
            return bigImg;
        }

        @Override
        public String toString() {
            return "id:" + id + " img:" + img + " title:" + title + " vip:" + vip;
        }
    }
}
