/*
 * Holds a paged list of video entries and exposes it through GeneralNewsInterface as a flat list
 * of GeneralSportsBean items plus integer page numbers. All state hangs off the single vlist
 * field, which must be set through setVlist before any interface method is called. That wrapper
 * carries the page counters as strings, an echoed request block, a category block (p) and the item
 * list (v). getDatas copies the v entries into a new list, and getPage and getPage_count parse the
 * counter strings to int. Each VBean item maps its own fields onto the general getters and returns
 * fixed values for the pay and match flags.
 */
package com.zalnera.atv.sports.model;

import java.util.ArrayList;
import java.util.List;

public class NewsInfo implements GeneralNewsInterface {

    /**
     * The only state of this class and the root of every read; it stays null until setVlist is
     * called, and all three interface methods dereference it, so calling any of them earlier
     * throws NullPointerException.
     */
    private VlistBean vlist;

    @Override
    public List<GeneralSportsBean> getDatas() {
        // A new list is built on every call, so a caller can add to or clear the result without
        // changing vlist's own v list; the VBean objects inside are the same references, not
        // copies.
        List<GeneralSportsBean> generalSportsBeen = new ArrayList<>();
        // Throws NullPointerException if vlist has not been set; a present vlist with no items is
        // handled by the null check below.
        List<VlistBean.VBean> vsBean = getVlist().getV();
        // A missing v list (null) gives an empty result instead of null, so callers can iterate
        // without their own check; an empty v list gives the same empty result.
        if (vsBean != null) {
            // addAll accepts the List<VBean> here because VBean extends GeneralSportsBean and
            // addAll takes a collection of any subtype of the element type.
            generalSportsBeen.addAll(vsBean);
        }
        return generalSportsBeen;
    }

    @Override
    public int getPage() {
        // page is held as a String, so Integer.parseInt does the conversion: "3" gives 3, while
        // null, "", " 3" or "3.0" throw NumberFormatException, which is not caught here and
        // reaches the caller.
        return Integer.parseInt(getVlist().getPage());
    }

    @Override
    public int getPage_count() {
        // Reads the field directly rather than through getVlist, which gives the same value
        // because the getter only returns the field; parsing follows the same rules as getPage, so
        // "12" gives 12 and a null or non-numeric page_count throws NumberFormatException.
        return Integer.parseInt(vlist.getPage_count());
    }

    public VlistBean getVlist() {
        return vlist;
    }

    public void setVlist(VlistBean vlist) {
        this.vlist = vlist;
    }

    /**
     * Wrapper for one page of results; every counter is kept as a String, and only page and
     * page_count are converted, by the outer class. count and countInPage are stored and returned
     * as they are, and nothing in this class reads them.
     */
    public static class VlistBean {

        /**
         * Echoed request details; only stored here and never consulted by the paging or item
         * logic.
         */
        private RequestBean request;
        private String page;
        private String page_count;
        private String count;
        private String countInPage;
        /**
         * Category block with its own attributes and a list of items; the interface methods never
         * read it.
         */
        private PBean p;
        /**
         * The entries that getDatas returns; may be null, which getDatas turns into an empty list.
         */
        private List<VBean> v;

        public String getCount() {
            return count;
        }

        public String getCountInPage() {
            return countInPage;
        }

        public PBean getP() {
            return p;
        }

        public String getPage() {
            return page;
        }

        public String getPage_count() {
            return page_count;
        }

        public RequestBean getRequest() {
            return request;
        }

