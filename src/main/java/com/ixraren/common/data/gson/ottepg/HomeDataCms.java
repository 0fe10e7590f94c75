package com.ixraren.common.data.gson.ottepg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the launcher navigation (home data), filled by Gson: status and the list of pages.
 * local marks data read from the cache file rather than the network.
 */
public class HomeDataCms implements Serializable {

    private boolean success;
    private int code;
    private String message;
    private Data data;
    private transient boolean local;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public static class Data implements Serializable {
        private String last_update_time;
        @SerializedName("list_navigation_page")
        private List<HomePageDataCms> homePageDataCmses;

        public String getLast_update_time() {
            return last_update_time;
        }

        public List<HomePageDataCms> getHomePageDataCmses() {
            return homePageDataCmses;
        }
    }
}
