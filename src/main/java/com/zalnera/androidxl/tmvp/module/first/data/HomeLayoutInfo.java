/*
 * Holds a layout entry made of two lists of HomeCellItemInfo, a HomeLayoutItemInfo, a navigation
 * name and a list of HomeNaviItemInfo, and makes it Parcelable so it can travel in an Android
 * Parcel. Only nav_name, item_info and nav_item are written by writeToParcel and read back by the
 * Parcel constructor through CREATOR. The two cell lists are reachable through the getters and
 * setters but stay null on an instance rebuilt from a parcel.
 */
package com.zalnera.androidxl.tmvp.module.first.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;
import com.ixraren.common.atv.cms.home.HomeLayoutItemInfo;
import com.ixraren.common.atv.cms.home.HomeNaviItemInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeLayoutInfo implements Parcelable {

	public ArrayList<HomeCellItemInfo> left_item;
	public ArrayList<HomeCellItemInfo> right_item;
	public HomeLayoutItemInfo item_info;
	public String nav_name; // 导航名称
	public List<HomeNaviItemInfo> nav_item; // 导航item信息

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
		// The write order is nav_name, item_info, nav_item, and the Parcel constructor must read
		// in the same order. A Parcel carries no field names, so a mismatch misreads every later
		// value.
		dest.writeString(this.nav_name);
		dest.writeParcelable(this.item_info, flags);
		dest.writeTypedList(this.nav_item);
	}

	public HomeLayoutInfo() {
	}

	protected HomeLayoutInfo(Parcel in) {
		this.nav_name = in.readString();
		// The class loader of HomeLayoutItemInfo is passed so readParcelable can find that type's
		// CREATOR.
		this.item_info = in.readParcelable(HomeLayoutItemInfo.class.getClassLoader());
		this.nav_item = in.createTypedArrayList(HomeNaviItemInfo.CREATOR);
	}

	public static final Parcelable.Creator<HomeLayoutInfo> CREATOR = new Parcelable.Creator<HomeLayoutInfo>() {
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
