/*
 * Holds one program's detail record as plain fields with getters and setters, and judges through
 * isSuccessful whether the record is usable. The nested types carry the error block, the episode
 * list (VideoListBean with its ListBean items and a SourceBean), a 4K source descriptor, a
 * two-value status, and a separate request-parameter holder (RequestBean). isSuccessful reads only
 * the error and video_list fields, so both must be filled before it is called. Each call also
 * passes a fresh message string to setErrorUomMessage. No setter validates or converts anything:
 * each stores what it receives.
 */
package com.zalnera.atv.common.bean.detail;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.ActorsBean;
import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.List;

/**
 * Subclass of BaseDataBean whose only logic is the isSuccessful override. Every other top-level
 * member is a field with a matching getter and setter.
 */
public class DetailOverviewBean extends BaseDataBean {

    /**
     * A null error, or one whose code is null or empty, counts as "no error" in isSuccessful. Any
     * non-empty code makes isSuccessful return false even when the episode list is full.
     */
    private ErrorBean error;
    /**
     * For isSuccessful to return true this must be non-null and hold a non-null, non-empty list.
     * The getter and setter keep the underscore name, so the property reads as video_list.
     */
    private VideoListBean video_list;
    private DetailVideoBean partnerVideo;

    /**
     * Kept apart from video_list: isSuccessful judges success from the list itself and never looks
     * at this number.
     */
    private int videoListResult;
    private int topBppCataId;
    private String topBppCataTitle; // 父栏目类型名称
    private int bppCataId;
    private String bppCataTitle;
    private String traceName;
    private int traceId;
    private int cataId;// 子栏目ID
    /**
     * Neither this nor total_state is read anywhere in this class, and setting one leaves the
     * other unchanged.
     */
    private int state;
    private int infoId;
    private int buyTime;
    /**
     * Two duration fields, this one and durationSecond, are stored independently. Nothing here
     * converts one into the other, so a caller that sets one must set the other itself if both are
     * read.
     */
    private long duration;

    private String title;// 子栏目标题

    private String covertranspic;
    private String imghurl;
    private String imgurl;
    private String pv;
    private String sloturl;
    private String icon;

    /**
     * These top-level vip and pay values are separate from the vip and pay on each ListBean item.
     * Changing one level does not touch the other.
     */
    private int vip;
    private int pay;
    private int hot;
    private String flag;
    /**
     * actors and directors are typed lists of ActorsBean, while guests and bookList are wildcard
     * lists. With a wildcard list a caller can read elements only as Object and cannot add typed
     * elements through this reference.
     */
    private List<ActorsBean> actors;
    private List<ActorsBean> directors;
    private List<?> guests;
    /**
     * The single director string is independent of the directors list. Filling one does not derive
     * or update the other.
     */
    private String director;
    private String area;
    private String description;
    private String year;
    private String act;

    private List<?> bookList;
    private String onlinetime;

    private int ftAll;
    private String fixupdate;
    private int sectionId;

    private String douBanScore;

    private int vsValue;
    private String vsEpId;
    private String vsTitle;
    private int vt;
    private int type; // 栏目类型ID，父栏目ID
    private String typeName; // 父栏目类型名称
    private int contype;
    private String moreTitle;
    private String programNO;
    private String content;
    private String catalog;

    private Partner4KSourceBean partner4KSource;// 4K 超清内容源
    private String subtitle;
    private String partner;

    private int total_state;

    private String episodeFirstTime;
    private String episodeLastTime;
    /**
     * The three prices are stored as float exactly as set, with no rounding or currency handling
     * here. Values such as 0.1 are not exact in binary float, so compare them with a tolerance.
     */
    private float listPrice;
    private float promotePrice;
    private float vipPrice;

    /**
     * Reuses the item type nested deep inside DetailHotDramaBean rather than a type of its own, so
     * a change to that nested class changes what this list holds.
     */
    private List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> recommend;

    private String note;
    private String mark;

    private String vid;

    private int originalType;

    /**
     * See duration above. The "Second" suffix is the only difference in the name, and no code here
     * keeps the two fields consistent.
     */
    private long durationSecond;

    /**
     * The count and the page count are stored as given. They are not computed from video_list, so
     * they can disagree with getVideo_list().getList().size().
     */
    private int video_list_count;
    private int video_list_page_count;  // 最大页码数

