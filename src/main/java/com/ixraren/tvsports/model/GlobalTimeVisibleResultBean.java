/*
 * Gson model of a response holding an int code, a message and a data block whose list holds
 * key/value items. Each item maps the JSON key KEY_NAME to key and KEY_WITCH to the int value,
 * plus id and create/update date strings. Data and the item type are inner (non-static) classes,
 * so any instance created directly needs an enclosing GlobalTimeVisibleResultBean. Each toString
 * nests the next one down, so printing the outer bean shows every item.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalTimeVisibleResultBean{

    /**
     * code : 0
     * data : {"list":[{"KEY_NAME":"Soccer.BasketBall.Roadshow","KEY_WITCH":1,"createDttm":"2019-05-28","id":48,"registerType":"kkk","updateDttm":"2019-05-28"}]}
     * msg : 成功
     */

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public Data data;
    @SerializedName("msg")
    public String msg;

    @Override
    public String toString() {
        return "GlobalTimeVisibleResultBean{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }

    public class Data {
        @SerializedName("list")
        public List<GlobalTimeVisibleResultItem> list;

        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    '}';
        }
    }

    public class GlobalTimeVisibleResultItem {
        /**
         * KEY_NAME : Soccer.BasketBall.Roadshow
         * KEY_WITCH : 1
         * createDttm : 2019-05-28
         * id : 48
         * registerType : kkk
         * updateDttm : 2019-05-28
         */

        @SerializedName("KEY_NAME")
        public String key;
        /**
         * Read from "KEY_WITCH" as an int; if the key is absent it stays 0.
         */
        @SerializedName("KEY_WITCH")
        public int value;
        @SerializedName("createDttm")
        public String createDttm;
        @SerializedName("id")
        public int id;
        @SerializedName("registerType")
        public String registerType;
        @SerializedName("updateDttm")
        public String updateDttm;

        @Override
        public String toString() {
            return "GlobalTimeVisibleResultItem{" +
                    "key='" + key + '\'' +
                    ", value=" + value +
                    ", createDttm='" + createDttm + '\'' +
                    ", id=" + id +
                    ", registerType='" + registerType + '\'' +
                    ", updateDttm='" + updateDttm + '\'' +
                    '}';
        }
    }
}
