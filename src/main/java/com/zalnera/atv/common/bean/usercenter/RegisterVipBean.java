/*
 * Holds a response with a code, a message and a data block whose registerVip list carries detail
 * entries. All three levels are plain Serializable holders with field-for-field accessors and no
 * logic.
 */
package com.zalnera.atv.common.bean.usercenter;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes it and makes older serialized copies fail to read; the same applies
 * to both nested classes.
 */
public class RegisterVipBean implements Serializable{

    /**
     * Raw int. Unlike SportVipBean.isSuccessful, no success test is defined here, so callers
     * decide which codes count as success.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable{
        /**
         * Serializing a DataBean writes this list too, so the list object and every element must
         * be serializable; RegisterVipDetailBean is. Null until set.
         */
        private List<RegisterVipDetailBean> registerVip;

        /**
         * Returns the stored list itself, so callers can change the bean's contents through it.
         */
        public List<RegisterVipDetailBean> getRegisterVip() {
            return registerVip;
        }

        public void setRegisterVip(List<RegisterVipDetailBean> registerVip) {
            this.registerVip = registerVip;
        }

        /**
         * Static nested, so serializing it does not pull in an enclosing DataBean.
         */
        public static class RegisterVipDetailBean implements Serializable{

            private int cid;
            private String guid;
            /**
             * Snake_case names such as channel_code are kept as written, and each accessor uses
             * the same spelling, for example getChannel_code.
             */
            private String channel_code;
            private String channel_name;
            private String scope_setting;
            private String partner_setting;
            private String data_source;
            private String prize_img;
            private String title;
            /**
             * online_on is text while create_on and modified_on are ints; nothing here converts
             * between them.
             */
            private String online_on;
            /**
             * int fields hold at most 2147483647, so larger numbers cannot be stored in create_on
             * or modified_on.
             */
            private int create_on;
            private int modified_on;
            /**
             * Stored as set; it is not derived from online_on or the other time fields.
             */
            private String timeLineText;
            /**
             * id and cid are separate ints, and the class ties neither to guid.
             */
            private int id;

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getGuid() {
                return guid;
            }

            public void setGuid(String guid) {
                this.guid = guid;
            }

            public String getChannel_code() {
                return channel_code;
            }

            public void setChannel_code(String channel_code) {
                this.channel_code = channel_code;
            }

            public String getChannel_name() {
                return channel_name;
            }

            public void setChannel_name(String channel_name) {
                this.channel_name = channel_name;
            }

            public String getScope_setting() {
                return scope_setting;
            }

            public void setScope_setting(String scope_setting) {
                this.scope_setting = scope_setting;
            }

            public String getPartner_setting() {
                return partner_setting;
            }

            public void setPartner_setting(String partner_setting) {
                this.partner_setting = partner_setting;
            }

            public String getData_source() {
                return data_source;
            }

            public void setData_source(String data_source) {
                this.data_source = data_source;
            }

            public String getPrize_img() {
                return prize_img;
            }

            public void setPrize_img(String prize_img) {
                this.prize_img = prize_img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOnline_on() {
                return online_on;
            }

            public void setOnline_on(String online_on) {
                this.online_on = online_on;
            }

            public int getCreate_on() {
                return create_on;
            }

            public void setCreate_on(int create_on) {
                this.create_on = create_on;
            }

            public int getModified_on() {
                return modified_on;
            }

            public void setModified_on(int modified_on) {
                this.modified_on = modified_on;
            }

            public String getTimeLineText() {
                return timeLineText;
            }

            public void setTimeLineText(String timeLineText) {
                this.timeLineText = timeLineText;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
