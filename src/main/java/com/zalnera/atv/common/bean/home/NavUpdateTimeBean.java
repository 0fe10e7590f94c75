package com.zalnera.atv.common.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Last update time the home api reports (compared with the stored one to decide a refresh).
 */
public class NavUpdateTimeBean implements Parcelable {
    private String updatetime;

    public NavUpdateTimeBean() {
    }

    protected NavUpdateTimeBean(Parcel in) {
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
        return 0;
    }

    public static final Creator<NavUpdateTimeBean> CREATOR = new Creator<NavUpdateTimeBean>() {
        @Override
        public NavUpdateTimeBean createFromParcel(Parcel in) {
            return new NavUpdateTimeBean(in);
        }

        @Override
        public NavUpdateTimeBean[] newArray(int size) {
            return new NavUpdateTimeBean[size];
        }
    };
}
