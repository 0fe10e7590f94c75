/*
 * Models a response envelope with a status code, a message, a success flag and a DataBean payload;
 * the payload carries a sign string and a list of ListBlockElementBean entries. Each element holds
 * flat fields plus a LinkPackageBean, which in turn holds an ActionParaBean, giving three levels
 * of nesting below the list. All classes are plain mutable beans whose accessors read or write one
 * field with no checks, copying or derived values. Getter and setter names keep the snake_case of
 * their fields, such as getList_block_element, so each accessor pairs with its field by name.
 */
package com.zalnera.atv.common.bean.exit;

import java.util.List;

public class ExitRecommendResponse {

    /**
     * code and success are stored independently and nothing here derives one from the other, so
     * the two can disagree, and code that checks only one of them sees only that one.
     */
    private int code;
    /**
     * data stays null if never set, so getData().getList_block_element() needs a null check at
     * each level.
     */
    private DataBean data;
    private String msg;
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

    /**
     * isSuccess takes the boolean getter form, unlike the other getters, and returns false when
     * setSuccess was never called.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * sign is a String stored alongside the element list; no code here ties it to the list's
     * contents.
     */
    public static class DataBean {

        private String sign;
        private List<ListBlockElementBean> list_block_element;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Returns the stored list itself, so reordering or filtering it changes this DataBean; it
         * returns null if the list was never set.
         */
        public List<ListBlockElementBean> getList_block_element() {
            return list_block_element;
        }

        public void setList_block_element(List<ListBlockElementBean> list_block_element) {
            this.list_block_element = list_block_element;
        }

        /**
         * element_id is the only int field and every other scalar here is a String, including
         * element_index, episode_number and the score and vs fields, so sorting or arithmetic on
         * them needs explicit parsing and a rule for text that does not parse.
         */
        public static class ListBlockElementBean {

            private String appver;
            /**
             * begin_time and end_time are Strings and nothing here compares them, so an element
             * outside its time range is kept like any other.
             */
            private String begin_time;
            private String category_id;
            private String channel_id;
            /**
             * content_id, vod_id and live_id are separate String fields with no rule here about
             * which one is filled, so a reader has to check each for null.
             */
            private String content_id;
            private String content_type;
            private String corner_marks;
            private String dou_ban_score;
            private String download_number;
            private int element_id;
            private String element_index;
            private String element_style;
            private String element_sub_title;
            private String element_title;
            private String end_time;
            private String episode_number;
            private LinkPackageBean link_package;
            private String live_id;
            private String live_supportad;
            private String own_score;
            /**
             * package_name here is independent of LinkPackageBean.package_name; setting one never
             * changes the other, so the two can hold different values.
             */
            private String package_name;
            private String package_size;
            private String program_source;
            /**
             * Four picture fields are stored side by side as Strings, and nothing here chooses
             * among them or falls back when one is null.
             */
            private String recommend_h_pic;
            private String recommend_pic;
            private String recommend_s_pic;
            private String recommend_v_pic;
            private String vod_id;
            private String vs_title;
            private String vs_value;
            /**
             * vt, vs_title and vs_value are Strings here, while DetailVideoBean.BaseInfoBean holds
             * vt and vsValue as ints, so copying between the two needs a conversion that handles
             * text that is not a number.
             */
            private String vt;

            public String getAppver() {
                return appver;
            }

            public void setAppver(String appver) {
                this.appver = appver;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getChannel_id() {
                return channel_id;
            }

            public void setChannel_id(String channel_id) {
                this.channel_id = channel_id;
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

            public String getCorner_marks() {
                return corner_marks;
            }

            public void setCorner_marks(String corner_marks) {
                this.corner_marks = corner_marks;
            }

            public String getDou_ban_score() {
                return dou_ban_score;
            }

            public void setDou_ban_score(String dou_ban_score) {
                this.dou_ban_score = dou_ban_score;
            }

            public String getDownload_number() {
                return download_number;
            }

            public void setDownload_number(String download_number) {
                this.download_number = download_number;
            }

            /**
             * Returns 0 when element_id was never set, the same value an explicit 0 would give.
             */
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

            /**
             * Returns the nested LinkPackageBean, or null when none was set, so reaching
             * action_para needs two null checks.
             */
            public LinkPackageBean getLink_package() {
                return link_package;
            }

            public void setLink_package(LinkPackageBean link_package) {
                this.link_package = link_package;
            }

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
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

            public String getProgram_source() {
                return program_source;
            }

            public void setProgram_source(String program_source) {
                this.program_source = program_source;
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

            public String getRecommend_v_pic() {
                return recommend_v_pic;
            }

            public void setRecommend_v_pic(String recommend_v_pic) {
                this.recommend_v_pic = recommend_v_pic;
            }

            public String getVod_id() {
                return vod_id;
            }

            public void setVod_id(String vod_id) {
                this.vod_id = vod_id;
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

            public String getVt() {
                return vt;
            }

            public void setVt(String vt) {
                this.vt = vt;
            }

            /**
             * Groups the link data of one element: action_uri and is_uri next to package_class and
             * package_name, plus the ActionParaBean parameters.
             */
            public static class LinkPackageBean {

                private ActionParaBean action_para;
                private String action_uri;
                /**
                 * is_uri is a String rather than a boolean, so any test on it is a text comparison
                 * and null must be handled separately.
                 */
                private String is_uri;
                private String package_class;
                private String package_name;

                /**
                 * Returns the stored ActionParaBean reference, so changes made through it are seen
                 * by every holder of this LinkPackageBean.
                 */
                public ActionParaBean getAction_para() {
                    return action_para;
                }

                public void setAction_para(ActionParaBean action_para) {
                    this.action_para = action_para;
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

                public String getPackage_name() {
                    return package_name;
                }

                public void setPackage_name(String package_name) {
                    this.package_name = package_name;
                }

                /**
                 * Holds two String parameters; programId uses camelCase while from_internal uses
                 * snake_case, and each accessor follows its own field's spelling.
                 */
                public static class ActionParaBean {

                    private String from_internal;
                    private String programId;

                    public String getFrom_internal() {
                        return from_internal;
                    }

                    public void setFrom_internal(String from_internal) {
                        this.from_internal = from_internal;
                    }

                    public String getProgramId() {
                        return programId;
                    }

                    /**
                     * Stores the value as given with no format check, so an empty or null
                     * programId passes through unchanged.
                     */
                    public void setProgramId(String programId) {
                        this.programId = programId;
                    }
                }
            }
        }
    }
}
