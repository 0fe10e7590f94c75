/*
 * A string code with a list of entries, each giving a goods number, a status and a pay channel as
 * strings. It mirrors MonthlyResponse field for field, yet the two are distinct types, so code
 * written for one does not accept the other.
 */
package com.zalnera.atv.common.bean.usercenter.order;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class SignInfoResponse {
    private String code;
    private List<SignInfoResponse.DataBean> data;

    public String getCode() {
        return code;
    }

    public List<SignInfoResponse.DataBean> getData() {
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
