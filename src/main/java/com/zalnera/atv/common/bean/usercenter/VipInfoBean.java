/*
 * A VIP info reply: a success flag, a string code and a list of VIP entries, each with a type, a
 * validity flag and a validity date. The list is null when the reply omits it.
 */
package com.zalnera.atv.common.bean.usercenter;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class VipInfoBean {
    private boolean success;
    private List<VipInfoBean.VipsBean> vips;
    private String code;

    public boolean isSuccess() {
        return success;
    }

    public List<VipInfoBean.VipsBean> getVips() {
        return vips;
    }

    public String getCode() {
        return code;
    }

    public static class VipsBean {
        private String type;
        /**
         * An int rather than a boolean, so the flag arrives as a number and is 0 when the key is
         * missing.
         */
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
