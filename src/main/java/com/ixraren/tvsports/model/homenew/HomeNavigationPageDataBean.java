/*
 * Describes one navigation page of the home screen (id, name, index, template type, its screens
 * and three picture URLs) and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel is read back strictly in sequence. CREATOR is what the framework calls to rebuild an
 * instance from a Parcel.
 */
package com.ixraren.tvsports.model.homenew;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomeNavigationPageDataBean implements Parcelable {
    private String page_id;
    private String page_name;
    private String page_index;
    private String page_template_type;
    /**
     * May be null when set through the setter, but comes back from a Parcel as a non-null list.
     */
    private List<HomeNavigationScreenDataBean> list_navigation_screen;
    private String page_background_pic_url;
    private String name_focus_pic_url;
    private String name_normal_pic_url;

    public List<HomeNavigationScreenDataBean> getList_navigation_screen() {
        return list_navigation_screen;
    }

    public String getName_focus_pic_url() {
        return name_focus_pic_url;
    }

    public String getName_normal_pic_url() {
        return name_normal_pic_url;
    }

    public String getPage_background_pic_url() {
        return page_background_pic_url;
    }

    public String getPage_id() {
        return page_id;
    }

    public String getPage_index() {
        return page_index;
    }

    public String getPage_name() {
        return page_name;
    }

    public String getPage_template_type() {
        return page_template_type;
    }

    public void setList_navigation_screen(List<HomeNavigationScreenDataBean> list_navigation_screen) {
        this.list_navigation_screen = list_navigation_screen;
    }

    public void setName_focus_pic_url(String name_focus_pic_url) {
        this.name_focus_pic_url = name_focus_pic_url;
    }

    public void setName_normal_pic_url(String name_normal_pic_url) {
        this.name_normal_pic_url = name_normal_pic_url;
    }

    public void setPage_background_pic_url(String page_background_pic_url) {
        this.page_background_pic_url = page_background_pic_url;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public void setPage_template_type(String page_template_type) {
        this.page_template_type = page_template_type;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data contains no file descriptors.
        return 0;
    }

    /**
     * Only five fields are written; the background, focus and normal picture URLs are not, so they
     * are null on any copy rebuilt from a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.page_id);
        dest.writeString(this.page_name);
        dest.writeString(this.page_index);
        dest.writeString(this.page_template_type);
        // writeList writes each element through Parcel.writeValue, so every element must be a type
        // a Parcel supports.
        dest.writeList(this.list_navigation_screen);
    }

    /**
     * Leaves every field null until setters or a parser fill them.
     */
    public HomeNavigationPageDataBean() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; reordering either side
     * would shift values into the wrong fields.
     */
    protected HomeNavigationPageDataBean(Parcel in) {
        this.page_id = in.readString();
        this.page_name = in.readString();
        this.page_index = in.readString();
        this.page_template_type = in.readString();
        // The field is set to a new list before readList fills it in place, so after unparceling
        // it is never null, only possibly empty.
        this.list_navigation_screen = new ArrayList<HomeNavigationScreenDataBean>();
        // Passing the screen bean's class loader lets the Parcel find that class when rebuilding
        // each element.
        in.readList(this.list_navigation_screen, HomeNavigationScreenDataBean.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires a public static field named exactly CREATOR to rebuild
     * instances and arrays.
     */
    public static final Parcelable.Creator<HomeNavigationPageDataBean> CREATOR = new Parcelable.Creator<HomeNavigationPageDataBean>() {
        @Override
        public HomeNavigationPageDataBean createFromParcel(Parcel source) {
            return new HomeNavigationPageDataBean(source);
        }

        @Override
        public HomeNavigationPageDataBean[] newArray(int size) {
            return new HomeNavigationPageDataBean[size];
        }
    };
}
