/*
 * One filter group that Gson fills from JSON: a name, an int type and a list of Value options.
 * Each Value holds a key/val pair from JSON plus two flags. The flags have setters, while name,
 * type and itemValues have only getters. So selection and highlighting can change after parsing
 * while the group itself stays as read.
 */
package com.zalnera.atv.common.bean.search.mediacenter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterItemBean {

    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("itemValues")
    private ArrayList<Value> itemValues;

    public ArrayList<Value> getItemValues() {
        return itemValues;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public static class Value {
        @SerializedName("key")
        private String key;
        @SerializedName("val")
        private String val;
        /**
         * These flags have no annotation, so Gson reads them from the keys isSelected and
         * highLight if present and otherwise leaves them false. setSelected and setHighLight
         * change them afterwards.
         */
        private boolean isSelected;
        private boolean highLight;

        public String getKey() {
            return key;
        }

        public String getVal() {
            return val;
        }

        public boolean isHighLight() {
            return highLight;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setHighLight(boolean highLight) {
            this.highLight = highLight;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setVal(String val) {
            this.val = val;
        }

        /**
         * Prints only key and val, so two Values that differ only in their flags print the same.
         */
        @Override
        public String toString() {
            return new StringBuilder().append("Value:{")
                    .append("key:").append(key)
                    .append(";val:").append(val)
                    .append("}").toString();
        }
    }

    @Override
    public String toString() {
        return new StringBuilder().append("FilterItemBean:{")
                .append("name:").append(name).append("; ")
                .append("type:").append(type).append("; ")
                .append("itemValues").append(itemValues)
                .append("}").toString();
    }
}
