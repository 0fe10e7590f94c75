/*
 * Gson-mapped query response: an int code, a message and a Data block with a size and a list of
 * DataBean entries.
 */
package com.zalnera.atv.sports.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonQueryResultBean {


    /**
     * code : 0
     * msg : success
     */
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;

    public class DataBean {
        /**
         * SerializedName binds JSON keys to fields with other names, such as background_image to
         * url, h5_url to h5 and list to dataBeans, so the fields can be renamed but the key
         * strings must stay.
         */
        @SerializedName("background_image")
        public String url;
        @SerializedName("route_parameter")
        public String route_parameter;
        @SerializedName("route_url")
        public String route_url;
        @SerializedName("id")
        public int id;
        @SerializedName("campaign")
        public String campaign;
        @SerializedName("registerType")
        public String registerType;
        @SerializedName("h5_url")
        public String h5;

    }

    public class Data {
        @SerializedName("size")
        public int size;
        @SerializedName("list")
        public List<DataBean> dataBeans;
    }


}
