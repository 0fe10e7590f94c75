/*
 * Holds only a data object with the amount as a string, so callers parse it before any arithmetic;
 * data is null when absent.
 */
package com.zalnera.atv.common.bean.usercenter.svip;


/**
 * Response bean (filled by Gson).
 */
public class OrderDetailResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
