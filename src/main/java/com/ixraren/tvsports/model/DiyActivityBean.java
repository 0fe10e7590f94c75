/*
 * Models a DIY activity response: a success flag, a numeric code and a message around a data block
 * that holds a sign string and a list of content elements. Each element carries display text,
 * several picture strings, ids for on-demand and live content, scores, times and package fields,
 * plus an optional link package whose nested parameter bean holds ids and a template type. Nearly
 * every field has both a getter and a setter. The three outer levels override toString and nest
 * into each other, so one call on the root prints the element tree, down to each link package's
 * default object text.
 */
package com.ixraren.tvsports.model;

import java.util.List;

/**
 * 描述：提供DIY活动模型
 */
public class DiyActivityBean {

    /**
     * success and code are independent fields, and nothing here derives one from the other, so
     * callers must choose which one decides the outcome and use it consistently.
     */
    private boolean success;
    private int code;
    private String msg;
    /**
     * Null until set. toString then prints data=null rather than throwing, because string
     * concatenation renders null as the text null.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    @Override
    public String toString() {
        // Builds the text by concatenation, which calls data's toString when data is non-null, so
        // the output includes the nested tree. Only msg is wrapped in single quotes. Example:
        // success true, code 0, msg "ok" and data null give DiyActivityBean{success=true, code=0,
        // msg='ok', data=null}.
        return "DiyActivityBean{" +
            "success=" + success +
            ", code=" + code +
            ", msg='" + msg + '\'' +
            ", data=" + data +
            '}';
    }

    /**
     * Holds the sign string and the element list. Neither is given a default, so both stay null
     * unless set.
     */
    public static class DataBean {

        private String sign;
        /**
         * Element order is whatever the setter received; nothing here sorts, filters or removes
         * duplicate entries.
         */
        private List<ListBlockBlementBean> list_block_element;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public List<ListBlockBlementBean> getList_block_element() {
            return list_block_element;
        }

        public void setList_block_element(List<ListBlockBlementBean> list_block_element) {
            this.list_block_element = list_block_element;
        }

        @Override
        public String toString() {
            // Prints the list under the label list_block_blement, which differs from the field
            // name list_block_element, so log searches need that label. With a standard List such
            // as ArrayList, the list renders in brackets using each element's own toString: an
            // empty list shows [] and a null one shows null.
            return "DataBean{" +
                "sign='" + sign + '\'' +
                ", list_block_blement=" + list_block_element +
                '}';
        }

        /**
         * One content element. element_id is the only int field; every other scalar, including
         * scores, counts, index and times, is a String, so numeric or time use needs parsing by
         * the caller.
         */
        public static class ListBlockBlementBean {

            private int element_id;
            private String element_style;
            private String element_sub_title;
            private String element_title;
            private String vt;
            private String content_id;
            private String content_type;
            private String category_id;
            /**
             * Four picture strings sit side by side: recommend_pic plus the h, s and v variants.
             * Each is set and read on its own, and this class gives no fallback from one to
             * another.
             */
            private String recommend_pic;
            private String recommend_h_pic;
            private String recommend_s_pic;
            private String recommend_v_pic;
            private String corner_marks;
            private String vod_id;
            private String live_id;
            private String dou_ban_score;
            private String own_score;
            private String element_index;
            private String program_type;
            private String live_supportad;
            private String download_number;
            private String vs_title;
            /**
             * begin_time and end_time are plain strings. Nothing here checks their format or that
             * one comes before the other.
             */
            private String begin_time;
            private String end_time;
            private String episode_number;
            private String package_name;
            private String package_size;
            /**
             * Optional nested link target that stays null unless set. toString prints it through
             * LinkPackageBean, which has no toString override.
             */
            private LinkPackageBean link_package;

            public int getElement_id() {
                return element_id;
            }

            public void setElement_id(int element_id) {
                this.element_id = element_id;
            }

            public String getElement_style() {
                return element_style;
            }

            public void setElement_style(String element_style) {
                this.element_style = element_style;
            }

            public String getElement_sub_title() {
                return element_sub_title;
            }

            public void setElement_sub_title(String element_sub_title) {
                this.element_sub_title = element_sub_title;
            }

            public String getElement_title() {
                return element_title;
            }

            public void setElement_title(String element_title) {
                this.element_title = element_title;
            }

            public String getVt() {
                return vt;
            }

            public void setVt(String vt) {
                this.vt = vt;
            }

            public String getContent_id() {
                return content_id;
            }

            public void setContent_id(String content_id) {
                this.content_id = content_id;
            }

