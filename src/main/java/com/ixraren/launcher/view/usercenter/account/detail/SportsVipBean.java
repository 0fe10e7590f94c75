/*
 * Holds one bought package as parsed by Gson from an entry in the "contents" array of the
 * package-list reply. Gson fills the private fields by matching JSON keys to field names, so a key
 * absent from the reply leaves an int field at 0 and a String field at null. The getters and
 * setters only read and write those fields.
 */
package com.ixraren.launcher.view.usercenter.account.detail;

public class SportsVipBean {

    private int packageId;
    private String packageName;
    private String validDate;
    private String description;
    /**
     * An int filled from the "renewal" key, kept apart from the String isRenewal filled from
     * "isRenewal"; both can arrive in one entry.
     */
    private int renewal;
    private int packageType;
    private String logoUrl;
    private int cataId;
    /**
     * A String, so a reply that sends this key as a number or boolean is turned into text by Gson.
     */
    private String isRenewal;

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

    public String getIsRenewal() {
        return isRenewal;
    }

    public void setIsRenewal(String isRenewal) {
        this.isRenewal = isRenewal;
    }

    @Override
    public String toString() {
        // Strings are shown in single quotes and a null string prints as 'null', e.g. packageId=0,
        // packageName='null' for an empty entry.
        return "SportsVipBean{" +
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
}
