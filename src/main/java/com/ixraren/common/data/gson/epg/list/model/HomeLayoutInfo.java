/*
 * Describes one tab of the home page: its name, navigation entries, module settings in item_info,
 * and the cells of its left and right areas. It can travel in a Parcel, but only nav_name,
 * item_info and nav_item are written, in that order. The Parcel constructor must read them back in
 * the same order. left_item and right_item are not parcelled, so an instance rebuilt from a Parcel
 * has both null.
 */
package com.ixraren.common.data.gson.epg.list.model;

import com.ixraren.common.atv.cms.home.HomeNaviItemInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** * 主页部分
 */

public class HomeLayoutInfo  implements Parcelable {

    public String                  nav_name;     //页签名字
    public List<HomeNaviItemInfo>  nav_item;
    public HomeLayoutItemInfo      item_info;//模块的附加配置信息

    public ArrayList<HomeCellItemInfo> left_item;
    public ArrayList<HomeCellItemInfo> right_item;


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

    /**
     * Returns the stored ArrayList typed only as List, while the setter still requires an
     * ArrayList.
     */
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
        dest.writeString(this.nav_name);
        // The nested module settings go through their own writeToParcel; a null item_info is
        // written as null and read back as null.
        dest.writeParcelable(this.item_info, flags);
        dest.writeTypedList(this.nav_item);
    }

    public HomeLayoutInfo() {
    }

    protected HomeLayoutInfo(Parcel in) {
        this.nav_name = in.readString();
        this.item_info = in.readParcelable(HomeLayoutItemInfo.class.getClassLoader());
        // createTypedArrayList needs HomeNaviItemInfo.CREATOR and mirrors the writeTypedList call
        // in writeToParcel.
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
