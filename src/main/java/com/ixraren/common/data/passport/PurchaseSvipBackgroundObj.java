package com.ixraren.common.data.passport;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the SVIP purchase page background request (PurchaseSVIPBackgroundVolleyFactory,
 * Gson): success flag and per entry its price list, whose first item's pro_pic is the background
 * picture of the set meal screen.
 */
public class PurchaseSvipBackgroundObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private List<PriceListBean> price_list;

        public List<PriceListBean> getPrice_list() {
            return price_list;
        }

        public static class PriceListBean implements Serializable {

            private static final long serialVersionUID = 1L;
            private String pro_pic;

            public String getPro_pic() {
                return pro_pic;
            }
        }
    }
}
