/*
 * A string code and a list of entries, each with a goods number, a status and a pay channel, all
 * strings. The shape matches SignInfoResponse.DataBean, but the two are separate types, so one
 * cannot be passed where the other is expected.
 */
package com.zalnera.atv.common.bean.usercenter.order;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class MonthlyResponse {
    private String code;
    private List<MonthlyResponse.DataBean> data;

    public String getCode() {
        return code;
    }

    public List<MonthlyResponse.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goodsNo;
        private String status;
        private String payChannel;

        public String getGoodsNo() {
            return goodsNo;
        }

        public String getStatus() {
            return status;
        }

        public String getPayChannel() {
            return payChannel;
        }
    }
}
