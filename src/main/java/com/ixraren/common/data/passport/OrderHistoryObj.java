/*
 * Holds the order history answer as Gson maps it: a success flag and, under data, the list of
 * orders, each with the names of its goods. The classes only offer getters over what Gson filled,
 * and any object or list field is null when its key is absent.
 */
package com.ixraren.common.data.passport;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the user's order history request (OrderHistoryVolleyFactory), filled by Gson: the
 * orders, each with number, time, amount, status ("0" unpaid, ...) and goods.
 */
public class OrderHistoryObj implements Serializable {

    /**
     * False both when the server says so and when the key is missing.
     */
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean implements Serializable {
            private String orderNo;
            private String createTime;
            /**
             * Kept as the server's text rather than a number, so no rounding or parsing happens
             * here.
             */
            private String payAmount;
            private String status;
            private List<GoodsBean> goods;

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public String getStatus() {
                return status;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class GoodsBean implements Serializable {
                private String goodsName;

                public String getGoodsName() {
                    return goodsName;
                }
            }
        }
    }
}
