/*
 * Holds the settings of one home module: the tab icons for current, hover and leave states, id,
 * name, catalog id, the left template number, its custom data, and the cell counts for the left
 * and right areas. It is Parcelable, but the Parcel carries only id, nav_name and catalog_id.
 * After unparcelling, the icons, template, left_item and counts come back as null or 0.
 * writeToParcel and the Parcel constructor must keep the same order: the int first, then the two
 * strings.
 */
package com.ixraren.common.data.gson.epg.list.model;

import android.os.Parcel;
import android.os.Parcelable;

/** * 主页部分 子模块
 */

public class HomeLayoutItemInfo implements Parcelable {

    public String current_icon;
    public String hover_icon;
    public int id;
    public String leave_icon;
    public String nav_name;
    public String catalog_id;

    public int left_template;           //左侧模板
    /**
     * Custom template data for the left area, not a list of cells like HomeLayoutInfo.left_item
     * despite the same name.
     */
    public HomeCustomItemInfo left_item;           //左侧定制数据
    /**
     * Expected number of cells in each area; nothing in this class checks these counts against the
     * cell lists in HomeLayoutInfo.
     */
    public int left_count;           //左侧item个数
    public int right_count;           //右侧item个数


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
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nav_name);
        dest.writeString(this.catalog_id);
    }

    public HomeLayoutItemInfo() {
    }

    protected HomeLayoutItemInfo(Parcel in) {
        this.id = in.readInt();
        this.nav_name = in.readString();
        this.catalog_id = in.readString();
    }

    public static final Parcelable.Creator<HomeLayoutItemInfo> CREATOR = new Parcelable.Creator<HomeLayoutItemInfo>() {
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
