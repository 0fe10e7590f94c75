/*
 * Holds one page of movie purchase orders with count and paging values, and can be serialized.
 * Each order reuses the UserBuyHistory base, so it fits code written for general buy history.
 */
package com.ixraren.common.data.passport;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户购买电影订单
 */
public class UserPayMovieHistoryObj implements Serializable {
    private static final long serialVersionUID = -2331341102684678319L;
    public int cnt;
    public int allcnt;
    public int ipage;
    public int pageCount;
    public String message;
    public String errorCode;
    public String result;
    public int startTime;
    public ArrayList<UserPayMovieHistory> orders;
    /**
     * Maps the base getters to this class's own fields: getProductName gives contentTitle,
     * getStatus gives payStatus and getOrderId gives orderID. createTime, updateTime and payAmount
     * in toString come from the base class.
     */
    public static class UserPayMovieHistory extends UserBuyHistoryObj.UserBuyHistory implements Serializable{
        @Override
        public String getProductName() {
            return contentTitle;
        }

        @Override
        public int getStatus() {
            return payStatus;
        }

        @Override
        public String getOrderId() {
            return orderID;
        }

        private static final long serialVersionUID = -5292084846101357679L;
        public String payDetailCode;
        public int payStatus;
        public int contentVT;
        public long contentID;
        public int sectionID;
        public String payFrom;
        public String validTime;
        public String IP;
        public String payTypeaName;
        public String orderID;
        public String contentTitle;
        public int contentType;


        @Override
        public String toString() {
            return " createTime:" + createTime + " updateTime:" + updateTime + " productName:" + contentTitle + " payAmount:" + payAmount + " orderId:" + orderID + " status:" + payStatus;

        }
    }

    @Override
    public String toString() {
        // Stays empty when orders is null or has no items. Otherwise each order's text is followed
        // by a newline, so two orders give two lines.
        String str = "";
        if (orders != null) {
            // The loop variable has the base type, but each element's overriding toString still
            // runs.
            for (UserBuyHistoryObj.UserBuyHistory info : orders) {
                str = str + info.toString() + "\n";
            }
        }
        return str;
    }
}
