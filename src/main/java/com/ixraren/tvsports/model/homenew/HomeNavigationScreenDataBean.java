/*
 * Holds one screen of the home navigation: its id, name, index, line number, type, a stored block
 * count and the list of blocks shown on it, each a HomeNavigationScreenItemDataBean. It moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * same seven values in the same order, with the block list last.
 */
package com.ixraren.tvsports.model.homenew;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomeNavigationScreenDataBean implements Parcelable {
    private String screen_id;
    private String screen_name;
    private String screen_index;
    private int screen_line_number;
    private int screen_type;
    private int block_number;
    /**
     * Blocks of this screen. block_number is a separate stored count, and nothing in this class
     * keeps it in step with this list's size.
     */
    private List<HomeNavigationScreenItemDataBean> list_navigation_block;

    public int getBlock_number() {
        return block_number;
    }

    public List<HomeNavigationScreenItemDataBean> getList_navigation_block() {
        return list_navigation_block;
    }

    public String getScreen_id() {
        return screen_id;
    }

    public String getScreen_index() {
        return screen_index;
    }

    public int getScreen_line_number() {
        return screen_line_number;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public int getScreen_type() {
        return screen_type;
    }

    public void setBlock_number(int block_number) {
        this.block_number = block_number;
    }

    public void setList_navigation_block(List<HomeNavigationScreenItemDataBean> list_navigation_block) {
        this.list_navigation_block = list_navigation_block;
    }

    public void setScreen_id(String screen_id) {
        this.screen_id = screen_id;
    }

    public void setScreen_index(String screen_index) {
        this.screen_index = screen_index;
    }

    public void setScreen_line_number(int screen_line_number) {
        this.screen_line_number = screen_line_number;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setScreen_type(int screen_type) {
        this.screen_type = screen_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.screen_id);
        dest.writeString(this.screen_name);
        dest.writeString(this.screen_index);
        dest.writeInt(this.screen_line_number);
        dest.writeInt(this.screen_type);
        dest.writeInt(this.block_number);
        // Written last and read last. writeList stores each block together with its class, so the
        // reading side must supply that class's loader to rebuild the entries.
        dest.writeList(this.list_navigation_block);
    }

    public HomeNavigationScreenDataBean() {
    }

    protected HomeNavigationScreenDataBean(Parcel in) {
        this.screen_id = in.readString();
        this.screen_name = in.readString();
        this.screen_index = in.readString();
        this.screen_line_number = in.readInt();
        this.screen_type = in.readInt();
        this.block_number = in.readInt();
        // A fresh list is created before readList fills it, so after unparcelling this field is
        // never null; with no blocks written it is simply empty.
        this.list_navigation_block = new ArrayList<HomeNavigationScreenItemDataBean>();
        in.readList(this.list_navigation_block, HomeNavigationScreenItemDataBean.class.getClassLoader());
    }

    /**
     * Used by the platform to rebuild instances, including the entries of any list that holds
     * screens. newArray only allocates an array of the requested size.
     */
    public static final Parcelable.Creator<HomeNavigationScreenDataBean> CREATOR = new Parcelable.Creator<HomeNavigationScreenDataBean>() {
        @Override
        public HomeNavigationScreenDataBean createFromParcel(Parcel source) {
            return new HomeNavigationScreenDataBean(source);
        }

        @Override
        public HomeNavigationScreenDataBean[] newArray(int size) {
            return new HomeNavigationScreenDataBean[size];
        }
    };
}
