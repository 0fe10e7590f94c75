package com.ixraren.common.data.passport;

import java.util.List;

/**
 * Answer of the user's VIP information request (VipInfoVolleyFactory), filled by Gson: one entry
 * per VIP kind ("vip", "svip", ...), each with its validity.
 */
public class VipInfoObj {

    private String code;
    private String message;
    private List<VipsBean> vips;

    /** "0" when answered */
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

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
