/*
 * A success flag wraps a DataBeanX object, and that object's own data list holds the coupon
 * entries. Status is the only field with a setter, so a caller can change an entry's status after
 * parsing while every other value stays as parsed.
 */
package com.zalnera.atv.common.bean.usercenter;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class CouponResponse {
    private boolean success;
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBean {

    }

    public static class DataBeanX {
        /**
         * Inside DataBeanX the name DataBean means the nearer nested DataBeanX.DataBean, not the
         * empty CouponResponse.DataBean, so Gson fills each list entry with the five coupon
         * fields.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String type;
            private String content;
            private String couponName;
            private String validDateEnd;
            private String status;

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getValidDateEnd() {
                return validDateEnd;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Changes only this in-memory entry; the value stays a String and is not checked
             * against any set of statuses.
             */
            public void setStatus(String status) {
                this.status = status;
            }

        }

    }
}
