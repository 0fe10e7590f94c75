package com.ixraren.tvsports.common.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One way to buy a product: type "buy_vod" (per program), "buy_package" or "use_sports_ticket",
 * with its prices, the ids the order needs, the tickets it costs and a display label.
 * Parcelable because Product carries it (and a list of them) in its parcel.
 */
public class PriceInfo implements Parcelable {
    public String type;
    public String price;
    public String originPrice;
    public String priceId;
    public String priceDetailId;
    public int ticketNum;
    public String label;

    public PriceInfo() {
    }

    protected PriceInfo(Parcel in) {
        this.type = in.readString();
        this.price = in.readString();
        this.originPrice = in.readString();
        this.priceId = in.readString();
        this.priceDetailId = in.readString();
        this.ticketNum = in.readInt();
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.price);
        dest.writeString(this.originPrice);
        dest.writeString(this.priceId);
        dest.writeString(this.priceDetailId);
        dest.writeInt(this.ticketNum);
        dest.writeString(this.label);
    }

    public static final Parcelable.Creator<PriceInfo> CREATOR = new Parcelable.Creator<PriceInfo>() {
        @Override
        public PriceInfo createFromParcel(Parcel source) {
            return new PriceInfo(source);
        }

        @Override
        public PriceInfo[] newArray(int size) {
            return new PriceInfo[size];
        }
    };
}
