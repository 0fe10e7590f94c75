/*
 * Bean for one element inside a function-module block. It holds titles, index, style id, picture
 * addresses, corner marks, channel, category, content type and a JumpPramsOttEpg link, each behind
 * a plain getter and setter. It is the item type of
 * HomeTvPageDataCms.FunctionModuleDataListCms.list_block_element. Unlike BlockElement, it keeps
 * corner_marks as one raw string and links through JumpPramsOttEpg rather than LinkPackage, so
 * moving data between the two types means copying fields by hand.
 */
package com.ixraren.launcher.model.home.volley;

import com.ixraren.common.data.JumpPramsOttEpg;

import java.io.Serializable;

public class FunctionModuleDataCms implements Serializable {

    private String element_title;//入口名
    private String element_sub_title;//入口名子标题
    private String element_index;
    /**
     * Named element_style_id, whereas BlockElement uses element_style; code mapping between the
     * two must pair them explicitly.
     */
    private String element_style_id;
    private String recommend_pic;
    private String recommend_h_pic;
    private String recommend_v_pic;
    private String recommend_s_pic;
    /**
     * getCorner_marks returns this unsplit, so any comma splitting is left to the caller.
     */
    private String corner_marks;
    /**
     * Stored by reference; the setter keeps the object passed in.
     */
    private JumpPramsOttEpg link_package;

    /**
     * channel_id, category_id and content_type are the fields this class has beyond
     * HomeTvPageDataCms.PpSelectBean.ListBlockElementBean.
     */
    private String channel_id;
    private String category_id;
    private String content_type;

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getElement_title() {
        return element_title;
    }

    public void setElement_title(String element_title) {
        this.element_title = element_title;
    }

    public String getElement_sub_title() {
        return element_sub_title;
    }

    public void setElement_sub_title(String element_sub_title) {
        this.element_sub_title = element_sub_title;
    }

    public String getElement_index() {
        return element_index;
    }

    public void setElement_index(String element_index) {
        this.element_index = element_index;
    }

    public String getElement_style_id() {
        return element_style_id;
    }

    public void setElement_style_id(String element_style_id) {
        this.element_style_id = element_style_id;
    }

    public String getRecommend_pic() {
        return recommend_pic;
    }

    public void setRecommend_pic(String recommend_pic) {
        this.recommend_pic = recommend_pic;
    }

    public String getRecommend_h_pic() {
        return recommend_h_pic;
    }

    public void setRecommend_h_pic(String recommend_h_pic) {
        this.recommend_h_pic = recommend_h_pic;
    }

    public String getRecommend_v_pic() {
        return recommend_v_pic;
    }

    public void setRecommend_v_pic(String recommend_v_pic) {
        this.recommend_v_pic = recommend_v_pic;
    }

    public String getRecommend_s_pic() {
        return recommend_s_pic;
    }

    public void setRecommend_s_pic(String recommend_s_pic) {
        this.recommend_s_pic = recommend_s_pic;
    }

    public String getCorner_marks() {
        return corner_marks;
    }

    public void setCorner_marks(String corner_marks) {
        this.corner_marks = corner_marks;
    }

    public JumpPramsOttEpg getLink_package() {
        return link_package;
    }

    public void setLink_package(JumpPramsOttEpg link_package) {
        this.link_package = link_package;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
