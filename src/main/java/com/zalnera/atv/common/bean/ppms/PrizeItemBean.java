/*
 * Describes one prize: a name, an image_url and an ExtBean of extra string fields such as
 * end_time, redirect_url, superBonusAmount and unit.
 */
package com.zalnera.atv.common.bean.ppms;

import java.io.Serializable;


/**
 * Response bean (filled by Gson).
 */
public class PrizeItemBean implements Serializable {
    private ExtBean ext;
    private String name;
    private String image_url;

    public ExtBean getExt() {
        return ext;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * Must implement Serializable as well, because ext is a non-transient field and Java
     * serialization of a PrizeItemBean would otherwise fail with NotSerializableException.
     */
    public static class ExtBean implements Serializable {
        private String end_time;
        private String redirect_url;
        private String superBonusAmount;
        private String unit;

        public String getEnd_time() {
            return end_time;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public String getSuperBonusAmount() {
            return superBonusAmount;
        }

        public String getUnit() {
            return unit;
        }

    }
}