    private int bitrate;
    private String resolution;
    private String playlink;
    private int denyDownload;

    /**
     * freeSubIds is a single string that is stored without being split or parsed. Any list
     * structure inside it is left for callers to decode.
     */
    private int freeEpNum;
    private String freeSubIds;
    private int freeDuration;

    public List<ActorsBean> getActors() {

        return actors;
    }

    /**
     * Stores the caller's list reference rather than a copy, and the getter returns that same
     * reference. Changes made through either side are therefore seen by both.
     */
    public void setActors(List<ActorsBean> actors) {
        this.actors = actors;
    }

    public List<ActorsBean> getDirectors() {
        return directors;
    }

    public void setDirectors(List<ActorsBean> directors) {
        this.directors = directors;
    }

    public List<?> getGuests() {
        return guests;
    }

    public void setGuests(List<?> guests) {
        this.guests = guests;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public List<?> getBookList() {
        return bookList;
    }

    public void setBookList(List<?> bookList) {
        this.bookList = bookList;
    }

    public String getOnlinetime() {
        return onlinetime;
    }

    public void setOnlinetime(String onlinetime) {
        this.onlinetime = onlinetime;
    }

    public int getFtAll() {
        return ftAll;
    }

    public void setFtAll(int ftAll) {
        this.ftAll = ftAll;
    }

    public String getFixupdate() {
        return fixupdate;
    }

    public void setFixupdate(String fixupdate) {
        this.fixupdate = fixupdate;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getDouBanScore() {
        return douBanScore;
    }

    public void setDouBanScore(String douBanScore) {
        this.douBanScore = douBanScore;
    }

    public int getVsValue() {
        return vsValue;
    }

    public void setVsValue(int vsValue) {
        this.vsValue = vsValue;
    }

    public String getVsEpId() {
        return vsEpId;
    }

    public void setVsEpId(String vsEpId) {
        this.vsEpId = vsEpId;
    }

    public String getVsTitle() {
        return vsTitle;
    }

    public void setVsTitle(String vsTitle) {
        this.vsTitle = vsTitle;
    }

    public int getVt() {
        return vt;
    }

    public void setVt(int vt) {
        this.vt = vt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getContype() {
        return contype;
    }

    public void setContype(int contype) {
        this.contype = contype;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getProgramNO() {
        return programNO;
    }

    public void setProgramNO(String programNO) {
        this.programNO = programNO;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public Partner4KSourceBean getPartner4KSource() {
        return partner4KSource;
    }

    public void setPartner4KSource(Partner4KSourceBean partner4KSource) {
        this.partner4KSource = partner4KSource;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * Reads a field declared further down the class. Java allows methods to refer to fields
     * declared later, so the order of declarations has no effect here.
     */
    public int getCountInPage() {
        return countInPage;
    }

    public void setCountInPage(int countInPage) {
        this.countInPage = countInPage;
    }

    public int getTotal_state() {
        return total_state;
    }

    public void setTotal_state(int total_state) {
        this.total_state = total_state;
    }

    public String getEpisodeFirstTime() {
        return episodeFirstTime;
    }

    public void setEpisodeFirstTime(String episodeFirstTime) {
        this.episodeFirstTime = episodeFirstTime;
    }

    public String getEpisodeLastTime() {
        return episodeLastTime;
    }

    public void setEpisodeLastTime(String episodeLastTime) {
        this.episodeLastTime = episodeLastTime;
    }

    public float getListPrice() {
        return listPrice;
    }

    public void setListPrice(float listPrice) {
        this.listPrice = listPrice;
    }

    public float getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(float promotePrice) {
        this.promotePrice = promotePrice;
    }

    public float getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(float vipPrice) {
        this.vipPrice = vipPrice;
    }

    public List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> recommend) {
        this.recommend = recommend;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public VideoListBean getVideo_list() {
        return video_list;
    }

    /**
     * Replacing this object, or setting it to null, directly changes the result of the next
     * isSuccessful call.
     */
    public void setVideo_list(VideoListBean video_list) {
        this.video_list = video_list;
    }

    public DetailVideoBean getPartnerVideo() {
        return partnerVideo;
    }

    public void setPartnerVideo(DetailVideoBean partnerVideo) {
        this.partnerVideo = partnerVideo;
    }

    public int getVideoListResult() {
        return videoListResult;
    }

    public void setVideoListResult(int videoListResult) {
        this.videoListResult = videoListResult;
    }

    public String getTopBppCataTitle() {
        return topBppCataTitle;
    }

    public void setTopBppCataTitle(String topBppCataTitle) {
        this.topBppCataTitle = topBppCataTitle;
    }

    public String getTraceName() {
        return traceName;
    }

    public void setTraceName(String traceName) {
        this.traceName = traceName;
    }

    public int getCataId() {
        return cataId;
    }

    public void setCataId(int cataId) {
        this.cataId = cataId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(int buyTime) {
        this.buyTime = buyTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCovertranspic() {
        return covertranspic;
    }

    public void setCovertranspic(String covertranspic) {
        this.covertranspic = covertranspic;
    }

    public String getImghurl() {
        return imghurl;
    }

    public void setImghurl(String imghurl) {
        this.imghurl = imghurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getSloturl() {
        return sloturl;
    }

    public void setSloturl(String sloturl) {
        this.sloturl = sloturl;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBppCataTitle() {
        return bppCataTitle;
    }

    public void setBppCataTitle(String bppCataTitle) {
        this.bppCataTitle = bppCataTitle;
    }

    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    public int getTopBppCataId() {
        return topBppCataId;
    }

    public void setTopBppCataId(int topBppCataId) {
        this.topBppCataId = topBppCataId;
    }

    public int getBppCataId() {
        return bppCataId;
    }

    public void setBppCataId(int bppCataId) {
        this.bppCataId = bppCataId;
    }

    public long getDurationSecond() {
        return durationSecond;
    }

    public void setDurationSecond(long durationSecond) {
        this.durationSecond = durationSecond;
    }

    public int getTraceId() {
        return traceId;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * These two fields sit after their accessors and take the default value 0 until a setter runs.
     */
    private int page;
    private int countInPage;

    public int getVideo_list_count() {
        return video_list_count;
    }

    public void setVideo_list_count(int video_list_count) {
        this.video_list_count = video_list_count;
    }

    public int getVideo_list_page_count() {
        return video_list_page_count;
    }

    public void setVideo_list_page_count(int video_list_page_count) {
        this.video_list_page_count = video_list_page_count;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getPlaylink() {
        return playlink;
    }

    public void setPlaylink(String playlink) {
        this.playlink = playlink;
    }

    public int getDenyDownload() {
        return denyDownload;
    }

    public void setDenyDownload(int denyDownload) {
        this.denyDownload = denyDownload;
    }

    public int getFreeEpNum() {
        return freeEpNum;
    }

    public void setFreeEpNum(int freeEpNum) {
        this.freeEpNum = freeEpNum;
    }

    public String getFreeSubIds() {
        return freeSubIds;
    }

    public void setFreeSubIds(String freeSubIds) {
        this.freeSubIds = freeSubIds;
    }

    public int getFreeDuration() {
        return freeDuration;
    }

    public void setFreeDuration(int freeDuration) {
        this.freeDuration = freeDuration;
    }

    /**
     * This string of ids is separate from the int cataId. Nothing here parses one from the other.
     */
    public String getCataIds() {
        return cataIds;
    }

    public void setCataIds(String cataIds) {
        this.cataIds = cataIds;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Carries two strings for the 4K source, language and seriesCode, with no checks. Because it
     * is a static nested class, instances do not need an enclosing DetailOverviewBean.
     */
    public static class Partner4KSourceBean {
        private String language;

        private String seriesCode;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }
    }

    /**
     * Declared late in the class body like page and countInPage. Both start as null until their
     * setters run.
     */
    private String cataIds;
    private StatusBean status;

    /**
     * Holds two int values, epg and bpp, that start at 0. No range is enforced and nothing in this
     * class reads them.
     */
    public static class StatusBean{

        private int epg;
        private int bpp;

        public int getEpg() {
            return epg;
        }

        public void setEpg(int epg) {
            this.epg = epg;
        }

        public int getBpp() {
            return bpp;
        }

        public void setBpp(int bpp) {
            this.bpp = bpp;
        }
    }

    /**
     * Returns true only when there is no error code and at least one episode. For example, error
     * null with a list of one item gives true. An error with code "" is treated as no error
     * because TextUtils.isEmpty is true for null and zero-length strings. An error with code "E1"
     * gives false. An empty list or a null video_list also gives false.
     */
    @Override
    public boolean isSuccessful() {
        // Runs on every call, whether or not the record is valid. Concatenating a null error
        // yields "error: null". A non-null error uses ErrorBean.toString, so code "E1" with
        // message null gives "error: code: E1, message: null, title: " followed by the title, or
        // "null" if the title is not set.
        setErrorUomMessage("error: " + error + ", title: " + getTitle());
        // The && chain short-circuits from left to right. Each null check runs before the call
        // that would dereference that value, so getList() is never called on a null video_list and
        // isEmpty() is never called on a null list. Reordering the checks would allow a
        // NullPointerException.
        return (error == null || (TextUtils.isEmpty(error.getCode()))) && getVideo_list() != null
                && getVideo_list().getList() != null && !getVideo_list().getList().isEmpty();
    }

    /**
     * Error block holding a code string and a message string. Only the code affects isSuccessful;
     * the message appears only in the text built by toString.
     */
    public static class ErrorBean {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Folds the code first and then the message, treating either null as 0. Example: code "A"
         * has hashCode 65, so result = 65 * 31 = 2015; with a null message the result becomes 31 *
         * 2015 + 0 = 62465. Overflow wraps silently, as int arithmetic always does.
         */
        @Override
        public int hashCode() {
            int result = code != null ? code.hashCode() * 31 : 0;
            result = 31 * result + (message != null ? message.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "code: " + code + ", message: " + message;
        }
    }

    /**
     * Wraps the episode list together with three int values, isNumber, maxBytes and maxChars, that
     * are stored without checks and default to 0. Only the list is consulted by isSuccessful.
     */
    public static class VideoListBean {

        private int isNumber;
        private int maxBytes;
        private int maxChars;

        public int getIsNumber() {
            return isNumber;
        }

        public void setIsNumber(int isNumber) {
            this.isNumber = isNumber;
        }

        public int getMaxBytes() {
            return maxBytes;
        }

        public void setMaxBytes(int maxBytes) {
            this.maxBytes = maxBytes;
        }

        public int getMaxChars() {
            return maxChars;
        }

        public void setMaxChars(int maxChars) {
            this.maxChars = maxChars;
        }

        /**
         * isSuccessful requires this list to be non-null and non-empty. The setter stores the
         * caller's list reference, so items added or removed later through that reference change
         * the result.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One episode entry with strings and numbers stored as given, plus two boolean flags. The
         * item-level pay, vip, vt, duration and durationSecond are separate from the same-named
         * fields on the outer bean.
         */
        public static class ListBean {
            private String id;
            private String sloturl;
            private String firstSloturl;
            private String imghurl;
            private String imgurl;
            private String subtitle;
            private String pv;
            private String title;
            /**
             * start_point and end_point are strings that are not parsed here. Any numeric use
             * requires the caller to convert them and handle bad input.
             */
            private String start_point;
            private String end_point;
            private String date;
            private String createTime;
            private String publishTime;
            private String covertranspic;
            private String numberTitle;
            private String icon;
            private int denyDownload;
            /**
             * As at the top level, duration and durationSecond are independent longs. Nothing here
             * converts between them.
             */
            private long duration;
            private int ftall;
            private int contentType;
            private int pay;
            private int vip;
            private int vt;
            private long durationSecond;
            private long olt;

            /**
             * These two flags start false and change only through setPlaying and setSelected. No
             * other field or method in this class sets or reads them.
             */
            private boolean isPlaying;
            private boolean isSelected;

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSloturl() {
                return sloturl;
            }

            public void setSloturl(String sloturl) {
                this.sloturl = sloturl;
            }

            public String getFirstSloturl() {
                return firstSloturl;
            }

            public void setFirstSloturl(String firstSloturl) {
                this.firstSloturl = firstSloturl;
            }

            public String getImghurl() {
                return imghurl;
            }

            public void setImghurl(String imghurl) {
                this.imghurl = imghurl;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getPv() {
                return pv;
            }

            public void setPv(String pv) {
                this.pv = pv;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getPay() {
                return pay;
            }

            public void setPay(int pay) {
                this.pay = pay;
            }

            public boolean isPlaying() {
                return isPlaying;
            }

            /**
             * Under JavaBean naming the getter isPlaying() and this setter expose a property
             * called "playing", not "isPlaying". The assignment needs no "this." because the
             * parameter name differs from the field name.
             */
            public void setPlaying(boolean playing) {
                isPlaying = playing;
            }

            public boolean isSelected() {
                return isSelected;
            }

            /**
             * Same naming pattern as setPlaying: the property is "selected" and the field is
             * isSelected.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getNumberTitle() {
                return numberTitle;
            }

            public void setNumberTitle(String numberTitle) {
                this.numberTitle = numberTitle;
            }

            public String getStart_point() {
                return start_point;
            }

            public void setStart_point(String start_point) {
                this.start_point = start_point;
            }

            public String getEnd_point() {
                return end_point;
            }

            public void setEnd_point(String end_point) {
                this.end_point = end_point;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getCovertranspic() {
                return covertranspic;
            }

            public void setCovertranspic(String covertranspic) {
                this.covertranspic = covertranspic;
            }

            public int getDenyDownload() {
                return denyDownload;
            }

            public void setDenyDownload(int denyDownload) {
                this.denyDownload = denyDownload;
            }

            public long getDuration() {
                return duration;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public long getDurationSecond() {
                return durationSecond;
            }

            public void setDurationSecond(long durationSecond) {
                this.durationSecond = durationSecond;
            }

            public int getContentType() {
                return contentType;
            }

            public void setContentType(int contentType) {
                this.contentType = contentType;
            }

            public int getFtall() {
                return ftall;
            }

            public void setFtall(int ftall) {
                this.ftall = ftall;
            }

            public long getOlt() {
                return olt;
            }

            public void setOlt(long olt) {
                this.olt = olt;
            }

            public int getVt() {
                return vt;
            }

            public void setVt(int vt) {
                this.vt = vt;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Describes one source with text, bitrate, resolution, mark and file length. ListBean
             * has no field of this type, so a SourceBean exists only where other code creates one;
             * being static, it needs no ListBean instance.
             */
            public static class SourceBean {

                private String text;
                private int bitrate;
                private String resolution;
                private String mark;
                /**
                 * An int file length, which caps the value at Integer.MAX_VALUE. No unit is given
                 * or converted here.
                 */
                private int filelength;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public int getBitrate() {
                    return bitrate;
                }

                public void setBitrate(int bitrate) {
                    this.bitrate = bitrate;
                }

                public String getResolution() {
                    return resolution;
                }

                public void setResolution(String resolution) {
                    this.resolution = resolution;
                }

                public String getMark() {
                    return mark;
                }

                public void setMark(String mark) {
                    this.mark = mark;
                }

                public int getFilelength() {
                    return filelength;
                }

                public void setFilelength(int filelength) {
                    this.filelength = filelength;
                }
            }

        }
    }

    /**
     * A standalone holder of six ints, one long and four strings. No field of DetailOverviewBean
     * is of this type, and no method here reads it.
     */
    public static class RequestBean {

        private int ac;
        private int mobile;
        /**
         * ts is the only long among these parameters. It is stored as given, with no clock read or
         * conversion.
         */
        private long ts;
        private int userLevel;
        private int virtual;
        private int ver;

        /**
         * The four string parameters start as null and are stored as given by their setters, with
         * no trimming or validation.
         */
        private String uh;
        private String pre;
        private String sip;
        private String platform;


        public int getAc() {
            return ac;
        }

        public void setAc(int ac) {
            this.ac = ac;
        }

        public int getMobile() {
            return mobile;
        }

        public void setMobile(int mobile) {
            this.mobile = mobile;
        }

        public String getUh() {
            return uh;
        }

        public void setUh(String uh) {
            this.uh = uh;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public String getPre() {
            return pre;
        }

        public void setPre(String pre) {
            this.pre = pre;
        }

        public String getSip() {
            return sip;
        }

        public void setSip(String sip) {
            this.sip = sip;
        }

        public int getVer() {
            return ver;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public int getVirtual() {
            return virtual;
        }

        public void setVirtual(int virtual) {
            this.virtual = virtual;
        }
    }

}
