/*
 * Wraps a response on top of BaseDataBean. An error code and a message decide success, and package
 * entries arrive either as a single content or as a contents list. Success is read through
 * isSuccessful, which also hands the message to the inherited setErrorUomMessage. ContentsBean
 * adds a renewal state and ordering by validDate.
 */
package com.zalnera.atv.common.bean.usercenter;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.List;

public class SportVipBean extends BaseDataBean {
    private String message;
    private int errorcode;
    private ContentsBean content;
    /**
     * Has no setter in this class; isValid reads it.
     */
    private int isvalid;
    private List<ContentsBean> contents;
    private static final String APP_ERROR_ID = "0603";
    /**
     * action层面统一返回的错误id
     */
    private static final String ACTION_ERROR_ID = "0504";
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public ContentsBean getContent() {
        return content;
    }

    public void setContent(ContentsBean content) {
        this.content = content;
    }

    /**
     * True only when isvalid is exactly 1; 0, 2 and -1 all give false.
     */
    public boolean isValid() {
        return isvalid == 1;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    /**
     * Same value as getErrorcode; both names read the one errorcode field.
     */
    public int getErrorCode() {
        return errorcode;
    }

    /**
     * Opposite of the isSuccessful check: any non-zero errorcode, negative included, gives true.
     */
    public boolean isErrorCode() {
        return errorcode != 0;
    }

    public String getErrorMsg() {
        return message;
    }

    /**
     * Passes message, which may be null, to the inherited setErrorUomMessage on every call, even
     * when it then reports success, so calling this method changes inherited state. Success means
     * errorcode == 0.
     */
    @Override
    public boolean isSuccessful() {

        setErrorUomMessage(message);
        return errorcode == 0;
    }

    /**
     * Concatenates the two constants, giving "06030504", the same for every instance.
     */
    public String getErrorId() {
        return APP_ERROR_ID + ACTION_ERROR_ID;
    }

    @Override
    public String toString() {
        return "SportVipBean{" +
                "message='" + message + '\'' +
                ", errorcode=" + errorcode +
                ", contents=" + contents +
                ", content=" + content +
                ", isvalid=" + isvalid +
                '}';
    }

    @Keep
    public static class ContentsBean implements Comparable<ContentsBean>{

        private String description;
        private int cataId;
        private String validDate;
        private String packageName;
        private int packageType;
        private int packageId;
        private String logoUrl;
        /**
         * A separate int from the isRenewal string; the renewal setters below do not change it.
         */
        private int renewal;
        /**
         * Three states: "1" renews, "0" does not, and null or "" means not yet set, which
         * isUpdateRenewal reports.
         */
        private String isRenewal;

        public boolean getIsRenewal() {
            // TextUtils.equals handles null, so an unset value returns false rather than throwing.
            return TextUtils.equals(isRenewal, "1");
        }

        public void setIsRenewal() {
            this.isRenewal = "1";
        }

        public void setNotRenewal() {
            this.isRenewal = "0";
        }

        public boolean isUpdateRenewal() {
            // True for null or ""; once either renewal setter runs, it returns false.
            return TextUtils.isEmpty(isRenewal);
        }


        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getCataId() {
            return cataId;
        }

        public void setCataId(int cataId) {
            this.cataId = cataId;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getPackageType() {
            return packageType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public int getPackageId() {
            return packageId;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getRenewal() {
            return renewal;
        }

        public void setRenewal(int renewal) {
            this.renewal = renewal;
        }

        /**
         * True only when packageId is exactly 5.
         */
        public boolean isSuperSportVIP() {
            return 5 == packageId;
        }

        @Override
        public String toString() {
            return "ContentsBean{" +
                    "packageId=" + packageId +
                    ", packageName='" + packageName + '\'' +
                    ", validDate='" + validDate + '\'' +
                    ", description='" + description + '\'' +
                    ", renewal=" + renewal +
                    ", packageType=" + packageType +
                    ", logoUrl='" + logoUrl + '\'' +
                    ", cataId=" + cataId +
                    ", isRenewal='" + isRenewal + '\'' +
                    '}';
        }

        @Override
        public int compareTo(@NonNull ContentsBean contentsBean) {
            // Compares validDate as text, so sorting follows character order, not numeric order:
            // "9" sorts after "10". A null validDate on either side throws NullPointerException.
            return validDate.compareTo(contentsBean.getValidDate());
        }
    }
}
