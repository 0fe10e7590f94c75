/*
 * Holds the price answer as Gson maps it: a success flag, a message and one DataBean for the
 * goods. DataBean is Serializable and Parcelable and parcels as a single JSON string, so its
 * nested policy and property beans travel inside that string and need only Serializable. Price
 * policy dimensions arrive as JSON text, and the reader must parse them a second time.
 */
package com.ixraren.common.data.passport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the title price request (PriceInfoVolleyFactory), filled by Gson: per goods its
 * prices, price policies per user dimension (e.g. "svip"), sell policies and properties (e.g.
 * "PROPB", the rental time).
 */
public class PriceInfoObj implements Serializable {

    /**
     * False when the key is missing as well as on a refused request; check it before reading data,
     * which can then be null.
     */
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable, Parcelable {
        private String goodsNo;
        private String goodsName;
        private String rightsNo;
        /**
         * Floats here, unlike the int prices of ListPackageObj's goods; 0 when absent.
         */
        private float price;
        private float originPrice;
        /**
         * An int flag as sent; 0 when the key is absent.
         */
        private int isTicket;
        private List<SellPolicyBean> sellPolicy;
        private List<PricePolicyDTOSBean> pricePolicyDTOS;
        private List<PropertyListBean> propertyList;

        public String getGoodsNo() {
            return goodsNo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getRightsNo() {
            return rightsNo;
        }

        public float getPrice() {
            return price;
        }

        public float getOriginPrice() {
            return originPrice;
        }

        public int getIsTicket() {
            return isTicket;
        }

        public List<SellPolicyBean> getSellPolicy() {
            return sellPolicy;
        }

        public List<PricePolicyDTOSBean> getPricePolicyDTOS() {
            return pricePolicyDTOS;
        }

        public List<PropertyListBean> getPropertyList() {
            return propertyList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** passed between the pay screens as its JSON form */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Must read exactly the one string written above.
                return new Gson().fromJson(source.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class SellPolicyBean implements Serializable {
            /** e.g. "svip": the title is free for SVIP members */
            private String sellType;

            public String getSellType() {
                return sellType;
            }
        }

        /**
         * One price per set of dimensions; price is 0 when absent.
         */
        public static class PricePolicyDTOSBean implements Serializable {
            private float price;
            /** JSON text of a Dimension list */
            private String dimensionList;

            public float getPrice() {
                return price;
            }

            public String getDimensionList() {
                return dimensionList;
            }

            /**
             * Not filled by the outer Gson pass; a caller parses dimensionList into a list of
             * these, and setValue lets one be built by hand.
             */
            public static class Dimension implements Serializable {
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        public static class PropertyListBean implements Serializable {
            /**
             * propertyNo names the property, such as "PROPB", and propertyValue holds its value as
             * text; a property is found by matching propertyNo.
             */
            private String propertyNo;
            private String propertyValue;

            public String getPropertyNo() {
                return propertyNo;
            }

            public String getPropertyValue() {
                return propertyValue;
            }
        }
    }
}
