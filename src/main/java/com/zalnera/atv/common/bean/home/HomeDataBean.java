/*
 * Holds a ContentUpdateTimeBean, a NavUpdateTimeBean, an int sync period and a list of
 * HomePageBean, and carries them between Android components as a Parcelable. The Parcel
 * constructor reads mdSyncPeriod, data, nav and top in the same order writeToParcel writes them,
 * so the two must always change together.
 */
package com.zalnera.atv.common.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeDataBean implements Parcelable {
    private ContentUpdateTimeBean data;
    private int mdSyncPeriod;
    private NavUpdateTimeBean nav;
    private List<HomePageBean> top;

    /**
     * The only constructor reads from a Parcel. writeParcelable stores each object's class name,
     * so data and nav are read with a class loader that can resolve those classes.
     */
    protected HomeDataBean(Parcel in) {
        mdSyncPeriod = in.readInt();
        data = in.readParcelable(ContentUpdateTimeBean.class.getClassLoader());
        nav = in.readParcelable(NavUpdateTimeBean.class.getClassLoader());
        top = in.createTypedArrayList(HomePageBean.CREATOR);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<HomeDataBean> CREATOR = new Creator<HomeDataBean>() {
        @Override
        public HomeDataBean createFromParcel(Parcel in) {
            return new HomeDataBean(in);
        }

        @Override
        public HomeDataBean[] newArray(int size) {
            return new HomeDataBean[size];
        }
    };

    public ContentUpdateTimeBean getData() {
        return data;
    }

    public int getMdSyncPeriod() {
        return mdSyncPeriod;
    }

    public NavUpdateTimeBean getNav() {
        return nav;
    }

    public List<HomePageBean> getTop() {
        return top;
    }

    public void setData(ContentUpdateTimeBean data) {
        this.data = data;
    }

    public void setMdSyncPeriod(int mdSyncPeriod) {
        this.mdSyncPeriod = mdSyncPeriod;
    }

    public void setNav(NavUpdateTimeBean nav) {
        this.nav = nav;
    }

    public void setTop(List<HomePageBean> top) {
        this.top = top;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mdSyncPeriod);
        // Hands flags on to the nested object's own writeToParcel. A null data or nav is written
        // as a marker and read back as null.
        dest.writeParcelable(data, flags);
        dest.writeParcelable(nav, flags);
        // top goes last and uses HomePageBean's own layout, which is read back through
        // HomePageBean.CREATOR.
        dest.writeTypedList(top);
    }
}
