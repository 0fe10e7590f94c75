/*
 * Models the JSON reply for a feed of creator rows. RootBean supplies code, msg and the typed
 * data, while Data holds category names, the rows mapped from the "feed" key, and an index.
 */
package com.zalnera.atv.common.bean.kuran;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.common.bean.RootBean;

import java.util.List;

public class KuranResponseBean extends RootBean<KuranResponseBean.Data> {

    public static class Data {
        @SerializedName("categories")
        private List<String> categories;

        @SerializedName("feed")
        private List<UperRow> uperRow;

        /**
         * Has no annotation and no setter. It stays 0 unless a JSON key named "index" fills it by
         * field name.
         */
        private int index;

        public List<String> getCategories() {
            return categories;
        }

        public int getIndex() {
            return index;
        }

        public List<UperRow> getUperRow() {
            return uperRow;
        }

        public void setCategories(List<String> categories) {
            this.categories = categories;
        }

        public void setUperRow(List<UperRow> uperRow) {
            this.uperRow = uperRow;
        }
    }

    /**
     * Data has no toString of its own, so the data part prints as its class name and hash code.
     */
    @Override
    public String toString() {
        return "KuranResponseBean:{" + "code:" + getCode() + ",msg:" + getMsg() + ",data:" + getData() + "}";
    }
}
