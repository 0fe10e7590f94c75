/*
 * Lets one navigation entry (a numeric id plus three catalog strings) travel between Android
 * components as a Parcelable. The object's state moves through a Parcel in two places:
 * writeToParcel writes the fields out, and the protected constructor reads them back. CREATOR is
 * the static factory the platform calls to rebuild entries and arrays of entries.
 */
package com.ixraren.common.atv.cms.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One navigation entry of a home layout tab (nav_item): a catalog the list screen offers as a
 * recommended filter.
 */
public class HomeNaviItemInfo implements Parcelable {

    public int id;
    public String catalog_id;
    public String catalog_name;
    public String catalog_param;

    public HomeNaviItemInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    public String getCatalog_param() {
        return catalog_param;
    }

    public void setCatalog_param(String catalog_param) {
        this.catalog_param = catalog_param;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int id, then catalog_id,
     * catalog_name and catalog_param. Changing the order on only one side shifts every later value
     * into the wrong field.
     */
    protected HomeNaviItemInfo(Parcel in) {
        id = in.readInt();
        catalog_id = in.readString();
        catalog_name = in.readString();
        catalog_param = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(catalog_id);
        dest.writeString(catalog_name);
        dest.writeString(catalog_param);
    }

    @Override
    public int describeContents() {
        // 0 means no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so renaming it
     * breaks reading entries back.
     */
    public static final Creator<HomeNaviItemInfo> CREATOR = new Creator<HomeNaviItemInfo>() {
        @Override
        public HomeNaviItemInfo createFromParcel(Parcel source) {
            return new HomeNaviItemInfo(source);
        }

        @Override
        public HomeNaviItemInfo[] newArray(int size) {
            return new HomeNaviItemInfo[size];
        }
    };
}
