package com.zalnera.atv.sports.model.homenew;

import java.util.List;

/**
 * The sports home page data: navigation pages and the time they were last changed. Success is
 * code 1000.
 */
public class HomeAllDataBean {
    private boolean success;
    private int code;
    private String errorCode;
    private String errorMsg;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String last_update_time;
        private List<HomeNavigationPageDataBean> list_navigation_page;

        public String getLast_update_time() {
            return last_update_time;
        }

        public List<HomeNavigationPageDataBean> getList_navigation_page() {
            return list_navigation_page;
        }

        /** True when there is no navigation page. */
        public boolean isEmpty() {
            return list_navigation_page == null || list_navigation_page.isEmpty();
        }
    }
}
