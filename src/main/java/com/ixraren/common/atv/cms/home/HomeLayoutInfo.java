/*
 * Carries one home-screen layout: a navigation name, its navigation items, a layout item and left
 * and right lists of cells, all as public fields with plain getters and setters. As a Parcelable
 * it can pass between Android components. However, writeToParcel and the Parcel constructor handle
 * only nav_name, item_info and nav_item, so an unparcelled copy has left_item and right_item left
 * null.
 */
package com.ixraren.common.atv.cms.home;
import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomeLayoutInfo implements Parcelable {
    public String nav_name;
    public List<HomeNaviItemInfo> nav_item;
    public HomeLayoutItemInfo item_info;
    public ArrayList<HomeCellItemInfo> right_item;
    public ArrayList<HomeCellItemInfo> left_item;

    public ArrayList<HomeCellItemInfo> getLeft_item() {
        return left_item;
    }

    public void setLeft_item(ArrayList<HomeCellItemInfo> left_item) {
        this.left_item = left_item;
    }

    public HomeLayoutItemInfo getItem_info() {
        return item_info;
    }

    public void setItem_info(HomeLayoutItemInfo item_info) {
        this.item_info = item_info;
    }

    public String getNav_name() {
        return nav_name;
    }

    public void setNav_name(String nav_name) {
        this.nav_name = nav_name;
    }

    public List<HomeNaviItemInfo> getNav_item() {
        return nav_item;
    }

    public void setNav_item(List<HomeNaviItemInfo> nav_item) {
        this.nav_item = nav_item;
    }

    public List<HomeCellItemInfo> getRight_item() {
        return right_item;
    }

    public void setRight_item(ArrayList<HomeCellItemInfo> right_item) {
        this.right_item = right_item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, layout item, navigation list) must match the read order in the
        // Parcel constructor exactly; reordering either side makes each read pick up the wrong
        // value.
        dest.writeString(this.nav_name);
        dest.writeParcelable(this.item_info, flags);
        dest.writeTypedList(this.nav_item);
    }

    public HomeLayoutInfo() {
    }

    /**
     * Reads back what writeToParcel wrote, in the same order; nav_item is rebuilt through
     * HomeNaviItemInfo.CREATOR, and the two cell lists are not read.
     */
    protected HomeLayoutInfo(Parcel in) {
        this.nav_name = in.readString();
        this.item_info = in.readParcelable(HomeLayoutItemInfo.class.getClassLoader());
        this.nav_item = in.createTypedArrayList(HomeNaviItemInfo.CREATOR);
    }

    public static final Creator<HomeLayoutInfo> CREATOR = new Creator<HomeLayoutInfo>() {
        @Override
        public HomeLayoutInfo createFromParcel(Parcel source) {
            return new HomeLayoutInfo(source);
        }

        @Override
        public HomeLayoutInfo[] newArray(int size) {
            return new HomeLayoutInfo[size];
        }
    };
}
