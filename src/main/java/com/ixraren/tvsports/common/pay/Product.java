/*
 * Holds one purchasable sports item and carries it between screens as a Parcelable. The payment
 * options live in priceList, where each PriceInfo is tagged by a type string ("buy_vod",
 * "use_sports_ticket", "buy_package"). The query methods scan that list in order and return on the
 * first match. priceInfo instead holds a single price, the one fromValidityData fills in for a
 * package. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.ixraren.tvsports.common.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.ixraren.tvsports.model.vip.ValidityData;

import java.util.List;

/**
 * description  商品信息
 */
public class Product implements Parcelable {

    public String title;

    public int contentType;   // 0-vod, 1-live or package
    public String contentId = "0";
    /**
     * The ids default to "0", which means none: isSingleLive and hasLiveSection both treat a
     * liveSectionId of "0" as no live section.
     */
    public String liveSectionId = "0";

    public String liveStartTime;
    public long validateDuration;
    public long endTime;

    /**
     * Single price used for packages; getVodPriceInfo returns it whenever contentType is not 0.
     */
    PriceInfo priceInfo;

    /**
     * The loops below don't check for null, so this list must be set before any of them is called;
     * fromValidityData leaves it unset.
     */
    List<PriceInfo> priceList;
    private int vodPriceIndex = -1;

    public int unit;
    public int payTime;
    public int priceType;

    public int ticketCount;    // 体育赛程观看券数量
    public String cataId = "0";

    public Product() {
    }

    // Live products share contentType 0 with vod; a live section id marks them as live.
    public boolean isSingleLive() {
        return contentType == 0 && !"0".equals(liveSectionId);
    }

    // 返回值所有支付方式的标识
    public int getPayFlags() {
        int flags = 0;
        for (PriceInfo priceInfo : priceList) {
            if ("buy_vod".equals(priceInfo.type)) { // 按次
                flags |= 16;
            } else if ("use_sports_ticket".equals(priceInfo.type)) {  // 体育服务券
                flags |= 1;
            }
        }
        return flags;
    }

    public PriceInfo getVodPriceInfo() {
        // For vod, the first buy_vod entry wins, and null means no per-view price is offered. Any
        // other content type uses the single priceInfo.
        if (contentType == 0) {  // vod 一个视频一个价格
            for (PriceInfo priceInfo : priceList) {
                if (priceInfo.type.equals("buy_vod")) {
                    return priceInfo;
                }
            }
            return null;
        }
        return priceInfo;
    }

    public int getSportsTicketCount() {
        for (PriceInfo priceInfo : priceList) {
            if ("use_sports_ticket".equals(priceInfo.type)) {
                return priceInfo.ticketNum;
            }
        }
        // -1 means no ticket option is offered, which differs from an offer that needs 0 tickets.
        return -1;
    }

    /**
     * True only when no option is a package or a sports ticket, so an empty list also yields true.
     */
    public boolean isWithoutPackageOrTicket() {
        for (PriceInfo priceInfo : priceList) {
            if ("buy_package".equals(priceInfo.type) || "use_sports_ticket".equals(priceInfo.type)) {
                return false;
            }
        }
        return true;
    }

    public boolean isWithoutPackage() {
        for (PriceInfo priceInfo : priceList) {
            if ("buy_package".equals(priceInfo.type)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasLiveSection() {
        // Unlike isSingleLive, a null or empty id also counts as no section here.
        return !TextUtils.isEmpty(liveSectionId) && !"0".equals(liveSectionId);
    }

    public boolean isLive() {
        return contentType == 1;
    }

    public boolean isVod() {
        return contentType == 0;
    }

    @Override
    public String toString() {
        return "Product{" +
                "title='" + title + '\'' +
                ", contentType=" + contentType +
                ", contentId='" + contentId + '\'' +
                ", liveSectionId='" + liveSectionId + '\'' +
                ", liveStartTime='" + liveStartTime + '\'' +
                ", validateDuration=" + validateDuration +
                ", endTime=" + endTime +
                ", priceInfo=" + priceInfo +
                ", priceList=" + priceList +
                ", vodPriceIndex=" + vodPriceIndex +
                ", unit=" + unit +
                ", pay_time=" + payTime +
                ", price_type=" + priceType +
                ", ticketCount=" + ticketCount +
                ", cataId=" + cataId +
                '}';
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the parcel format: the Parcel constructor reads the same fields
        // in the same order, so a new field must go at the same position in both.
        dest.writeString(this.title);
        dest.writeInt(this.contentType);
        dest.writeString(this.contentId);
        dest.writeString(this.liveSectionId);
        dest.writeString(this.liveStartTime);
        dest.writeLong(this.validateDuration);
        dest.writeLong(this.endTime);
        dest.writeParcelable(this.priceInfo, flags);
        dest.writeTypedList(this.priceList);
        dest.writeInt(this.vodPriceIndex);
        dest.writeInt(this.unit);
        dest.writeInt(this.payTime);
        dest.writeInt(this.priceType);
        dest.writeInt(this.ticketCount);
        dest.writeString(this.cataId);
    }

    public static Product fromValidityData(ValidityData validityData, String contentId, String contentTitle) {
        // Builds a package product from a validity entry: contentType 1 makes isLive true and
        // makes getVodPriceInfo return the buy_package priceInfo created here.
        Product product = new Product();
        product.contentType = 1;
        product.contentId = contentId;
        product.title = contentTitle;

        PriceInfo priceInfo = new PriceInfo();
        priceInfo.originPrice = validityData.getOrigin_price();
        priceInfo.price = validityData.getPrice();
        priceInfo.type = "buy_package";
        priceInfo.priceId = validityData.getPrice_id();
        priceInfo.priceDetailId = validityData.getPrice_detail_id();

        product.priceInfo = priceInfo;
        // The validity time is text in yyyy.MM.dd form, turned into milliseconds by DateUtils2.
        product.endTime = DateUtils2.parseToMillis(validityData.getValidity_time(), "yyyy.MM.dd");
        LogUtils2.logInfoTagged("fyd","fromValidityData: "+product.endTime);
        product.unit = validityData.getUnit();
        product.payTime = validityData.getPay_time();
        product.priceType = validityData.getPrice_type();

        return product;
    }


    protected Product(Parcel in) {
        this.title = in.readString();
        this.contentType = in.readInt();
        this.contentId = in.readString();
        this.liveSectionId = in.readString();
        this.liveStartTime = in.readString();
        this.validateDuration = in.readLong();
        this.endTime = in.readLong();
        // The PriceInfo class loader is needed to rebuild the nested parcelable, and priceList is
        // recreated through PriceInfo.CREATOR to match writeTypedList.
        this.priceInfo = in.readParcelable(PriceInfo.class.getClassLoader());
        this.priceList = in.createTypedArrayList(PriceInfo.CREATOR);
        this.vodPriceIndex = in.readInt();
        this.unit = in.readInt();
        this.payTime = in.readInt();
        this.priceType = in.readInt();
        this.ticketCount = in.readInt();
        this.cataId = in.readString();
    }
}
