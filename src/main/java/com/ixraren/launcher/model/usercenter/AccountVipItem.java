/*
 * Plain data classes that Gson fills from a VIP account response, with field names matching the
 * JSON keys; @Keep stops shrinking from renaming them. The response carries an error code and
 * message, a validity flag, and either a list of package entries or a single entry. Each entry
 * records a package's validity date, type and renewal state, and entries sort by their date
 * string.
 */
package com.ixraren.launcher.model.usercenter;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

@Keep
public class AccountVipItem {
    /**
     * Zero means success. isErrorCode treats any other value as a failure.
     */
    private int errorcode;
    private String message;
    private List<ContentsBean> contents;
    private ContentsBean content;
    /**
     * Only the value 1 counts as valid, so a response that lacks this key leaves it at 0, which
     * reads as not valid.
     */
    private int isvalid;
    private static final String ACTION_ERROR_ID = "0504";
    private static final String APP_ERROR_ID = "0603";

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

    /**
     * The list and the single entry are separate fields, and either may be null depending on which
     * key the response held.
     */
    public List<ContentsBean> getContents() {
        return contents;
    }

    public ContentsBean getContent() {
        return content;
    }

    public void setContent(ContentsBean content) {
        this.content = content;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    public boolean isValid() {
        return isvalid == 1;
    }

    public boolean isErrorCode() {
        return errorcode != 0;
    }
    public int getErrorCode() {
        return errorcode;
    }

    public String getErrorMsg() {
        return message;
    }

    /**
     * Always returns the same string, the app id followed by the action id, whatever the response
     * contained.
     */
    public String getErrorId() {
        return APP_ERROR_ID + ACTION_ERROR_ID;
    }

    @Keep
    public static class ContentsBean implements Comparable<ContentsBean> {
        private String validDate;
        private String description;
        private int renewal;
        private int packageType;
        private int packageId;
        private String packageName;
        private String logoUrl;
        private int cataId;
        /**
         * Holds three states: null or empty means unset, "1" means renewing, and "0" means not
         * renewing. The two setters write only "1" or "0".
         */
        private String isRenewal;

        /**
         * True when the renewal flag has never been set, either by the JSON or by the setters
         * below.
         */
        public boolean isUpdateRenewal() {
            return TextUtils.isEmpty(isRenewal);
        }

        public boolean getIsRenewal() {
            return TextUtils.equals(isRenewal, "1");
        }

        public void setIsRenewal() {
            this.isRenewal = "1";
        }

        public void setNotRenewal() {
            this.isRenewal = "0";
        }

        public int getPackageId() {
            return packageId;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getRenewal() {
            return renewal;
        }

        public void setRenewal(int renewal) {
            this.renewal = renewal;
        }

        public int getPackageType() {
            return packageType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getCataId() {
            return cataId;
        }

        public void setCataId(int cataId) {
            this.cataId = cataId;
        }

        public boolean isSuperSportVIP() {
            return 5 == packageId;
        }

        @Override
        public int compareTo(@NonNull ContentsBean another) {
            // Compares the date strings character by character, so the order is chronological only
            // if every date has the same fixed-width layout; for example "9" sorts after "10".
            // Both entries need a non-null validDate.
            return validDate.compareTo(another.getValidDate());
        }
    }
}