        public List<VBean> getV() {
            return v;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCountInPage(String countInPage) {
            this.countInPage = countInPage;
        }

        public void setP(PBean p) {
            this.p = p;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPage_count(String page_count) {
            this.page_count = page_count;
        }

        public void setRequest(RequestBean request) {
            this.request = request;
        }

        public void setV(List<VBean> v) {
            this.v = v;
        }

        /**
         * Category block: a top-level id and title in _attributes plus a list of ItemBean entries,
         * each with its own id and title.
         */
        public static class PBean {

            private AttributesBean _attributes;
            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            public AttributesBean get_attributes() {
                return _attributes;
            }

            public void setItem(List<ItemBean> item) {
                this.item = item;
            }

            public void set_attributes(AttributesBean _attributes) {
                this._attributes = _attributes;
            }

            /**
             * A separate nested type from ItemBean.AttributesBean even though both hold the same
             * id and title fields, so an instance of one cannot be assigned where the other is
             * expected.
             */
            public static class AttributesBean {

                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * One entry in the category block; its only content is the id and title inside its own
             * AttributesBean type.
             */
            public static class ItemBean {

                private AttributesBean _attributes;

                public AttributesBean get_attributes() {
                    return _attributes;
                }

                public void set_attributes(AttributesBean _attributes) {
                    this._attributes = _attributes;
                }

                public static class AttributesBean {

                    private String id;
                    private String title;

                    public String getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }
            }
        }

        /**
         * Wraps the request attributes under _attributes, the same nesting used by PBean and
         * PropsBean.
         */
        public static class RequestBean {

            private AttributesBean _attributes;

            public AttributesBean get_attributes() {
                return _attributes;
            }

            public void set_attributes(AttributesBean _attributes) {
                this._attributes = _attributes;
            }

            /**
             * Ten string attributes stored and returned unchanged; nothing shown reads them, so
             * they carry no rules or conversions.
             */
            public static class AttributesBean {

                private String userLevel;
                private String ver;
                private String pre;
                private String platform;
                private String mobile;
                private String ac;
                private String virtual;
                private String uh;
                private String ts;
                private String sip;

                public String getAc() {
                    return ac;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getPlatform() {
                    return platform;
                }

                public String getPre() {
                    return pre;
                }

                public String getSip() {
                    return sip;
                }

                public String getTs() {
                    return ts;
                }

                public String getUh() {
                    return uh;
                }

                public String getUserLevel() {
                    return userLevel;
                }

                public String getVer() {
                    return ver;
                }

                public String getVirtual() {
                    return virtual;
                }

                public void setAc(String ac) {
                    this.ac = ac;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
                }

                public void setPre(String pre) {
                    this.pre = pre;
                }

                public void setSip(String sip) {
                    this.sip = sip;
                }

                public void setTs(String ts) {
                    this.ts = ts;
                }

                public void setUh(String uh) {
                    this.uh = uh;
                }

                public void setUserLevel(String userLevel) {
                    this.userLevel = userLevel;
                }

                public void setVer(String ver) {
                    this.ver = ver;
                }

                public void setVirtual(String virtual) {
                    this.virtual = virtual;
                }
            }
        }

        /**
         * One video entry, and the element type that getDatas returns as GeneralSportsBean. Its
         * fields are declared in two blocks, one before and one after the methods, and both belong
         * to the same instance. The overridden general getters are the only logic. They choose
         * which raw field each general value comes from, and the other accessors just store and
         * return strings.
         */
        public static class VBean extends GeneralSportsBean{

            private String vid;
            private String tags;
            private String mark;
            private String catalog;
            private String subTitle;
            private String cataId;
            private String hot;
            private String pv;
            private String pv1;
            private String pv7;
            private String pv30;
            private String upHot;
            private String upHotAbsolute;
            private String imgurl;
            private String status;
            private String title;
            private String sloturl;

            /**
             * Always returns an empty string regardless of the pay, vip or price fields, so no
             * badge text comes from these entries.
             */
            @Override
            public String getPayBadge() {
                return "";
            }

            public String getAct() {
                return act;
            }

            public String getArea() {
                return area;
            }

            public String getBitrate() {
                return bitrate;
            }

            public String getCataId() {
                return cataId;
            }

            public String getCatalog() {
                return catalog;
            }

            public String getContype() {
                return contype;
            }

            public String getDirector() {
                return director;
            }

            public String getDuration() {
                return duration;
            }

            public String getDurationSecond() {
                return durationSecond;
            }

            public String getFlag() {
                return flag;
            }

            public String getFtAll() {
                return ftAll;
            }

            /**
             * The general image comes from sloturl, not imgurl, so an entry with only imgurl set
             * returns null here; both raw values stay available through getImgurl and getSloturl.
             */
            @Override
            public String getGeneralImageUrl() {
                return sloturl;
            }

            /**
             * The play id is the raw vid string, returned unchanged, and may be null if vid was
             * never set.
             */
            @Override
            public String getGeneralPlayId() {
                return vid;
            }

            /**
             * The general subtitle is taken from catalog, not from subTitle; getSubTitle still
             * returns the separate subTitle field.
             */
            @Override
            public String getGeneralSubTitle() {
                return catalog;
            }

            /**
             * Returns the same title field that getTitle returns, so both getters always agree.
             */
            @Override
            public String getGeneralTitle() {
                return title;
            }

            public String getHot() {
                return hot;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getMark() {
                return mark;
            }

            public String getNote() {
                return note;
            }

            public String getOnlinepeople() {
                return onlinepeople;
            }

            public String getOnlinetime() {
                return onlinetime;
            }

            public String getPay() {
                return pay;
            }

            public String getPlaylink() {
                return playlink;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Returns the stored list itself, so changes made to it by a caller are seen by this
             * entry.
             */
            public List<PropsBean> getProps() {
                return props;
            }

            public String getPv() {
                return pv;
            }

            public String getPv1() {
                return pv1;
            }

            public String getPv30() {
                return pv30;
            }

            public String getPv7() {
                return pv7;
            }

            public String getRecType() {
                return recType;
            }

            public String getResolution() {
                return resolution;
            }

            public String getSloturl() {
                return sloturl;
            }

            public String getState() {
                return state;
            }

            public String getStatus() {
                return status;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal_state() {
                return total_state;
            }

            public String getType() {
                return type;
            }

            public String getUpHot() {
                return upHot;
            }

            public String getUpHotAbsolute() {
                return upHotAbsolute;
            }

            public String getVid() {
                return vid;
            }

            public String getVip() {
                return vip;
            }

            public String getVirtualStatus() {
                return virtualStatus;
            }

            public String getVr() {
                return vr;
            }

            public String getVsTitle() {
                return vsTitle;
            }

            public String getVsValue() {
                return vsValue;
            }

            public String getVt() {
                return vt;
            }

            public String getYear() {
                return year;
            }

            /**
             * Constant false for every entry, with no field consulted.
             */
            @Override
            public boolean isFullMatch() {
                return false;
            }

            /**
             * Constant false even when the raw pay field is set; getPay returns that raw string
             * separately and has no effect on this flag.
             */
            @Override
            public boolean isPay() {
                return false;
            }

            public void setAct(String act) {
                this.act = act;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setBitrate(String bitrate) {
                this.bitrate = bitrate;
            }

            public void setCataId(String cataId) {
                this.cataId = cataId;
            }

            public void setCatalog(String catalog) {
                this.catalog = catalog;
            }

            public void setContype(String contype) {
                this.contype = contype;
            }

            public void setDirector(String director) {
                this.director = director;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setDurationSecond(String durationSecond) {
                this.durationSecond = durationSecond;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setFtAll(String ftAll) {
                this.ftAll = ftAll;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setOnlinepeople(String onlinepeople) {
                this.onlinepeople = onlinepeople;
            }

            public void setOnlinetime(String onlinetime) {
                this.onlinetime = onlinetime;
            }

            public void setPay(String pay) {
                this.pay = pay;
            }

            public void setPlaylink(String playlink) {
                this.playlink = playlink;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Stores the given list by reference; later changes to it by the caller are seen
             * through getProps.
             */
            public void setProps(List<PropsBean> props) {
                this.props = props;
            }

            public void setPv(String pv) {
                this.pv = pv;
            }

            public void setPv1(String pv1) {
                this.pv1 = pv1;
            }

            public void setPv30(String pv30) {
                this.pv30 = pv30;
            }

            public void setPv7(String pv7) {
                this.pv7 = pv7;
            }

            public void setRecType(String recType) {
                this.recType = recType;
            }

            public void setResolution(String resolution) {
                this.resolution = resolution;
            }

            /**
             * Setting sloturl also changes getGeneralImageUrl, because that getter reads this
             * field.
             */
            public void setSloturl(String sloturl) {
                this.sloturl = sloturl;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * status is distinct from state and virtualStatus; each has its own getter and setter,
             * and none of them affects the general getters.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal_state(String total_state) {
                this.total_state = total_state;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpHot(String upHot) {
                this.upHot = upHot;
            }

            public void setUpHotAbsolute(String upHotAbsolute) {
                this.upHotAbsolute = upHotAbsolute;
            }

            /**
             * Setting vid also changes getGeneralPlayId, because that getter reads this field.
             */
            public void setVid(String vid) {
                this.vid = vid;
            }

            public void setVip(String vip) {
                this.vip = vip;
            }

            public void setVirtualStatus(String virtualStatus) {
                this.virtualStatus = virtualStatus;
            }

            public void setVr(String vr) {
                this.vr = vr;
            }

            public void setVsTitle(String vsTitle) {
                this.vsTitle = vsTitle;
            }

            public void setVsValue(String vsValue) {
                this.vsValue = vsValue;
            }

            public void setVt(String vt) {
                this.vt = vt;
            }

            public void setYear(String year) {
                this.year = year;
            }

            /**
             * Second block of instance fields for VBean; declaring them after the methods does not
             * change how they work, and the getters above read these fields directly.
             */
            private String act;
            private String area;
            private String bitrate;
            private String contype;
            private String director;
            private String duration;
            private String durationSecond;
            private String flag;
            private String ftAll;
            private String note;
            private String onlinepeople;
            private String onlinetime;
            private String pay;
            private String playlink;
            private String price;
            /**
             * The only non-string value in this block: a list of PropsBean, each wrapping its own
             * attributes.
             */
            private List<PropsBean> props;
            private String recType;
            private String resolution;
            private String state;
            private String total_state;
            private String type;
            private String vip;
            private String virtualStatus;
            private String vr;
            private String vsTitle;
            private String vsValue;
            private String vt;
            private String year;

            /**
             * One property attached to a video entry, with its fields nested under _attributes
             * like the other beans in this file.
             */
            public static class PropsBean {

                private AttributesBean _attributes;

                public AttributesBean get_attributes() {
                    return _attributes;
                }

                public void set_attributes(AttributesBean _attributes) {
                    this._attributes = _attributes;
                }

                /**
                 * Adds pid, ptitle and typeid to the id and title found in the other
                 * AttributesBean types. It is still a separate nested class from those, so
                 * instances are not interchangeable.
                 */
                public static class AttributesBean {

                    private String id;
                    private String title;
                    private String pid;
                    private String ptitle;
                    private String typeid;

                    public String getId() {
                        return id;
                    }

                    public String getPid() {
                        return pid;
                    }

                    public String getPtitle() {
                        return ptitle;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getTypeid() {
                        return typeid;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setPid(String pid) {
                        this.pid = pid;
                    }

                    public void setPtitle(String ptitle) {
                        this.ptitle = ptitle;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public void setTypeid(String typeid) {
                        this.typeid = typeid;
                    }
                }
            }
        }
    }
}