            public String getContent_type() {
                return content_type;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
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

            public String getRecommend_s_pic() {
                return recommend_s_pic;
            }

            public void setRecommend_s_pic(String recommend_s_pic) {
                this.recommend_s_pic = recommend_s_pic;
            }

            public String getRecommend_v_pic() {
                return recommend_v_pic;
            }

            public void setRecommend_v_pic(String recommend_v_pic) {
                this.recommend_v_pic = recommend_v_pic;
            }

            public String getCorner_marks() {
                return corner_marks;
            }

            public void setCorner_marks(String corner_marks) {
                this.corner_marks = corner_marks;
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

            public String getDou_ban_score() {
                return dou_ban_score;
            }

            public void setDou_ban_score(String dou_ban_score) {
                this.dou_ban_score = dou_ban_score;
            }

            public String getOwn_score() {
                return own_score;
            }

            public void setOwn_score(String own_score) {
                this.own_score = own_score;
            }

            public String getElement_index() {
                return element_index;
            }

            public void setElement_index(String element_index) {
                this.element_index = element_index;
            }

            public String getProgram_type() {
                return program_type;
            }

            public void setProgram_type(String program_type) {
                this.program_type = program_type;
            }

            public String getLive_supportad() {
                return live_supportad;
            }

            public void setLive_supportad(String live_supportad) {
                this.live_supportad = live_supportad;
            }

            public String getDownload_number() {
                return download_number;
            }

            public void setDownload_number(String download_number) {
                this.download_number = download_number;
            }

            public String getVs_title() {
                return vs_title;
            }

            public void setVs_title(String vs_title) {
                this.vs_title = vs_title;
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

            public String getPackage_name() {
                return package_name;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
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

            public void setLink_package(LinkPackageBean link_package) {
                this.link_package = link_package;
            }

            @Override
            public String toString() {
                // Fields are printed in alphabetical order of name, not declaration order.
                // element_id is unquoted because it is an int, and live_supportad is also printed
                // without quotes although it is a String. Every other String is single-quoted, so
                // a null one shows as 'null' inside quotes.
                return "ListBlockBlementBean{" +
                    "begin_time='" + begin_time + '\'' +
                    ", category_id='" + category_id + '\'' +
                    ", content_id='" + content_id + '\'' +
                    ", content_type='" + content_type + '\'' +
                    ", corner_marks='" + corner_marks + '\'' +
                    ", dou_ban_score='" + dou_ban_score + '\'' +
                    ", download_number='" + download_number + '\'' +
                    ", element_id=" + element_id +
                    ", element_index='" + element_index + '\'' +
                    ", element_style='" + element_style + '\'' +
                    ", element_sub_title='" + element_sub_title + '\'' +
                    ", element_title='" + element_title + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", episode_number='" + episode_number + '\'' +
                    ", link_package=" + link_package +
                    ", live_id='" + live_id + '\'' +
                    ", live_supportad=" + live_supportad +
                    ", own_score='" + own_score + '\'' +
                    ", package_name='" + package_name + '\'' +
                    ", package_size='" + package_size + '\'' +
                    ", program_type='" + program_type + '\'' +
                    ", recommend_h_pic='" + recommend_h_pic + '\'' +
                    ", recommend_pic='" + recommend_pic + '\'' +
                    ", recommend_s_pic='" + recommend_s_pic + '\'' +
                    ", recommend_v_pic='" + recommend_v_pic + '\'' +
                    ", vod_id='" + vod_id + '\'' +
                    ", vs_title='" + vs_title + '\'' +
                    ", vt='" + vt + '\'' +
                    '}';
            }

            /**
             * Describes where an element links to: a package name and class, an action URI, an
             * is_uri string and an action parameter bean. It does not override toString, so inside
             * an element's text it appears as its class name, @ and a hexadecimal hash code rather
             * than its contents.
             */
            public static class LinkPackageBean {

                private String package_name;
                private String action_uri;
                /**
                 * Held as a String, not a boolean, so any true/false test must compare text.
                 */
                private String is_uri;
                private String package_class;
                private ActionParaBean action_para;

                public String getPackage_name() {
                    return package_name;
                }

                public void setPackage_name(String package_name) {
                    this.package_name = package_name;
                }

                public String getAction_uri() {
                    return action_uri;
                }

                public void setAction_uri(String action_uri) {
                    this.action_uri = action_uri;
                }

                public String getIs_uri() {
                    return is_uri;
                }

                public void setIs_uri(String is_uri) {
                    this.is_uri = is_uri;
                }

                public String getPackage_class() {
                    return package_class;
                }

                public void setPackage_class(String package_class) {
                    this.package_class = package_class;
                }

                public ActionParaBean getAction_para() {
                    return action_para;
                }

                public void setAction_para(ActionParaBean action_para) {
                    this.action_para = action_para;
                }

                /**
                 * Parameters attached to the link action, all Strings and all null until set.
                 */
                public static class ActionParaBean {

                    private String special_id;
                    /**
                     * Has a getter but no setter here, so code that fills this bean through its
                     * setters cannot set this value.
                     */
                    private String multiple_id;
                    private String topic_id;
                    /**
                     * A String, so any match against a numeric template code is a text comparison.
                     */
                    private String template_type;
                    private String from_internal;

                    public String getSpecial_id() {
                        return special_id;
                    }

                    public void setSpecial_id(String special_id) {
                        this.special_id = special_id;
                    }

                    public String getMultiple_id() {
                        return multiple_id;
                    }

                    /**
                     * These accessors use the camel-case name TopicId while the field is topic_id.
                     * JavaBeans-style property lookup therefore sees a property named topicId,
                     * unlike the snake_case names of the sibling accessors.
                     */
                    public String getTopicId() {
                        return topic_id;
                    }

                    public void setTopicId(String topic_id) {
                        this.topic_id = topic_id;
                    }

                    public String getTemplate_type() {
                        return template_type;
                    }

                    public void setTemplate_type(String template_type) {
                        this.template_type = template_type;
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
