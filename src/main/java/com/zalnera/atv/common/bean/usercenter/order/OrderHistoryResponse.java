/*
 * An order history reply nested three levels deep: a code, then Data holding the orders list, then
 * each Order with its goods, creation time, paid amount, order number and status. Each scalar
 * value is a string, the amount included, so any sum or sort needs parsing first. Any level can be
 * null when the reply leaves it out.
 */
package com.zalnera.atv.common.bean.usercenter.order;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class OrderHistoryResponse {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Order> orders;

        public List<Order> getOrders() {
            return orders;
        }

        /**
         * Order is nested in Data and Goods in Order, so outside code names them
         * OrderHistoryResponse.Data.Order and OrderHistoryResponse.Data.Order.Goods.
         */
        public static class Order {
            /**
             * Null when an order has no goods key; each Goods carries only its name.
             */
            private List<Goods> goods;
            private String createTime;
            private String payAmount;
            private String orderNo;
            private String status;

            public List<Goods> getGoods() {
                return goods;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getStatus() {
                return status;
            }

            public static class Goods {
                private String goodsName;

                public String getGoodsName() {
                    return goodsName;
                }

            }

        }

    }
}
