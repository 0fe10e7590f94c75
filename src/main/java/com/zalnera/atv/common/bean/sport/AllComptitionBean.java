/*
 * Describes a competition list response as a tree of plain holders. The outer bean carries code,
 * success and msg beside a DataBean, which holds a sign string and a list of ListBlockElementBean
 * entries. Each entry carries display text, picture links, timing, scores and ids, plus a
 * LinkPackageBean whose ActionParaBean holds two more strings. A caller reaches the data by
 * walking getData, getList_block_element, getLink_package and getAction_para in that order, and
 * any level can be null because no field has an initializer.
 */
package com.zalnera.atv.common.bean.sport;

import java.util.List;

/**
 * success is a separate boolean from code; nothing here derives one from the other, so a caller
 * reading both sees exactly what was set.
 */
public class AllComptitionBean {

    private DataBean data;
    /**
     * code and success are primitives and default to 0 and false when never set, while data and
     * msg default to null.
     */
    private int code;
    private boolean success;
    private String msg;

    /**
     * Returns the same DataBean instance that was set, so changes made through it show up in this
     * bean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * setData accepts null, after which getData returns null and the whole element list is out of
     * reach.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * sign is stored as given; this class neither computes nor checks it.
         */
        private String sign;
        /**
         * Kept as a List, so elements stay in the order they were given; nothing here sorts or
         * removes duplicates.
         */
        private List<ListBlockElementBean> list_block_element;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Returns the stored list itself, which can be null or empty; setList_block_element
         * replaces the reference rather than copying the elements.
         */
        public List<ListBlockElementBean> getList_block_element() {
            return list_block_element;
        }

        public void setList_block_element(List<ListBlockElementBean> list_block_element) {
            this.list_block_element = list_block_element;
        }

        /**
         * One element of the block list. Most fields are strings even where they hold numbers or
         * times, so callers must parse them; element_id and live_supportad are ints that read 0
         * when unset.
         */
        public static class ListBlockElementBean {

            /**
             * begin_time and end_time are kept as raw strings with no format enforced here, so
             * comparing them needs parsing first.
             */
            private String begin_time;
            private String category_id;
            private String content_id;
            private String content_type;
            private String corner_marks;
            /**
             * dou_ban_score and own_score are two separate score strings; neither falls back to
             * the other.
             */
            private String dou_ban_score;
            private String download_number;
            /**
             * element_id is the only int id among the element fields; content_id, vod_id, live_id
             * and category_id are strings.
             */
            private int element_id;
            private String element_index;
            private String element_style;
            private String element_sub_title;
            private String element_title;
            private String end_time;
            /**
             * episode_number and download_number are strings, so an absent value is null rather
             * than 0.
             */
            private String episode_number;
            /**
             * link_package is the only nested object in an element and is null when the element
             * has none, so callers must check it before reading action_uri or package_class.
             */
            private LinkPackageBean link_package;
            private String live_id;
            private int live_supportad;
            private String own_score;
            /**
             * This package_name belongs to the element and is independent of LinkPackageBean's own
             * package_name; setting one leaves the other unchanged.
             */
            private String package_name;
            private String package_size;
            private String program_type;
            /**
             * Four picture fields are kept side by side; this class picks none of them, so
             * choosing which one to show is up to the caller.
             */
            private String recommend_h_pic;
            private String recommend_pic;
            private String recommend_s_pic;
            private String recommend_v_pic;
            private String vod_id;
            private String vs_title;
            private String vt;

            /**
             * Each getter below returns its field as stored and each setter overwrites it,
             * accepting null without complaint.
             */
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

            public int getLive_supportad() {
                return live_supportad;
            }

            public void setLive_supportad(int live_supportad) {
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

            public String getProgram_type() {
                return program_type;
            }

            public void setProgram_type(String program_type) {
                this.program_type = program_type;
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

            public String getVt() {
                return vt;
            }

            public void setVt(String vt) {
                this.vt = vt;
            }

            /**
             * Nested target data for an element: action_uri, is_uri, package_class and
             * package_name are strings, and action_para nests further parameters.
             */
            public static class LinkPackageBean {

                private ActionParaBean action_para;
                private String action_uri;
                /**
                 * is_uri is a String, not a boolean, so a caller must compare its text rather than
                 * test it directly.
                 */
                private String is_uri;
                private String package_class;
                private String package_name;

                /**
                 * Returns null when no parameters were set, since action_para has no initializer.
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
                 * Innermost holder with two string parameters, read and written directly like the
                 * levels above it.
                 */
                public static class ActionParaBean {

                    /**
                     * from_internal and pptv_competition_id are both plain strings whose only
                     * default is null.
                     */
                    private String from_internal;
                    private String pptv_competition_id;

                    public String getFrom_internal() {
                        return from_internal;
                    }

                    public void setFrom_internal(String from_internal) {
                        this.from_internal = from_internal;
                    }

                    public String getPptv_competition_id() {
                        return pptv_competition_id;
                    }

                    public void setPptv_competition_id(String pptv_competition_id) {
                        this.pptv_competition_id = pptv_competition_id;
                    }
                }
            }
        }
    }
}
