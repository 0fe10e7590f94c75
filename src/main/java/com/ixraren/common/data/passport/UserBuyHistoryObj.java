package com.ixraren.common.data.passport;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户购买记录 (UserBuyHistoryVolleyFactory, Gson): error code, message and the orders. Each
 * order has its create/update time, pay amount, product name, status and order id;
 * UserPayMovieHistoryObj's movie orders extend it and map their own fields onto the getters.
 */
public class UserBuyHistoryObj implements Serializable {

    private static final long serialVersionUID = 1L;
    public String errorCode;
    public String message;
    public ArrayList<UserBuyHistory> orders;

    public static class UserBuyHistory implements Serializable {

        private static final long serialVersionUID = 1L;
        public String createTime;
        public String updateTime;
        public String payAmount;
        public String productName;
        public int status;
        public String orderId;

        public String getCreateTime() {
            return createTime;
        }

        public String getProductName() {
            return productName;
        }

        public int getStatus() {
            return status;
        }

        public String getOrderId() {
            return orderId;
        }

        @Override
        public String toString() {
            return " createTime:" + createTime + " updateTime:" + updateTime + " productName:" + productName
                    + " payAmount:" + payAmount + " orderId:" + orderId + " status:" + status;
        }
    }
}
