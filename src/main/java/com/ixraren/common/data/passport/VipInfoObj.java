package com.ixraren.common.data.passport;

import java.util.List;

/**
 * Answer of the user's VIP information request (VipInfoVolleyFactory), filled by Gson: one entry
 * per VIP kind ("vip", "svip", ...), each with its validity.
 */
public class VipInfoObj {

    private List<VipsBean> vips;

    public List<VipsBean> getVips() {
        return vips;
    }

    public static class VipsBean {
        private String type;
        private int isvalid;
        private String validdate;

        public String getType() {
            return type;
        }

        public int getIsvalid() {
            return isvalid;
        }

        public String getValiddate() {
            return validdate;
        }
    }
}
