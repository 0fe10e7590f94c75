/*
 * Describes one page entry with title, image, redirect and tab strings, an int id and a list of
 * HomeTemplateBean items, and parcels them for Android. writeToParcel and the Parcel constructor
 * share one field order, with title first and the data list last, so an edit to one must be
 * mirrored in the other. The nested list relies on HomeTemplateBean.CREATOR to rebuild its
 * elements, so that class's own parcel layout becomes part of this one.
 */
package com.zalnera.atv.common.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageBean implements Parcelable {
    private String title;
    private String guid;
    private int id;
    /**
     * Kept as a String here, while HomeItemBean keeps modified_on as a long, so copying between
     * them needs a conversion.
     */
    private String modified_on;
    private String tab_img;
    private String focus_img;
    private String picked;
    private String bgimg;
    private String redirect_id;
    private String tab_type;
    /**
     * Nested templates, parcelled as a typed list. A null list comes back as null after a round
     * trip.
     */
    private List<HomeTemplateBean> data;

    public HomePageBean() {
    }

    /**
     * Reads in writeToParcel order. id is the only int and sits third, so changing its type or
     * position shifts every later read.
     */
    protected HomePageBean(Parcel in) {
        title = in.readString();
        guid = in.readString();
        id = in.readInt();
        modified_on = in.readString();
        tab_img = in.readString();
        focus_img = in.readString();
        picked = in.readString();
        bgimg = in.readString();
        redirect_id = in.readString();
        tab_type = in.readString();
        // createTypedArrayList builds a new list through HomeTemplateBean.CREATOR, since a typed
        // list stores no class names.
        data = in.createTypedArrayList(HomeTemplateBean.CREATOR);
    }

    /**
     * createFromParcel delegates to the Parcel constructor. HomeDataBean uses this object to
     * rebuild its top list.
     */
    public static final Creator<HomePageBean> CREATOR = new Creator<HomePageBean>() {
        @Override
        public HomePageBean createFromParcel(Parcel in) {
            return new HomePageBean(in);
        }

        @Override
        public HomePageBean[] newArray(int size) {
            return new HomePageBean[size];
        }
    };

    public String getBgimg() {
        return bgimg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes by the caller show up in this bean
     * and in any later parcel write.
     */
    public List<HomeTemplateBean> getData() {
        return data;
    }

    public String getFocus_img() {
        return focus_img;
    }

    public String getGuid() {
        return guid;
    }

    public int getId() {
        return id;
    }

    public String getModified_on() {
        return modified_on;
    }

    public String getPicked() {
        return picked;
    }

    public String getRedirect_id() {
        return redirect_id;
    }

    public String getTab_img() {
        return tab_img;
    }

    public String getTab_type() {
        return tab_type;
    }

    public String getTitle() {
        return title;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    /**
     * Stores the caller's reference without copying. Null is accepted and is parcelled as an
     * absent list.
     */
    public void setData(List<HomeTemplateBean> data) {
        this.data = data;
    }

    public void setFocus_img(String focus_img) {
        this.focus_img = focus_img;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModified_on(String modified_on) {
        this.modified_on = modified_on;
    }

    public void setPicked(String picked) {
        this.picked = picked;
    }

    public void setRedirect_id(String redirect_id) {
        this.redirect_id = redirect_id;
    }

    public void setTab_img(String tab_img) {
        this.tab_img = tab_img;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(guid);
        dest.writeInt(id);
        dest.writeString(modified_on);
        dest.writeString(tab_img);
        dest.writeString(focus_img);
        dest.writeString(picked);
        dest.writeString(bgimg);
        dest.writeString(redirect_id);
        dest.writeString(tab_type);
        // Written last, matching the last read in the Parcel constructor.
        dest.writeTypedList(data);
    }
}
