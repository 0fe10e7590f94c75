/*
 * Holds a string code and a data object whose only value is a status string; data is null when the
 * reply omits it, so check it before reading the status.
 */
package com.zalnera.atv.common.bean.usercenter.order;


/**
 * Response bean (filled by Gson).
 */
public class OrderStatusResponse {
    private String code;
    private OrderStatusResponse.DataBean data;

    public String getCode() {
        return code;
    }

    public OrderStatusResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
