/*
 * Holds one element of a block as a Serializable bean. Its fields are strings for titles,
 * ordering, style, picture addresses, content, timing and package details, plus an int id and a
 * nested LinkPackage. Most members are paired getters and setters that store and return each value
 * as is. Two members do more: getCorner_marks turns the stored comma-separated text into a fresh
 * list on each call, and toString prints a short subset of fields. Nothing is validated or
 * converted on the way in, so every string keeps whatever was set, including null.
 */
package com.ixraren.launcher.model.home.volley;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BlockLocalAppElement extends this class, so field or accessor changes here carry over to it.
 */
public class BlockElement implements Serializable {
    /**
     * This is the only primitive field. When never set it reads as 0 rather than null, so callers
     * cannot tell a missing id from a real 0.
     */
    private int element_id;
    private String element_title;//入口名
    private String element_sub_title;//入口名子标题
    private String element_index;
    private String element_style;
    private String recommend_pic;
    private String recommend_h_pic;
    private String recommend_v_pic;
    private String recommend_s_pic;
    /**
     * Stored as one raw string but read back only as a list through getCorner_marks, so the setter
     * and getter differ in type.
     */
    private String corner_marks;
    private String category_id;
    private String content_type;
    private String package_name;
    private String content_id;
    private String begin_time;
    private String end_time;
    private String live_id;
    private String live_supportad;
    private String vod_id;
    private String download_number;
    private String package_size;
    private String own_score;
    private String vt;
    private String nav_id;
    /**
     * Kept by reference, so later changes to the LinkPackage object show through this element.
     */
    private LinkPackage link_package;

    public void setRecommend_s_pic(String recommend_s_pic) {
        this.recommend_s_pic = recommend_s_pic;
    }

    public void setElement_index(String element_index) {
        this.element_index = element_index;
    }

    public void setLive_supportad(String live_supportad) {
        this.live_supportad = live_supportad;
    }

    public void setCorner_marks(String corner_marks) {
        this.corner_marks = corner_marks;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setPackage_size(String package_size) {
        this.package_size = package_size;
    }

    public void setElement_sub_title(String element_sub_title) {
        this.element_sub_title = element_sub_title;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public void setElement_id(int element_id) {
        this.element_id = element_id;
    }

    public void setElement_style(String element_style) {
        this.element_style = element_style;
    }

    public void setRecommend_h_pic(String recommend_h_pic) {
        this.recommend_h_pic = recommend_h_pic;
    }

    public void setElement_title(String element_title) {
        this.element_title = element_title;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setRecommend_pic(String recommend_pic) {
        this.recommend_pic = recommend_pic;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setRecommend_v_pic(String recommend_v_pic) {
        this.recommend_v_pic = recommend_v_pic;
    }

    public void setDownload_number(String download_number) {
        this.download_number = download_number;
    }

    public void setOwn_score(String own_score) {
        this.own_score = own_score;
    }

    public void setLink_package(LinkPackage link_package) {
        this.link_package = link_package;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getRecommend_s_pic() {
        return recommend_s_pic;
    }

    public String getElement_index() {
        return element_index;
    }

    public String getLive_supportad() {
        return live_supportad;
    }

    /**
     * Returns null, not an empty list, when corner_marks is null or "", so callers must
     * null-check. Otherwise it builds a new ArrayList on each call, and edits to the result never
     * reach the stored string. For example, "a,b" gives [a, b] and "a" gives [a]. String.split
     * drops trailing empty pieces but keeps leading and inner ones, so "a,b," gives [a, b] while
     * ",a" gives ["", a]. No piece is trimmed, so "a, b" gives [a, " b"].
     */
    public ArrayList<String> getCorner_marks() {
        ArrayList<String> list = null;
        if (TextUtils.isEmpty(corner_marks)) {
            list = null;
        } else {
            list = new ArrayList<>();
            // A value with no comma skips the split and becomes a one-item list holding the whole
            // string.
            if (corner_marks.contains(",")) {
                String[] tempArr = corner_marks.split(",");
                // Arrays.asList is a fixed-size view of the array; copying it into the ArrayList
                // above makes the returned list growable.
                List<String> temp = Arrays.asList(tempArr);
                list.addAll(temp);
            } else {
                list.add(corner_marks);
            }
        }
        return list;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getPackage_size() {
        return package_size;
    }

    public String getElement_sub_title() {
        return element_sub_title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getVod_id() {
        return vod_id;
    }

    public int getElement_id() {
        return element_id;
    }

    public String getElement_style() {
        return element_style;
    }

    public String getRecommend_h_pic() {
        return recommend_h_pic;
    }

    public String getElement_title() {
        return element_title;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getRecommend_pic() {
        return recommend_pic;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getRecommend_v_pic() {
        return recommend_v_pic;
    }

    public String getDownload_number() {
        return download_number;
    }

    public String getOwn_score() {
        return own_score;
    }

    public LinkPackage getLink_package() {
        return link_package;
    }

    public String getVt() {
        return vt;
    }

    public String getNav_id() {
        return nav_id;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    /**
     * Prints only seven fields; ids, pictures and times are left out. link_package is printed
     * through LinkPackage.toString, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "BlockElement{" +
                "corner_marks='" + corner_marks + '\'' +
                ", content_id='" + content_id + '\'' +
                ", element_sub_title='" + element_sub_title + '\'' +
                ", element_title='" + element_title + '\'' +
                ", content_type='" + content_type + '\'' +
                ", package_name='" + package_name + '\'' +
                ", link_package='" + link_package + '\'' +
                '}';
    }
}
