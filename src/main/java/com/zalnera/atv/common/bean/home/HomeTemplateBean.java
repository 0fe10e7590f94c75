/*
 * Holds one home page template: a numeric mid, its list of items, a guid, a title and optional
 * special data. It is made Parcelable by writing the whole object as one JSON string and reading
 * it back with Gson, so field changes need no parcel code, but only what Gson can serialize
 * survives the trip.
 */
package com.zalnera.atv.common.bean.home;

import java.util.List;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Response bean (filled by Gson); parcelled as its JSON.
 */
public class HomeTemplateBean implements Parcelable {
    private int mid;
    private List<HomeItemBean> data;
    private String guid;
    /**
     * Raw type, so the element type of its data list is not fixed by this field.
     */
    private HomeSpecialDataWrapper specialData;
    private String title;

    /**
     * True when there is no template or it has no items to show.
     */
    public static boolean isNull(HomeTemplateBean bean) {
        // Order matters: bean is tested first, so getData is never called on null.
        return bean == null || bean.getData() == null || bean.getData().isEmpty();
    }

    public int getMid() {
        return mid;
    }

    public List<HomeItemBean> getData() {
        return data;
    }

    public String getGuid() {
        return guid;
    }

    public HomeSpecialDataWrapper getSpecialData() {
        return specialData;
    }

    public String getTitle() {
        return title;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(List<HomeItemBean> data) {
        this.data = data;
    }

    public void setSpecialData(HomeSpecialDataWrapper specialData) {
        this.specialData = specialData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is made on each write; all fields, the item list and specialData included, go
        // into one string.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeTemplateBean> CREATOR = new Creator<HomeTemplateBean>() {
        @Override
        public HomeTemplateBean createFromParcel(Parcel in) {
            // Reads that one string back; because specialData is a raw type, Gson rebuilds its
            // list items as generic maps and lists, not as a specific class.
            return new Gson().fromJson(in.readString(), HomeTemplateBean.class);
        }

        @Override
        public HomeTemplateBean[] newArray(int size) {
            return new HomeTemplateBean[size];
        }
    };
}
