/*
 * Holds the data for one video's detail page as a mutable bean. A BaseInfoBean carries the title's
 * own fields and a PersonInfoBean carries actors and directors. Several lists take their element
 * types from DetailHotDramaBean, MainVideosBean and VideosBean. Every accessor reads or writes one
 * field directly, with no checks, copying or derived values, so any list handed in stays shared
 * with the caller. No constructor is declared, so a new instance starts with every reference null
 * and every int zero until its setters run.
 */
package com.zalnera.atv.common.bean.detail;

import com.zalnera.atv.common.bean.ActorsBean;
import com.zalnera.atv.common.bean.search.fullbean.MainVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.VideosBean;

import java.util.List;

/**
 * 详情页视频界面
 */

public class DetailVideoBean {
    /**
     * Holds the only non-list part of the page and stays null until setBaseInfo is called, so
     * readers of getBaseInfo must handle null.
     */
    private DetailVideoBean.BaseInfoBean baseInfo;
    /**
     * hotDrama, guessLike and recommend all use HotDramaBean as their element type, so any code
     * written for one of these lists accepts the other two as well.
     */
    private List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> hotDrama;
    /**
     * specialTopic is the only list typed with SpecialTopicBean, so it cannot be passed where the
     * three HotDramaBean lists are expected.
     */
    private List<DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean> specialTopic;
    private List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> guessLike;
    private List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> recommend;
    private List<MainVideosBean> actorMovies;
    private List<VideosBean> trailer;
    private PersonInfoBean personInfo;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean; the same holds for every list getter here.
     */
    public List<MainVideosBean> getActorMovies() {
        return actorMovies;
    }

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> getGuessLike() {
        return guessLike;
    }

    public List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> getHotDrama() {
        return hotDrama;
    }

    public PersonInfoBean getPersonInfo() {
        return personInfo;
    }

    public List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> getRecommend() {
        return recommend;
    }

    public List<DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean> getSpecialTopic() {
        return specialTopic;
    }

    public List<VideosBean> getTrailer() {
        return trailer;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up through getActorMovies, and passing null clears it.
     */
    public void setActorMovies(List<MainVideosBean> actorMovies) {
        this.actorMovies = actorMovies;
    }

    public void setBaseInfo(DetailVideoBean.BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setGuessLike(List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> guessLike) {
        this.guessLike = guessLike;
    }

    public void setHotDrama(List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> hotDrama) {
        this.hotDrama = hotDrama;
    }

    public void setPersonInfo(PersonInfoBean personInfo) {
        this.personInfo = personInfo;
    }

    public void setRecommend(List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> recommend) {
        this.recommend = recommend;
    }

    public void setSpecialTopic(List<DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean> specialTopic) {
        this.specialTopic = specialTopic;
    }

    public void setTrailer(List<VideosBean> trailer) {
        this.trailer = trailer;
    }


    /**
     * actors and directors share the ActorsBean element type but are kept as two independent
     * lists, so one person may appear in both with nothing here linking the entries.
     */
    public static class PersonInfoBean {

        private List<ActorsBean> actors;
        private List<ActorsBean> directors;

        public List<ActorsBean> getActors() {
            return actors;
        }

        public List<ActorsBean> getDirectors() {
            return directors;
        }

        public void setActors(List<ActorsBean> actors) {
            this.actors = actors;
        }

        public void setDirectors(List<ActorsBean> directors) {
            this.directors = directors;
        }


    }


    /**
     * Holds per-title fields, mixing plain Strings and ints with types borrowed from
     * DetailOverviewBean for the videos list and partner4KSource.
     */
    public static class BaseInfoBean {

        private String title;
        /**
         * vt, total_state, contype, type and vsValue are ints, so an unset value reads as 0 and
         * cannot be told apart from an explicit 0.
         */
        private int vt;
        private String partner;
        private List<DetailOverviewBean.VideoListBean.ListBean> videos;
        private String typeName;
        private int total_state;
        private DetailOverviewBean.Partner4KSourceBean partner4KSource;
        private int contype;
        private String  vsTitle;
        private int  vsValue;
        private String  act;
        private String  director;
        /**
         * year and onlinetime are kept as Strings, so nothing here checks their format or converts
         * them to dates.
         */
        private String  year;
        private String  onlinetime;
        private int  type;
        private String  area;
        private String  imghurl;
        private String  imgurl;
        private String  mark;
        private String  content;

        /**
         * vid is an int here, while UserVideoPriceInfo.vid and the vod_id of
         * ExitRecommendResponse's elements are Strings, so matching ids across these beans needs a
         * conversion.
         */
        private int vid;
        private String fixupdate;
        private int pay;

        public int getVid() {
            return this.vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public String getFixupdate() {
            return this.fixupdate;
        }

        public void setFixupdate(String fixupdate) {
            this.fixupdate = fixupdate;
        }

        public String getVsTitle() {
            return this.vsTitle;
        }

        public void setVsTitle(String vsTitle) {
            this.vsTitle = vsTitle;
        }

        public int getVsValue() {
            return this.vsValue;
        }

        public void setVsValue(int vsValue) {
            this.vsValue = vsValue;
        }

        public int getPay() {
            return this.pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public String getAct() {
            return this.act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public String getDirector() {
            return this.director;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public String getYear() {
            return this.year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getOnlinetime() {
            return this.onlinetime;
        }

        public void setOnlinetime(String onlinetime) {
            this.onlinetime = onlinetime;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getArea() {
            return this.area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getImghurl() {
            return this.imghurl;
        }

        public void setImghurl(String imghurl) {
            this.imghurl = imghurl;
        }

        public String getImgurl() {
            return this.imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getMark() {
            return this.mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }


        /**
         * Returns the shared list of DetailOverviewBean.VideoListBean.ListBean entries, or null if
         * setVideos was never called.
         */
        public List<DetailOverviewBean.VideoListBean.ListBean> getVideos() {
            return this.videos;
        }

        public void setVideos(List<DetailOverviewBean.VideoListBean.ListBean> videos) {
            this.videos = videos;
        }

        public int getContype() {
            return contype;
        }

        public void setContype(int contype) {
            this.contype = contype;
        }

        /**
         * The getter and setter keep the underscore of total_state in their names, so the accessor
         * names match the field name exactly.
         */
        public int getTotal_state() {
            return total_state;
        }

        public void setTotal_state(int total_state) {
            this.total_state = total_state;
        }

        /**
         * Returns the DetailOverviewBean.Partner4KSourceBean instance stored by
         * setPartner4KSource, or null if none was set.
         */
        public DetailOverviewBean.Partner4KSourceBean getPartner4KSource() {
            return partner4KSource;
        }

        public void setPartner4KSource(DetailOverviewBean.Partner4KSourceBean partner4KSource) {
            this.partner4KSource = partner4KSource;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getVt() {
            return vt;
        }

        public void setVt(int vt) {
            this.vt = vt;
        }

        public String getPartner() {
            return partner;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

    }


}
