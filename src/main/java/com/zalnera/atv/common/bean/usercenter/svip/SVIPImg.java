/*
 * Background images: a list of entries, each tagged with a bg_img_type string and a thumb_image,
 * plus one separate buy background that has only a thumb_image. The field names keep the reply's
 * snake_case because Gson matches keys to field names as written.
 */
package com.zalnera.atv.common.bean.usercenter.svip;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class SVIPImg {
    private List<SVIPImg.AllVipBgBean> allVipBg;
    private SVIPImg.BuyVipBgBean buyVipBg;

    public List<SVIPImg.AllVipBgBean> getAllVipBg() {
        return allVipBg;
    }

    public SVIPImg.BuyVipBgBean getBuyVipBg() {
        return buyVipBg;
    }

    public static class AllVipBgBean {
        /**
         * A free string that this class does not check; callers pick an entry by comparing it.
         */
        private String bg_img_type;
        private String thumb_image;

        public String getBg_img_type() {
            return bg_img_type;
        }

        public String getThumb_image() {
            return thumb_image;
        }

    }

    public static class BuyVipBgBean {
        private String thumb_image;

        public String getThumb_image() {
            return thumb_image;
        }

    }
}
