/*
 * Holds a response made of an integer code, a message string and a data tree. DataBean groups
 * seven TvBean sections, and each TvBean carries three lists of HotDramaBean items plus one list
 * of SpecialTopicBean items. Every class is a plain mutable holder with a no-argument constructor,
 * private fields and matching getters and setters, so code that fills it sets fields one at a time
 * and reads them back unchanged. No method checks, copies or converts a value, and no method
 * depends on another being called first. Unset references read as null and unset ints as 0, so
 * callers walking down from getData must expect null at each level.
 */
package com.zalnera.atv.common.bean.detail;

import java.util.List;

/**
 * Top-level envelope; nothing here interprets code or msg, so the reader decides what a given code
 * means and whether data can be trusted to be present.
 */
public class DetailHotDramaBean {
    /**
     * Defaults to 0 when never set, so this class alone cannot tell a real 0 apart from an absent
     * value.
     */
    private int code;
    /**
     * Null until setData is called; all section data is reached only through this reference, so a
     * null here hides every section below it.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object show in
     * this one too.
     */
    public DataBean getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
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

    /**
     * Groups seven sections that all share the TvBean shape; each field is set independently, and
     * any of them may be null while the others are filled.
     */
    public static class DataBean {
        private TvBean cartoon;
        private TvBean kids;
        private TvBean movie;
        private TvBean music;
        private TvBean sports;
        private TvBean tv;
        private TvBean variety;

        public TvBean getCartoon() {
            return this.cartoon;
        }

        public TvBean getKids() {
            return this.kids;
        }

        public TvBean getMovie() {
            return this.movie;
        }

        public TvBean getMusic() {
            return this.music;
        }

        public TvBean getSports() {
            return this.sports;
        }

        public TvBean getTv() {
            return this.tv;
        }

        public TvBean getVariety() {
            return this.variety;
        }

        public void setCartoon(TvBean cartoon) {
            this.cartoon = cartoon;
        }

        public void setKids(TvBean kids) {
            this.kids = kids;
        }

        public void setMovie(TvBean movie) {
            this.movie = movie;
        }

        public void setMusic(TvBean music) {
            this.music = music;
        }

        public void setSports(TvBean sports) {
            this.sports = sports;
        }

        public void setTv(TvBean tv) {
            this.tv = tv;
        }

        public void setVariety(TvBean variety) {
            this.variety = variety;
        }

        /**
         * Each section holds four lists; the first three share the element type HotDramaBean, so
         * one routine can read any of them, while specialTopic uses its own element type.
         */
        public static class TvBean {
            /**
             * Null unless set; an empty list and a missing list are distinct states, and readers
             * must handle both.
             */
            private List<HotDramaBean> guessLike;
            private List<HotDramaBean> hotDrama;
            private List<HotDramaBean> recommend;
            private List<SpecialTopicBean> specialTopic;

            public List<HotDramaBean> getGuessLike() {
                return this.guessLike;
            }

            public List<HotDramaBean> getHotDrama() {
                return this.hotDrama;
            }

            public List<HotDramaBean> getRecommend() {
                return this.recommend;
            }

            public List<SpecialTopicBean> getSpecialTopic() {
                return this.specialTopic;
            }

            /**
             * Keeps the caller's list object rather than a copy, so later edits to that list
             * change what getGuessLike returns.
             */
            public void setGuessLike(List<HotDramaBean> guessLike) {
                this.guessLike = guessLike;
            }

            public void setHotDrama(List<HotDramaBean> hotDrama) {
                this.hotDrama = hotDrama;
            }

            public void setRecommend(List<HotDramaBean> recommend) {
                this.recommend = recommend;
            }

            public void setSpecialTopic(List<SpecialTopicBean> specialTopic) {
                this.specialTopic = specialTopic;
            }

            /**
             * One list item; every field except cid and id is a String, so numeric-looking values
             * such as dp_score or dp_episode arrive as text. Any arithmetic needs parsing by the
             * caller, who must also handle null or non-numeric text.
             */
            public static class HotDramaBean {
                /**
                 * cid and id are primitives, so an item whose value was never set reads as 0
                 * rather than null.
                 */
                private int cid;
                /**
                 * create_on, modified_on, offline_on and online_on are Strings here, while
                 * SpecialTopicBean stores create_on and modified_on as ints, so code copying
                 * between the two types must convert.
                 */
                private String create_on;
                private String dp_cataId;
                private String dp_contentType;
                private String dp_coverPic;
                private String dp_doubanScore;
                private String dp_epg_videoStatusContents;
                private String dp_episode;
                private String dp_hid;
                /**
                 * Held as text, not a boolean; no method in this class turns it into a flag, so
                 * each reader does its own comparison.
                 */
                private String dp_isPay;
                private String dp_score;
                private String dp_subtitle;
                private String dp_videoStatus;
                private String dp_vt;
                private String frtimg;
                private String guid;
                private String icon;
                private int id;
                private String modified_on;
                private String offline_on;
                private String online_on;
                private String partner;
                /**
                 * redirect_addr and redirect_type are stored side by side but never checked
                 * against each other; pairing them is left to the code that reads them.
                 */
                private String redirect_addr;
                private String redirect_type;
                private String title;

                public int getCid() {
                    return this.cid;
                }

                public String getCreate_on() {
                    return this.create_on;
                }

                public String getDp_cataId() {
                    return this.dp_cataId;
                }

                public String getDp_contentType() {
                    return this.dp_contentType;
                }

                public String getDp_coverPic() {
                    return this.dp_coverPic;
                }

                public String getDp_doubanScore() {
                    return this.dp_doubanScore;
                }

