/*
 * Carries one update time string as a Parcelable so it can be passed between Android components.
 * writeToParcel writes only that string and the Parcel constructor reads exactly one string back,
 * so the two must change together if a field is added.
 */
package com.zalnera.atv.common.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Last update time the home api reports (compared with the stored one to decide a refresh).
 */
public class ContentUpdateTimeBean implements Parcelable {
    private String updatetime;

    public ContentUpdateTimeBean() {
    }

    protected ContentUpdateTimeBean(Parcel in) {
        updatetime = in.readString();
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(updatetime);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel hands the parcel
     * to the protected constructor.
     */
    public static final Creator<ContentUpdateTimeBean> CREATOR = new Creator<ContentUpdateTimeBean>() {
        @Override
        public ContentUpdateTimeBean createFromParcel(Parcel in) {
            return new ContentUpdateTimeBean(in);
        }

        @Override
        public ContentUpdateTimeBean[] newArray(int size) {
            return new ContentUpdateTimeBean[size];
        }
    };
}
