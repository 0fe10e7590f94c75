/*
 * A parsed reply: a numeric code and a data object. The data object holds a status, a token and a
 * list of goods entries, and each entry keeps only its goods number. The class has no setters, so
 * values change only through parsing.
 */
package com.zalnera.atv.common.bean.usercenter;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class BindGiveSvipBean {
    private int code;
    /**
     * Null when the reply has no data key, so check it before calling getData().getGoods().
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private List<GoodBean> goods;
        private String token;

        public int getStatus() {
            return status;
        }

        public List<GoodBean> getGoods() {
            return goods;
        }

        public String getToken() {
            return token;
        }

        public static class GoodBean {
            private String goodsNo;

            public String getGoodsNo() {
                return goodsNo;
            }

        }

    }
}
