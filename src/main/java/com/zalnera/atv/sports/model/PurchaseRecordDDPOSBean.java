/*
 * Holds a purchase-record reply: a numeric code, a message and a Data page that lists Order
 * entries, each with its Goods lines. The outer class exposes the code and message through the
 * BusinessError methods, with a fixed error id, and any nonzero code marks a failure. All fields
 * are private with getters only, so values can only arrive by field-level filling, not through
 * setters. Each level's toString calls the next level's toString, through ArrayList for the lists,
 * to produce one nested text dump.
 */
package com.zalnera.atv.sports.model;

import com.zalnera.atv.sports.feedback.BusinessError;

import java.util.ArrayList;

@SuppressWarnings({"SingleStatementInBlock", "SameParameterValue"})
public class PurchaseRecordDDPOSBean implements BusinessError
{
    // Zero means success; getCode and getErrorCode both return this field.
    private int code;
    private String msg;
    private Data data;

    @Override
    public String getErrorId() {
        // Returns the bare "0603" with no suffix, unlike the QR reply classes, which append "0111"
        // to it.
        return "0603";
    }

    public int getCode()
    {
        return code;
    }

    public Data getData()
    {
        return data;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }

    public String getMsg()
    {
        return msg;
    }

    @Override
    public boolean isErrorCode() {
        // Any value other than 0 counts as an error, negatives included: code 0 gives false, while
        // code 500 or -1 gives true.
        return code != 0;
    }

    @Override
    public String toString()
    {
        // A null data prints as the word null, e.g. {code:0,msg:ok,data:null}; keys and string
        // values are not quoted, so the result is log text and not JSON.
        return "{code:" + code + ",msg:" + msg + ",data:" + data + "}";
    }

    public static class Data
    {
        private int totalCount;
        private int totalPageCount;
        /**
         * ArrayList.toString prints this as [..], with each Order's own toString inside, and
         * prints null if the list was never filled.
         */
        private ArrayList<Order> orders;

        public ArrayList<Order> getOrders()
        {
            return orders;
        }

        public int getTotalCount()
        {
            return totalCount;
        }

        public int getTotalPageCount()
        {
            return totalPageCount;
        }


        @Override
        public String toString()
        {
            return "{totalCount:" + totalCount + ",totalPageCount:" + totalPageCount + ",orders:" + orders + "}";
        }
    }

    // One order: amounts as floats, the buyer, the payment method name, a status int and the list
    // of bought Goods lines.
    public static class Order
    {
        private String orderNo;
        private float amount;
        private String couponCodeList;
        private String couponPackageIdList;
        private String createTime;
        private float diamondAmount;
        private String diamondSnId;
        private int discount;
        private ArrayList<Goods> goods;
        private String packageName;
        private String packageNo;
        private float payAmount;
        private String payWayName;
        private int status;
        private String transactionNo;
        private String userId;
        private String userName;
        private String userType;

        public float getAmount()
        {
            return amount;
        }

        public String getCouponCodeList()
        {
            return couponCodeList;
        }

        public String getCouponPackageIdList()
        {
            return couponPackageIdList;
        }

        public String getCreateTime()
        {
            return createTime;
        }

        public float getDiamondAmount()
        {
            return diamondAmount;
        }

        public String getDiamondSnId()
        {
            return diamondSnId;
        }

        public int getDiscount()
        {
            return discount;
        }

        public ArrayList<Goods> getGoods()
        {
            return goods;
        }

        public String getOrderNo()
        {
            return orderNo;
        }

        public String getPackageName()
        {
            return packageName;
        }

        public String getPackageNo()
        {
            return packageNo;
        }

        public float getPayAmount()
        {
            return payAmount;
        }

        public String getPayWayName()
        {
            return payWayName;
        }

        public int getStatus()
        {
            return status;
        }

        public String getTransactionNo()
        {
            return transactionNo;
        }

        public String getUserId()
        {
            return userId;
        }

        public String getUserName()
        {
            return userName;
        }

        public String getUserType()
        {
            return userType;
        }

        @Override
        public String toString()
        {
            // Keys are written in alphabetical order rather than declaration order, so orderNo
            // comes after goods.
            return "{amount:" + amount + ",couponCodeList:" + couponCodeList + ",couponPackageIdList:" +
                    couponPackageIdList + ",createTime:" + createTime + ",diamondAmount:" + diamondAmount +
                    ",diamondSnId:" + diamondSnId + ",discount:" + discount + ",goods:" + goods + ",orderNo:" +
                    orderNo + ",packageName:" + packageName + ",packageNo:" + packageNo + ",payAmount:" +
                    payAmount + ",payWayName:" + payWayName + ",status:" + status + ",transactionNo:" +
                    transactionNo + ",userId:" + userId + ",userName:" + userName + ",userType:" + userType + "}";
        }
    }

    // One bought item: brand, goods number and name, a count, a float price and three rights
    // fields.
    public static class Goods
    {
        private String brandName;
        private String brandNo;
        private String goodsName;
        private String goodsNo;
        private int goodsNum;
        private float price;
        private String rightsCategory;
        private String rightsNo;
        private String rightsSubCategory;

        public String getBrandName()
        {
            return brandName;
        }

        public String getBrandNo()
        {
            return brandNo;
        }

        public String getGoodsName()
        {
            return goodsName;
        }

        public String getGoodsNo()
        {
            return goodsNo;
        }

        public int getGoodsNum()
        {
            return goodsNum;
        }

        public float getPrice()
        {
            return price;
        }

        public String getRightsCategory()
        {
            return rightsCategory;
        }

        public String getRightsNo()
        {
            return rightsNo;
        }

        public String getRightsSubCategory()
        {
            return rightsSubCategory;
        }

        @Override
        public String toString()
        {
            // Puts " : " with spaces between key and value, unlike the other toString methods
            // here, so anything that matches keys in these logs must allow both forms.
            return "{brandName : " + brandName + ",brandNo : " + brandNo + ",goodsName : " + goodsName + ",goodsNo : " + goodsNo + ",goodsNum : " + goodsNum + ",price : " + price + ",rightsCategory : " + rightsCategory + ",rightsNo : " + rightsNo + ",rightsSubCategory : " + rightsSubCategory + "}";
        }
    }
}
