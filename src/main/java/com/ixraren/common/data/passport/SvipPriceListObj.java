/*
 * Holds the price list reply, made of an error code, a message, an optional default unit and a
 * list of price details, and lets the outer object and each DetailBean travel through an Android
 * Parcel. writeToParcel and the Parcel constructors must write and read values in exactly the same
 * order and types, because a Parcel carries no field names and one mismatch shifts every later
 * read. The CREATOR fields rebuild instances from that stream, and DefaultunitBean, which is not
 * Parcelable itself, is flattened into the outer parcel behind a presence flag.
 */
package com.ixraren.common.data.passport;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SvipPriceListObj implements Parcelable{

    private String errorCode;
    private String message;
    private DefaultunitBean defaultunit;
    private List<DetailBean> detail;
    private List<?> other;

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: errorCode, message, presence flag, the four DefaultunitBean ints when
        // present, then the detail list; the constructor below reads the same sequence.
        dest.writeString(this.errorCode);
        dest.writeString(this.message);
        // 1 when defaultunit exists and 0 when it is null, so the reader knows whether four ints
        // follow; e.g. a null unit writes only the 0, and the next value read is the detail list.
        dest.writeInt(this.defaultunit != null ? 1 : 0);
        if (this.defaultunit != null) {
            // counts, formatUnit, isshow, unitPrice in that order, matching the constructor's
            // reads.
            dest.writeInt(this.defaultunit.counts);
            dest.writeInt(this.defaultunit.formatUnit);
            dest.writeInt(this.defaultunit.isshow);
            dest.writeInt(this.defaultunit.unitPrice);
        }
        // writeTypedList calls each DetailBean's writeToParcel; a null list is written as length
        // -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(this.detail);
    }

    /**
     * Called by CREATOR; it must mirror writeToParcel step for step.
     */
    protected SvipPriceListObj(Parcel in) {
        this.errorCode = in.readString();
        this.message = in.readString();
        // Any non-zero flag means the four unit ints follow; when the flag is 0, defaultunit stays
        // null, reproducing the null that was written.
        if (in.readInt() != 0) {
            this.defaultunit = new DefaultunitBean();
            this.defaultunit.counts = in.readInt();
            this.defaultunit.formatUnit = in.readInt();
            this.defaultunit.isshow = in.readInt();
            this.defaultunit.unitPrice = in.readInt();
        }
        this.detail = in.createTypedArrayList(DetailBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name and type.
     */
    public static final Parcelable.Creator<SvipPriceListObj> CREATOR = new Parcelable.Creator<SvipPriceListObj>() {
        @Override
        public SvipPriceListObj createFromParcel(Parcel source) {
            return new SvipPriceListObj(source);
        }

        @Override
        public SvipPriceListObj[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new SvipPriceListObj[size];
        }
    };

    public DefaultunitBean getDefaultunit() {
        return defaultunit;
    }

    public void setDefaultunit(DefaultunitBean defaultunit) {
        this.defaultunit = defaultunit;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public List<?> getOther() {
        return other;
    }

    public void setOther(List<?> other) {
        this.other = other;
    }

    /**
     * Not Parcelable, so the outer class writes its four ints itself; a new field here needs
     * matching write and read steps added there, in the same position.
     */
    public static class DefaultunitBean {

        private int counts;
        private int formatUnit;
        private int isshow;
        private int unitPrice;

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public int getFormatUnit() {
            return formatUnit;
        }

        public void setFormatUnit(int formatUnit) {
            this.formatUnit = formatUnit;
        }

        public int getIsshow() {
            return isshow;
        }

        public void setIsshow(int isshow) {
            this.isshow = isshow;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(int unitPrice) {
            this.unitPrice = unitPrice;
        }
    }

    /**
     * Parcelable on its own so the outer list can be written with writeTypedList and read back
     * through its CREATOR.
     */
    public static class DetailBean implements Parcelable{

        private int amount;
        private int counts;
        private String desc;
        private String detailId;
        private String discountInfo;
        private int economy;
        private int formatUnit;
        private String label;
        private int originAmount;
        private String priceCode;
        private String priceDetailName;

        /**
         * Declared because adding the Parcel constructor removes Java's implicit no-argument one.
         */
        public DetailBean() {
        }

        /**
         * Reads the eleven fields in the order writeToParcel writes them: two ints, three strings,
         * two ints, a string, an int, then two strings.
         */
        protected DetailBean(Parcel in) {
            this.amount = in.readInt();
            this.counts = in.readInt();
            this.desc = in.readString();
            this.detailId = in.readString();
            this.discountInfo = in.readString();
            this.economy = in.readInt();
            this.formatUnit = in.readInt();
            this.label = in.readString();
            this.originAmount = in.readInt();
            this.priceCode = in.readString();
            this.priceDetailName = in.readString();
        }

        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel source) {
                return new DetailBean(source);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Changing this order, or adding a field without the same change in the Parcel
            // constructor, misaligns every later read.
            dest.writeInt(this.amount);
            dest.writeInt(this.counts);
            dest.writeString(this.desc);
            dest.writeString(this.detailId);
            dest.writeString(this.discountInfo);
            dest.writeInt(this.economy);
            dest.writeInt(this.formatUnit);
            dest.writeString(this.label);
            dest.writeInt(this.originAmount);
            dest.writeString(this.priceCode);
            dest.writeString(this.priceDetailName);
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getDiscountInfo() {
            return discountInfo;
        }

        public void setDiscountInfo(String discountInfo) {
            this.discountInfo = discountInfo;
        }

        public int getEconomy() {
            return economy;
        }

        public void setEconomy(int economy) {
            this.economy = economy;
        }

        public int getFormatUnit() {
            return formatUnit;
        }

        public void setFormatUnit(int formatUnit) {
            this.formatUnit = formatUnit;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getOriginAmount() {
            return originAmount;
        }

        public void setOriginAmount(int originAmount) {
            this.originAmount = originAmount;
        }

        public String getPriceCode() {
            return priceCode;
        }

        public void setPriceCode(String priceCode) {
            this.priceCode = priceCode;
        }

        public String getPriceDetailName() {
            return priceDetailName;
        }

        public void setPriceDetailName(String priceDetailName) {
            this.priceDetailName = priceDetailName;
        }
    }
}
