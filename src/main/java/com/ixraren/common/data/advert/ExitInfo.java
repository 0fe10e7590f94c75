package com.ixraren.common.data.advert;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the exit recommendation request (ExitRecommendFactory, Gson): code, message, success
 * and the recommended items (list_block_element) the exit dialog shows.
 */
public class ExitInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private int code;
    private String msg;
    private boolean success;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private List<HomeItemCms> list_block_element;

        public List<HomeItemCms> getList_block_element() {
            return list_block_element;
        }
    }
}
