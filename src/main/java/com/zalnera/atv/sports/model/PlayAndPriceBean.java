/*
 * Carries the identifiers and purchase settings for a play and price lookup between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the eight
 * fields in the same order and with the same types, because a Parcel is read back by position;
 * adding or reordering a field means changing both. CREATOR lets the framework rebuild instances
 * and arrays of them.
 */
package com.zalnera.atv.sports.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayAndPriceBean implements Parcelable {

    /**
     * The default 0 matches neither BUY_TYPE constant, and the default 0 of priceInfoRequestType
     * matches neither PRICE_REQUEST_TYPE constant, so objects from the short constructor carry no
     * purchase type.
     */
    public int buyType = 0;
    public int priceInfoRequestType = 0;
    public int playTpe = 0;
    public String contentId;//视频id
    public String sectionId;//直播节目Id
    public String playId;//点播 videoId 直播 vid
    public String title;
    public long userBuyedValidTime;


    public static final int BUY_TYPE_LIVE_VOD = 1; //单场点播,直播
    public static final int BUY_TYPE_VIP = 3; //会员

    public static final int PRICE_REQUEST_TYPE_LIVE = 18;
    public static final int PRICE_REQUEST_TYPE_VOD = 17;


    /**
     * Sets only playId and playTpe; buyType and priceInfoRequestType stay 0, the other three
     * strings stay null, and userBuyedValidTime stays 0.
     */
    public PlayAndPriceBean(String playId , int playTpe){
        this.playId = playId;
        this.playTpe =playTpe;
    }

    public PlayAndPriceBean(int buyType, int priceInfoRequestType, int playTpe, String contentId, String sectionId, String playId, String title, long userBuyedValidTime) {
        this.buyType = buyType;
        this.priceInfoRequestType = priceInfoRequestType;
        this.playTpe = playTpe;
        this.contentId = contentId;
        this.sectionId = sectionId;
        this.playId = playId;
        this.title = title;
        this.userBuyedValidTime = userBuyedValidTime;
    }

    @Override
    public int describeContents() {
        // Returning 0 signals that no special objects such as file descriptors are written into
        // the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.buyType);
        dest.writeInt(this.priceInfoRequestType);
        dest.writeInt(this.playTpe);
        dest.writeString(this.contentId);
        dest.writeString(this.sectionId);
        dest.writeString(this.playId);
        dest.writeString(this.title);
        dest.writeLong(this.userBuyedValidTime);
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them; null strings round-trip as
     * null through writeString and readString.
     */
    protected PlayAndPriceBean(Parcel in) {
        this.buyType = in.readInt();
        this.priceInfoRequestType = in.readInt();
        this.playTpe = in.readInt();
        this.contentId = in.readString();
        this.sectionId = in.readString();
        this.playId = in.readString();
        this.title = in.readString();
        this.userBuyedValidTime = in.readLong();
    }

    public static final Parcelable.Creator<PlayAndPriceBean> CREATOR = new Parcelable.Creator<PlayAndPriceBean>() {
        @Override
        public PlayAndPriceBean createFromParcel(Parcel source) {
            return new PlayAndPriceBean(source);
        }

        @Override
        public PlayAndPriceBean[] newArray(int size) {
            return new PlayAndPriceBean[size];
        }
    };
}
