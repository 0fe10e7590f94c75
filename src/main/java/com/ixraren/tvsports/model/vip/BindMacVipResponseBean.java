/*
 * Holds a response code, a message and a list of entries, each pairing a goods number with an
 * integer status. The fields have getters only.
 */
package com.ixraren.tvsports.model.vip;

import java.util.ArrayList;

public class BindMacVipResponseBean {

    private int code;
    private String message;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }


    public String getMessage() {
        return message;
    }


    public ArrayList<DataBean> getData() {
        return data;
    }


    @Override
    public String toString() {
        // The list is printed through each DataBean's own toString; a null list prints as "null".
        return "BindMacVipResponseBean{" +
                "code = " + code + "," +
                "message = " + message + "," +
                "data = " + data +
                "}";
    }

    /**
     * One entry: a goods number string and an integer status, read only through getters.
     */
    public static class DataBean {
        private int status;
        private String goodsNo;


        public String getGoodsNo() {
            return goodsNo;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    " goodsNo = " + goodsNo + "," +
                    "status = " + status +
                    "}";
        }
    }
}
