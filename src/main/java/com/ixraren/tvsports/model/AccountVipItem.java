/*
 * Holds a VIP account response, made up of an error code and message, a validity flag, and one
 * package entry or a list of them, and exposes the error through the BusinessError methods. Each
 * package entry keeps its renewal state as text. setIsRenewal and setNotRenewal write that text as
 * "1" or "0", getIsRenewal reads it as true only for "1", and isUpdateRenewal reports whether it
 * is still unset. Package entries sort by their validDate text.
 */
package com.ixraren.tvsports.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixraren.tvsports.feedback.BusinessError;

import java.util.List;

public class AccountVipItem implements BusinessError {

    private int errorcode;
    private String message;
    /**
     * Kept as an int. isValid is true only for 1, so 0, 2 or the default 0 all read as invalid.
     */
    private int isvalid;
    private ContentsBean content;
    private List<ContentsBean> contents;

    public ContentsBean getContent() {
        return content;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return isvalid == 1;
    }

    public void setContent(ContentsBean content) {
        this.content = content;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class ContentsBean implements Comparable<ContentsBean> {
        private int cataId;
        private String description;
        private String isRenewal;//1表示续费，0表示不续费
        private String logoUrl;
        private int packageId;
        private String packageName;
        private int packageType;
        private int renewal;
        private String validDate;

        public int getCataId() {
            return cataId;
        }

        public String getDescription() {
            return description;
        }

        /**
         * TextUtils.equals against "1" means null, "0" and any other text all return false.
         */
        public boolean getIsRenewal() {
            return TextUtils.equals(isRenewal, "1");
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public int getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getPackageType() {
            return packageType;
        }

        public int getRenewal() {
            return renewal;
        }

        public String getValidDate() {
            return validDate;
        }

        /**
         * Decided by packageId 5 alone; packageType is not consulted.
         */
        public boolean isSuperSportVIP() {
            return 5 == packageId;
        }

        /**
         * True while isRenewal is null or empty, that is, while neither setIsRenewal nor
         * setNotRenewal has run and no value was assigned. After either setter it is false.
         */
        public boolean isUpdateRenewal() {
            return TextUtils.isEmpty(isRenewal);
        }

        public void setCataId(int cataId) {
            this.cataId = cataId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIsRenewal() {
            this.isRenewal = "1";
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setNotRenewal() {
            this.isRenewal = "0";
        }


        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public void setRenewal(int renewal) {
            this.renewal = renewal;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        /**
         * Uses plain String ordering of validDate, so this entry's validDate must be non-null or
         * the call throws NullPointerException. This matches date order only for equal-width text;
         * for example, "9" sorts after "10".
         */
        @Override
        public int compareTo(@NonNull ContentsBean o) {
            return validDate.compareTo(o.getValidDate());
        }
    }

    private static final String ACTION_ERROR_ID = "0504";

    @Override
    public int getErrorCode() {
        return errorcode;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    /**
     * Any nonzero errorcode, negative included, counts as an error; isvalid plays no part.
     */
    @Override
    public boolean isErrorCode() {
        return errorcode != 0;
    }

    /**
     * Always returns the fixed concatenation "06030504", whatever errorcode holds.
     */
    @Override
    public String getErrorId() {
        return "0603" + ACTION_ERROR_ID;
    }
}