                public String getDp_epg_videoStatusContents() {
                    return this.dp_epg_videoStatusContents;
                }

                public String getDp_episode() {
                    return this.dp_episode;
                }

                public String getDp_hid() {
                    return this.dp_hid;
                }

                public String getDp_isPay() {
                    return this.dp_isPay;
                }

                public String getDp_score() {
                    return this.dp_score;
                }

                public String getDp_subtitle() {
                    return this.dp_subtitle;
                }

                public String getDp_videoStatus() {
                    return this.dp_videoStatus;
                }

                public String getDp_vt() {
                    return this.dp_vt;
                }

                public String getFrtimg() {
                    return this.frtimg;
                }

                public String getGuid() {
                    return this.guid;
                }

                public String getIcon() {
                    return this.icon;
                }

                /**
                 * Returns 0 for an item whose id was never set, which may collide with a real id
                 * of 0.
                 */
                public int getId() {
                    return this.id;
                }

                public String getModified_on() {
                    return this.modified_on;
                }

                public String getOffline_on() {
                    return this.offline_on;
                }

                public String getOnline_on() {
                    return this.online_on;
                }

                public String getPartner() {
                    return this.partner;
                }

                public String getRedirect_addr() {
                    return this.redirect_addr;
                }

                public String getRedirect_type() {
                    return this.redirect_type;
                }

                public String getTitle() {
                    return this.title;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }

                public void setCreate_on(String create_on) {
                    this.create_on = create_on;
                }

                public void setDp_cataId(String dp_cataId) {
                    this.dp_cataId = dp_cataId;
                }

                public void setDp_contentType(String dp_contentType) {
                    this.dp_contentType = dp_contentType;
                }

                public void setDp_coverPic(String dp_coverPic) {
                    this.dp_coverPic = dp_coverPic;
                }

                public void setDp_doubanScore(String dp_doubanScore) {
                    this.dp_doubanScore = dp_doubanScore;
                }

                public void setDp_epg_videoStatusContents(String dp_epg_videoStatusContents) {
                    this.dp_epg_videoStatusContents = dp_epg_videoStatusContents;
                }

                public void setDp_episode(String dp_episode) {
                    this.dp_episode = dp_episode;
                }

                public void setDp_hid(String dp_hid) {
                    this.dp_hid = dp_hid;
                }

                public void setDp_isPay(String dp_isPay) {
                    this.dp_isPay = dp_isPay;
                }

                public void setDp_score(String dp_score) {
                    this.dp_score = dp_score;
                }

                public void setDp_subtitle(String dp_subtitle) {
                    this.dp_subtitle = dp_subtitle;
                }

                public void setDp_videoStatus(String dp_videoStatus) {
                    this.dp_videoStatus = dp_videoStatus;
                }

                public void setDp_vt(String dp_vt) {
                    this.dp_vt = dp_vt;
                }

                public void setFrtimg(String frtimg) {
                    this.frtimg = frtimg;
                }

                public void setGuid(String guid) {
                    this.guid = guid;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setModified_on(String modified_on) {
                    this.modified_on = modified_on;
                }

                public void setOffline_on(String offline_on) {
                    this.offline_on = offline_on;
                }

                public void setOnline_on(String online_on) {
                    this.online_on = online_on;
                }

                public void setPartner(String partner) {
                    this.partner = partner;
                }

                public void setRedirect_addr(String redirect_addr) {
                    this.redirect_addr = redirect_addr;
                }

                public void setRedirect_type(String redirect_type) {
                    this.redirect_type = redirect_type;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Topic entry with its own shape; it shares guid, id, title and online_on with
             * HotDramaBean in name only, since no common supertype links the two classes.
             */
            public static class SpecialTopicBean {
                private String cover_img;
                /**
                 * An int, so it holds only values from -2147483648 to 2147483647, and an unset
                 * value reads as 0.
                 */
                private int create_on;
                private String ctype;
                private String guid;
                private int id;
                private int modified_on;
                /**
                 * Stays a String even though create_on and modified_on beside it are ints.
                 */
                private String online_on;
                private String title;
                private String topic_bgimg;
                private String topic_type;

                public String getCover_img() {
                    return this.cover_img;
                }

                public int getCreate_on() {
                    return this.create_on;
                }

                public String getCtype() {
                    return this.ctype;
                }

                public String getGuid() {
                    return this.guid;
                }

                public int getId() {
                    return this.id;
                }

                public int getModified_on() {
                    return this.modified_on;
                }

                public String getOnline_on() {
                    return this.online_on;
                }

                public String getTitle() {
                    return this.title;
                }

                public String getTopic_bgimg() {
                    return this.topic_bgimg;
                }

                public String getTopic_type() {
                    return this.topic_type;
                }

                public void setCover_img(String cover_img) {
                    this.cover_img = cover_img;
                }

                /**
                 * Takes an int to match the field; a caller holding text must parse it first, for
                 * example "1700" becomes 1700, and parsing text that is not a number throws before
                 * this setter runs.
                 */
                public void setCreate_on(int create_on) {
                    this.create_on = create_on;
                }

                public void setCtype(String ctype) {
                    this.ctype = ctype;
                }

                public void setGuid(String guid) {
                    this.guid = guid;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setModified_on(int modified_on) {
                    this.modified_on = modified_on;
                }

                public void setOnline_on(String online_on) {
                    this.online_on = online_on;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setTopic_bgimg(String topic_bgimg) {
                    this.topic_bgimg = topic_bgimg;
                }

                /**
                 * Like every other setter in this class, it stores the value as given, with no
                 * null or format check.
                 */
                public void setTopic_type(String topic_type) {
                    this.topic_type = topic_type;
                }
            }
        }
    }
}
