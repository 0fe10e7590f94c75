/*
 * Holds one page of packages: success, code and msg describe the result, total_pages and
 * current_page give the paging, and data lists the packages. Each package carries ids, names,
 * images, a description and a price_list of ValidityData. VIPPackageBean.DataBean extends this
 * DataBean, so it reads the same fields.
 */
package com.ixraren.tvsports.model.vip;

import java.util.List;

/**
 * A page of sports VIP packages of one type.
 */
public class VIPPackagesBean {
    private boolean success;
    private int code;
    private String msg;
    /**
     * The paging values are stored as given; nothing here checks current_page against total_pages.
     */
    private int total_pages;
    private int current_page;
    /**
     * Stays null when absent, so callers must tell a null list from an empty page.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One package and its prices. */
    public static class DataBean {
        private int package_id;
        private String package_name;
        private int package_type;
        /**
         * Here thirdpid is a String, while PackageInfo.DataBean holds it as an int.
         */
        private String thirdpid;
        private String pro_pic;
        private String logo_url;
        private String background_img;
        private String description;
        /**
         * Each entry is one ValidityData price option for this package.
         */
        private List<ValidityData> price_list;

        public int getPackage_id() {
            return package_id;
        }

        public String getPackage_name() {
            return package_name;
        }

        public int getPackage_type() {
            return package_type;
        }

        public String getThirdpid() {
            return thirdpid;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getBackground_img() {
            return background_img;
        }

        public String getPro_pic() {
            return pro_pic;
        }

        public String getDescription() {
            return description;
        }

        public List<ValidityData> getPrice_list() {
            return price_list;
        }
    }
}
