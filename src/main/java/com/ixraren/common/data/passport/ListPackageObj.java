/*
 * Holds the package list answer as Gson maps it from JSON, with each package carrying its goods
 * and their prices. The package and goods beans are both Serializable and Parcelable. For a Parcel
 * they write themselves as one JSON string and are rebuilt from it with Gson, so writeToParcel and
 * createFromParcel must stay symmetric: one string out, one string in.
 */
package com.ixraren.common.data.passport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the VIP package (set meal) list request (ListPackageVolleyFactory), filled by Gson:
 * code ("0" when fine) and per package its priced goods.
 */
public class ListPackageObj implements Serializable {

    /**
     * Null when the answer has no code key, since Gson leaves missing fields at their defaults.
     */
    private String code;
    /**
     * One entry per package; null rather than empty when the key is absent.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable, Parcelable {
        private List<GoodsMultiPriceDTOSBean> goodsMultiPriceDTOS;

        public List<GoodsMultiPriceDTOSBean> getGoodsMultiPriceDTOS() {
            return goodsMultiPriceDTOS;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** passed between the pay screens as its JSON form */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The whole bean, its goods list included, goes into this one string, so the goods'
            // own Parcelable code is not used on this path.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Reads the one string writeToParcel wrote; adding any other write before or after
                // it would shift what this reads.
                return new Gson().fromJson(source.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Slots start null, as the Creator contract expects.
                return new DataBean[size];
            }
        };

        public static class GoodsMultiPriceDTOSBean implements Serializable, Parcelable {
            private String goodsNo;
            private String goodsName;
            private String description;
            /**
             * price and originPrice are plain ints from the JSON and are 0 when the key is
             * missing, which cannot be told apart from a real zero.
             */
            private int price;
            private int originPrice;

            public String getGoodsNo() {
                return goodsNo;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getDescription() {
                return description;
            }

            public int getPrice() {
                return price;
            }

            public int getOriginPrice() {
                return originPrice;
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

            public static final Creator<GoodsMultiPriceDTOSBean> CREATOR = new Creator<GoodsMultiPriceDTOSBean>() {
                @Override
                public GoodsMultiPriceDTOSBean createFromParcel(Parcel source) {
                    return new Gson().fromJson(source.readString(), GoodsMultiPriceDTOSBean.class);
                }

                @Override
                public GoodsMultiPriceDTOSBean[] newArray(int size) {
                    return new GoodsMultiPriceDTOSBean[size];
                }
            };
        }
    }
}
