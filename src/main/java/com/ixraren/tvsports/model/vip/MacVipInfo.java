/*
 * Holds a response with a code and a message, plus one DataBean with an integer status, a text, a
 * token and a list of goods. Each GoodsBean gives a goods number, a name, two double prices and a
 * start and end time kept as strings. The toString methods nest, so printing the root prints every
 * goods entry.
 */
package com.ixraren.tvsports.model.vip;

import java.util.ArrayList;

public class MacVipInfo {

    private int code;
    private String message;
    private DataBean data;


    public int getCode() {
        return code;
    }


    public String getMessage() {
        return message;
    }


    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MacVipInfo{" +
                "code = " + code + "," +
                "message = " + message + "," +
                "data = " + data +
                "}";
    }

    /**
     * Status, text and token sit beside the goods list; nothing here ties the status to whether
     * goods exist.
     */
    public static class DataBean {
        private int status;
        private String text;
        private String token;
        /**
         * Stays null when absent, so getGoods can return null as well as an empty list.
         */
        private ArrayList<GoodsBean> goods;


        public int getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getToken() {
            return token;
        }

        public ArrayList<GoodsBean> getGoods() {
            return goods;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    " text = " + text + "," +
                    "token = " + token + "," +
                    "status = " + status + "," +
                    "goods = " + goods +
                    "}";
        }

        /**
         * Read-only through getters; both prices are doubles, and no rounding or currency handling
         * is done here.
         */
        public static class GoodsBean {
            private String goodsNo;
            private String goodsName;
            private double policyPrice;
            private double price;
            /**
             * The times are stored as strings; nothing in this class parses or compares them.
             */
            private String macStartTime;
            private String macEndTime;


            public String getGoodsNo() {
                return goodsNo;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public double getPolicyPrice() {
                return policyPrice;
            }

            public double getPrice() {
                return price;
            }

            public String getMacStartTime() {
                return macStartTime;
            }

            public String getMacEndTime() {
                return macEndTime;
            }

            @Override
            public String toString() {
                // Prints every field in declaration order; null strings appear as "null".
                return "GoodsBean{" +
                        "goodsNo = " + goodsNo + "," +
                        "goodsName = " + goodsName + "," +
                        "policyPrice = " + policyPrice + "," +
                        "price = " + price + "," +
                        "macStartTime = " + macStartTime + "," +
                        "macEndTime = " + macEndTime +
                        "}";
            }
        }
    }
}
