/*
 * An order reply: a string code, an int uomErrorCode, an error address and a message, plus data
 * holding the created order and a pay content string. The order number sits two levels down, data
 * then order, and either level can be null.
 */
package com.zalnera.atv.common.bean.usercenter.svip;


/**
 * Response bean (filled by Gson).
 */
public class OrderResponse {
    private String code;
    private DataBean data;
    private int uomErrorCode;
    private String errorURL;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public int getUomErrorCode() {
        return uomErrorCode;
    }

    public String getErrorURL() {
        return errorURL;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private OrderBean order;
        /**
         * Kept as one unparsed string; this class does not interpret it.
         */
        private String payContent;

        public OrderBean getOrder() {
            return order;
        }

        public String getPayContent() {
            return payContent;
        }

        public static class OrderBean {
            private String orderNo;

            public String getOrderNo() {
                return orderNo;
            }

        }

    }
}
