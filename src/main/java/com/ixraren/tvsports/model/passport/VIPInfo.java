/*
 * Read-only beans whose fields are set only by reflective filling, so vips is null when the data
 * lacks that key.
 */
package com.ixraren.tvsports.model.passport;

import java.util.List;

/**
 * The account's VIP categories as the passport's VIP info call returns them (filled by Gson).
 */
public class VIPInfo {
    private List<VipsBean> vips;

    public List<VipsBean> getVips() {
        return vips;
    }

    public static class VipsBean {
        private String category;
        private int isvalid;
        private int isyearvip;
        private String type;
        private String validdate;

        public String getCategory() {
            return category;
        }

        public int getIsvalid() {
            return isvalid;
        }

        public int getIsyearvip() {
            return isyearvip;
        }

        public String getType() {
            return type;
        }

        public String getValiddate() {
            return validdate;
        }
    }
}
