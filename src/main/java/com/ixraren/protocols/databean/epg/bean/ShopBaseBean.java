/*
 * Carries a status code and message that ShopLiveBean extends, and makes them Parcelable:
 * writeToParcel writes the int then the string, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order, so both must change together.
 */
package com.ixraren.protocols.databean.epg.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopBaseBean implements Parcelable{
    public int statuSCode;//  "statuSCode":200,
    public String msg;

    public static final Creator<ShopBaseBean> CREATOR = new Creator<ShopBaseBean>() {
        @Override
        public ShopBaseBean createFromParcel(Parcel in) {
            return new ShopBaseBean(in);
        }

        @Override
        public ShopBaseBean[] newArray(int size) {
            return new ShopBaseBean[size];
        }
    };

    public ShopBaseBean() {
    }

    public ShopBaseBean(Parcel in) {
        statuSCode = in.readInt();
        msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statuSCode);
        dest.writeString(msg);
    }
}
