/*
 * Parcelable model of one home navigation entry with icons, name, catalog id, left template and
 * counts. Parceling writes and reads only id, nav_name and catalog_id, so an instance rebuilt from
 * a Parcel carries null icons, a null left_item and zero counts.
 */
package com.ixraren.common.atv.cms.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeLayoutItemInfo implements Parcelable {

    /**
     * id : 1 current_icon : hover_icon : leave_icon : nav_name : catalog_id : left_template : left_item
     */
    public int id;
    /**
     * Icon shown for the current entry; stored as given.
     */
    public String current_icon;
    /**
     * Icon for the hover state; not written to the Parcel.
     */
    public String hover_icon;
    /**
     * Icon for the leave state; not written to the Parcel.
     */
    public String leave_icon;
    public String nav_name;
    public String catalog_id;
    public int left_template;
    /**
     * Nested custom block; left out of the Parcel, so it is null after unparceling.
     */
    public HomeCustomItemInfo left_item;
    public int left_count;
    public int right_count;

    /**
     * The no-argument constructor leaves every field at its default.
     */
    public HomeLayoutItemInfo(){};

    public String getCurrent_icon() {
        return current_icon;
    }

    public void setCurrent_icon(String current_icon) {
        this.current_icon = current_icon;
    }

    public String getHover_icon() {
        return hover_icon;
    }

    public void setHover_icon(String hover_icon) {
        this.hover_icon = hover_icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLeave_icon() {
        return leave_icon;
    }

    public void setLeave_icon(String leave_icon) {
        this.leave_icon = leave_icon;
    }

    public String getNav_name() {
        return nav_name;
    }

    public void setNav_name(String nav_name) {
        this.nav_name = nav_name;
    }

    public String getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public int getLeft_template() {
        return left_template;
    }

    public void setLeft_template(int left_template) {
        this.left_template = left_template;
    }

    public HomeCustomItemInfo getLeft_item() {
        return left_item;
    }

    public void setLeft_item(HomeCustomItemInfo left_item) {
        this.left_item = left_item;
    }

    public int getLeft_count() {
        return left_count;
    }

    public void setLeft_count(int left_count) {
        this.left_count = left_count;
    }

    public int getRight_count() {
        return right_count;
    }

    public void setRight_count(int right_count) {
        this.right_count = right_count;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these three fields are written; the Parcel constructor below must read them back in
        // exactly this order and with the same types.
        dest.writeInt(this.id);
        dest.writeString(this.nav_name);
        dest.writeString(this.catalog_id);
    }

    /**
     * Reads int, String, String in the order writeToParcel wrote them; any other order gives wrong
     * values.
     */
    protected HomeLayoutItemInfo(Parcel in) {
        this.id = in.readInt();
        this.nav_name = in.readString();
        this.catalog_id = in.readString();
    }

    /**
     * Needed by the Parcelable contract to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<HomeLayoutItemInfo> CREATOR = new Creator<HomeLayoutItemInfo>() {
        @Override
        public HomeLayoutItemInfo createFromParcel(Parcel source) {
            return new HomeLayoutItemInfo(source);
        }

        @Override
        public HomeLayoutItemInfo[] newArray(int size) {
            return new HomeLayoutItemInfo[size];
        }
    };
}
