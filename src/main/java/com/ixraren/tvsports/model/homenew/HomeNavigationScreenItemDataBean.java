/*
 * Models one block on a navigation screen: its id, name, index, style and the ordered elements
 * inside it, each a HomeNavigationScreenItemDetailDataBean. Two helpers, getContentType and
 * getActionPara, answer for the whole block by looking only at the first element, so the block's
 * type and link parameters are whatever that element carries. Like the screen bean it is
 * Parcelable, with the element list written and read last.
 */
package com.ixraren.tvsports.model.homenew;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomeNavigationScreenItemDataBean implements Parcelable {
    private String block_id;
    private String block_name;
    private String block_index;
    private String block_style;
    private List<HomeNavigationScreenItemDetailDataBean> list_block_element;

    /**
     * Returns the first element's content_type, or null when the list is null or empty. For
     * elements A then B it returns A's type and never looks at B.
     */
    public String getContentType() {
        if (null != list_block_element && !list_block_element.isEmpty()) {
            return list_block_element.get(0).getContent_type();
        }
        return null;
    }

    /**
     * Walks from the first element to its link_package and then to its action_para, returning null
     * at the first missing step: a null or empty list, a first element with no link package, or a
     * link package with no parameters.
     */
    public HomeNavigationScreenItemLinkActionDataBean.ActionParaBean getActionPara() {
        if (null != list_block_element && !list_block_element.isEmpty()) {
            HomeNavigationScreenItemLinkActionDataBean linkPackage = list_block_element.get(0).getLink_package();
            if (null != linkPackage) {
                return linkPackage.getAction_para();
            }

        }
        return null;
    }

    public String getBlock_id() {
        return block_id;
    }

    public String getBlock_index() {
        return block_index;
    }

    public String getBlock_name() {
        return block_name;
    }

    public String getBlock_style() {
        return block_style;
    }

    public List<HomeNavigationScreenItemDetailDataBean> getList_block_element() {
        return list_block_element;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public void setBlock_index(String block_index) {
        this.block_index = block_index;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public void setBlock_style(String block_style) {
        this.block_style = block_style;
    }

    public void setList_block_element(List<HomeNavigationScreenItemDetailDataBean> list_block_element) {
        this.list_block_element = list_block_element;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.block_id);
        dest.writeString(this.block_name);
        dest.writeString(this.block_index);
        dest.writeString(this.block_style);
        // The order here must match the Parcel constructor exactly. Moving or adding a field in
        // only one of the two shifts every later read into the wrong field.
        dest.writeList(this.list_block_element);
    }

    public HomeNavigationScreenItemDataBean() {
    }

    protected HomeNavigationScreenItemDataBean(Parcel in) {
        this.block_id = in.readString();
        this.block_name = in.readString();
        this.block_index = in.readString();
        this.block_style = in.readString();
        // Starts from an empty ArrayList so the field is non-null after unparcelling. readList
        // needs the element class's loader to recreate each entry through its CREATOR.
        this.list_block_element = new ArrayList<HomeNavigationScreenItemDetailDataBean>();
        in.readList(this.list_block_element, HomeNavigationScreenItemDetailDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomeNavigationScreenItemDataBean> CREATOR = new Parcelable.Creator<HomeNavigationScreenItemDataBean>() {
        @Override
        public HomeNavigationScreenItemDataBean createFromParcel(Parcel source) {
            return new HomeNavigationScreenItemDataBean(source);
        }

        @Override
        public HomeNavigationScreenItemDataBean[] newArray(int size) {
            return new HomeNavigationScreenItemDataBean[size];
        }
    };
}
