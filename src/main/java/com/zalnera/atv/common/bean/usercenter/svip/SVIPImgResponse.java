/*
 * Holds background image data for a VIP page: one BuyVipBgBean and a list of AllVipBgBean entries,
 * with isSuccessful overriding BaseDataBean's check. The two nested classes declare the same
 * fourteen fields and accessors but share no type, so one cannot be passed where the other is
 * expected, and a field change must be made in both. Success depends only on the list; the single
 * bean is never checked.
 */
package com.zalnera.atv.common.bean.usercenter.svip;

import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.List;

public class SVIPImgResponse extends BaseDataBean {
    /**
     * May be null even when isSuccessful returns true, so callers check it before use.
     */
    private BuyVipBgBean buyVipBg;
    /**
     * The one field isSuccessful tests: null means failure, while an empty list still counts as
     * success.
     */
    private List<AllVipBgBean> allVipBg;

    public BuyVipBgBean getBuyVipBg() {
        return buyVipBg;
    }

    public List<AllVipBgBean> getAllVipBg() {
        return allVipBg;
    }

    /**
     * Stores the reference as given; isSuccessful ignores this field.
     */
    public void setBuyVipBg(BuyVipBgBean buyVipBg) {
        this.buyVipBg = buyVipBg;
    }

    /**
     * Stores the caller's reference; passing null makes isSuccessful return false.
     */
    public void setAllVipBg(List<AllVipBgBean> allVipBg) {
        this.allVipBg = allVipBg;
    }

    /**
     * Sets the failure message on every call, success or not, then returns whether allVipBg is
     * non-null. For example, an empty list gives true with the message still set, and a null list
     * with a present buyVipBg gives false.
     */
    @Override

    public boolean isSuccessful() {
        setErrorUomMessage("数据获取失败");
        if (allVipBg != null)
            return true;
        else
            return false;
    }


    /**
     * The single background entry; its fields and accessors match AllVipBgBean one for one.
     */
    public static class BuyVipBgBean {

        private int id;
        private int cid;
        private String guid;
        private String goods_code;
        private String title;
        private String bg_img_type;
        private String data_source;
        private String scope_setting;
        private String cover_pic;
        private String online_on;
        private String thumb_image;
        private String sub_title;
        /**
         * create_on and modified_on are ints, while online_on is a String, so values from these
         * fields cannot be compared without parsing online_on.
         */
        private int create_on;
        private int modified_on;

        /**
         * Getters return the stored value, with 0 for unset ints and null for unset Strings.
         */
        public int getId() {
            return id;
        }

        public int getCid() {
            return cid;
        }

        public String getGuid() {
            return guid;
        }

        public String getGoods_code() {
            return goods_code;
        }

        public String getTitle() {
            return title;
        }

        public String getBg_img_type() {
            return bg_img_type;
        }

        public String getData_source() {
            return data_source;
        }

        public String getScope_setting() {
            return scope_setting;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public String getOnline_on() {
            return online_on;
        }

        public String getThumb_image() {
            return thumb_image;
        }

        public String getSub_title() {
            return sub_title;
        }

        public int getCreate_on() {
            return create_on;
        }

        public int getModified_on() {
            return modified_on;
        }

        /**
         * Setters store values as given; none checks ranges or nulls.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setGoods_code(String goods_code) {
            this.goods_code = goods_code;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBg_img_type(String bg_img_type) {
            this.bg_img_type = bg_img_type;
        }

        public void setData_source(String data_source) {
            this.data_source = data_source;
        }

        public void setScope_setting(String scope_setting) {
            this.scope_setting = scope_setting;
        }

        public void setCover_pic(String cover_pic) {
            this.cover_pic = cover_pic;
        }

        public void setOnline_on(String online_on) {
            this.online_on = online_on;
        }

        public void setThumb_image(String thumb_image) {
            this.thumb_image = thumb_image;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setCreate_on(int create_on) {
            this.create_on = create_on;
        }

        public void setModified_on(int modified_on) {
            this.modified_on = modified_on;
        }
    }

    /**
     * One entry of the allVipBg list, with the same fields as BuyVipBgBean but a distinct type, so
     * converting between them means copying fields one by one.
     */
    public static class AllVipBgBean {

        private int id;
        private int cid;
        private String guid;
        private String goods_code;
        private String title;
        private String bg_img_type;
        private String data_source;
        private String scope_setting;
        private String cover_pic;
        private String online_on;
        private String thumb_image;
        private String sub_title;
        /**
         * Same int types as in BuyVipBgBean. Change a field's type in both classes together, or
         * values copied between them stop matching.
         */
        private int create_on;
        private int modified_on;

        /**
         * Defaults match BuyVipBgBean: 0 for unset ints and null for unset Strings.
         */
        public int getId() {
            return id;
        }

        public int getCid() {
            return cid;
        }

        public String getGuid() {
            return guid;
        }

        public String getGoods_code() {
            return goods_code;
        }

        public String getTitle() {
            return title;
        }

        public String getBg_img_type() {
            return bg_img_type;
        }

        public String getData_source() {
            return data_source;
        }

        public String getScope_setting() {
            return scope_setting;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public String getOnline_on() {
            return online_on;
        }

        public String getThumb_image() {
            return thumb_image;
        }

        public String getSub_title() {
            return sub_title;
        }

        public int getCreate_on() {
            return create_on;
        }

        public int getModified_on() {
            return modified_on;
        }

        /**
         * As in BuyVipBgBean, setters store what they are given without checks.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setGoods_code(String goods_code) {
            this.goods_code = goods_code;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBg_img_type(String bg_img_type) {
            this.bg_img_type = bg_img_type;
        }

        public void setData_source(String data_source) {
            this.data_source = data_source;
        }

        public void setScope_setting(String scope_setting) {
            this.scope_setting = scope_setting;
        }

        public void setCover_pic(String cover_pic) {
            this.cover_pic = cover_pic;
        }

        public void setOnline_on(String online_on) {
            this.online_on = online_on;
        }

        public void setThumb_image(String thumb_image) {
            this.thumb_image = thumb_image;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setCreate_on(int create_on) {
            this.create_on = create_on;
        }

        public void setModified_on(int modified_on) {
            this.modified_on = modified_on;
        }
    }
}
