/*
 * Holds one response for a block of competition entries as plain mutable objects. The outer class
 * keeps a numeric code, a message, a success flag and a DataBean payload. DataBean keeps a sign
 * string and a list of ListBlockElementBean entries, and each entry may point to a
 * LinkPackageBean, which may in turn hold an ActionParaBean. Every method only reads or assigns
 * one field, so nothing ties the code, message and success flag together and nothing checks the
 * payload. Until set, int fields read 0, the boolean reads false and every String or object field
 * reads null, so a caller reading the chain data, list, link_package, action_para can meet null at
 * any level.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

public class CompetitionSubject {

    /**
     * Numeric status kept exactly as set; no method compares it with success, so a caller has to
     * read the two separately.
     */
    private int code;
    private DataBean data;
    private String msg;
    /**
     * Primitive boolean, so a value that was never set reads as false, the same as an explicit
     * false.
     */
    private boolean success;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the caller's reference rather than a copy, so later changes to the passed DataBean
     * show through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {

        /**
         * Plain text kept as given; nothing here computes, checks or compares it against the list
         * contents.
         */
        private String sign;
        private List<ListBlockElementBean> list_block_element;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this DataBean; it is null when no list was set, which differs from an empty
         * list.
         */
        public List<ListBlockElementBean> getList_block_element() {
            return list_block_element;
        }

        public void setList_block_element(List<ListBlockElementBean> list_block_element) {
            this.list_block_element = list_block_element;
        }

        /**
         * One entry of the block. element_id is the only int field and every other scalar is a
         * String, so numeric-looking values such as scores, counts, sizes and times reach callers
         * as unparsed text, and any parsing, with its failure on null or non-numeric text, happens
         * outside this class.
         */
        public static class ListBlockElementBean {

            /**
             * Reads 0 when never set, which cannot be told apart from a real id of 0.
             */
            private int element_id;
            /**
             * Kept as text even though element_id is an int; ordering entries by this value as a
             * String compares characters, so "10" sorts before "9".
             */
            private String element_index;
            private String element_title;
            private String element_sub_title;
            private String vod_id;
            private String live_id;
            private String program_source;
            private String download_number;
            private String category_id;
            private String live_supportad;
            /**
             * Two separate score strings are kept side by side; nothing here chooses between them
             * or fills one from the other when it is null.
             */
            private String own_score;
            private String dou_ban_score;
            /**
             * Independent of LinkPackageBean.package_name; setting one leaves the other unchanged,
             * so the two can disagree.
             */
            private String package_name;
            private String appver;
            private String vs_title;
            private String vs_value;
            private String corner_marks;
            private String recommend_v_pic;
            private String recommend_h_pic;
            private String recommend_pic;
            private String recommend_s_pic;
            private String element_style;
            /**
             * Begin and end are independent strings; no check keeps end_time after begin_time or
             * requires both to be present.
             */
            private String begin_time;
            private String end_time;
            private String episode_number;
            private String package_size;
            /**
             * Nested object, null unless set; it is the only path from an entry to its
             * ActionParaBean.
             */
            private LinkPackageBean link_package;
            private String vt;
            private String content_type;
            private String content_id;
            private String channel_id;

            public int getElement_id() {
                return element_id;
            }

            public void setElement_id(int element_id) {
                this.element_id = element_id;
            }

            public String getElement_index() {
                return element_index;
            }

            public void setElement_index(String element_index) {
                this.element_index = element_index;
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

            public String getVod_id() {
                return vod_id;
            }

            public void setVod_id(String vod_id) {
                this.vod_id = vod_id;
            }

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getProgram_source() {
                return program_source;
            }

            public void setProgram_source(String program_source) {
                this.program_source = program_source;
            }

            public String getDownload_number() {
                return download_number;
            }

            public void setDownload_number(String download_number) {
                this.download_number = download_number;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getLive_supportad() {
                return live_supportad;
            }

            public void setLive_supportad(String live_supportad) {
                this.live_supportad = live_supportad;
            }

            public String getOwn_score() {
                return own_score;
            }

            public void setOwn_score(String own_score) {
                this.own_score = own_score;
            }

            public String getDou_ban_score() {
                return dou_ban_score;
            }

            public void setDou_ban_score(String dou_ban_score) {
                this.dou_ban_score = dou_ban_score;
            }

            public String getPackage_name() {
                return package_name;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }

            public String getAppver() {
                return appver;
            }

            public void setAppver(String appver) {
                this.appver = appver;
            }

            public String getVs_title() {
                return vs_title;
            }

            public void setVs_title(String vs_title) {
                this.vs_title = vs_title;
            }

            public String getVs_value() {
                return vs_value;
            }

            public void setVs_value(String vs_value) {
                this.vs_value = vs_value;
            }

            public String getCorner_marks() {
                return corner_marks;
            }

            public void setCorner_marks(String corner_marks) {
                this.corner_marks = corner_marks;
            }

            public String getRecommend_v_pic() {
                return recommend_v_pic;
            }

            public void setRecommend_v_pic(String recommend_v_pic) {
                this.recommend_v_pic = recommend_v_pic;
            }

            public String getRecommend_h_pic() {
                return recommend_h_pic;
            }

            public void setRecommend_h_pic(String recommend_h_pic) {
                this.recommend_h_pic = recommend_h_pic;
            }

            public String getRecommend_pic() {
                return recommend_pic;
            }

            public void setRecommend_pic(String recommend_pic) {
                this.recommend_pic = recommend_pic;
            }

            public String getRecommend_s_pic() {
                return recommend_s_pic;
            }

            public void setRecommend_s_pic(String recommend_s_pic) {
                this.recommend_s_pic = recommend_s_pic;
            }

            public String getElement_style() {
                return element_style;
            }

            public void setElement_style(String element_style) {
                this.element_style = element_style;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getEpisode_number() {
                return episode_number;
            }

            public void setEpisode_number(String episode_number) {
                this.episode_number = episode_number;
            }

            public String getPackage_size() {
                return package_size;
            }

            public void setPackage_size(String package_size) {
                this.package_size = package_size;
            }

            public LinkPackageBean getLink_package() {
                return link_package;
            }

            /**
             * Keeps the caller's object by reference, so two entries given the same
             * LinkPackageBean share every later change to it.
             */
            public void setLink_package(LinkPackageBean link_package) {
                this.link_package = link_package;
            }

            public String getVt() {
                return vt;
            }

            public void setVt(String vt) {
                this.vt = vt;
            }

            public String getContent_type() {
                return content_type;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }

            public String getContent_id() {
                return content_id;
            }

            public void setContent_id(String content_id) {
                this.content_id = content_id;
            }

            public String getChannel_id() {
                return channel_id;
            }

            public void setChannel_id(String channel_id) {
                this.channel_id = channel_id;
            }

            /**
             * Groups an entry's link data. is_uri is a String, not a boolean, so any test of it is
             * a string comparison made by the caller. action_uri, package_name and package_class
             * are stored side by side, with no rule that only one of them is filled.
             */
            public static class LinkPackageBean {

                private String is_uri;
                private String package_name;
                private String package_class;
                private String action_uri;
                /**
                 * Null until set; reading its parameters needs a null check here as well as on
                 * link_package above it.
                 */
                private ActionParaBean action_para;

                public String getIs_uri() {
                    return is_uri;
                }

                public void setIs_uri(String is_uri) {
                    this.is_uri = is_uri;
                }

                public String getPackage_name() {
                    return package_name;
                }

                public void setPackage_name(String package_name) {
                    this.package_name = package_name;
                }

                public String getPackage_class() {
                    return package_class;
                }

                public void setPackage_class(String package_class) {
                    this.package_class = package_class;
                }

                public String getAction_uri() {
                    return action_uri;
                }

                public void setAction_uri(String action_uri) {
                    this.action_uri = action_uri;
                }

                public ActionParaBean getAction_para() {
                    return action_para;
                }

                public void setAction_para(ActionParaBean action_para) {
                    this.action_para = action_para;
                }

                /**
                 * Innermost level, holding two String parameters; both read null until set, and
                 * nothing here checks or converts them.
                 */
                public static class ActionParaBean {

                    private String pptv_competition_id;
                    /**
                     * Text rather than a boolean, so values such as "1" and "true" are different
                     * strings and are never treated as the same here.
                     */
                    private String from_internal;

                    public String getPptv_competition_id() {
                        return pptv_competition_id;
                    }

                    public void setPptv_competition_id(String pptv_competition_id) {
                        this.pptv_competition_id = pptv_competition_id;
                    }

                    public String getFrom_internal() {
                        return from_internal;
                    }

                    public void setFrom_internal(String from_internal) {
                        this.from_internal = from_internal;
                    }
                }
            }
        }
    }
}
