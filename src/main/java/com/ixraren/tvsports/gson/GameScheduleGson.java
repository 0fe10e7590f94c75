/*
 * Gson target for a paged match schedule. The root holds paging numbers and a list of ListBean
 * entries; each ListBean holds team, competition and time fields plus VodBean and LiveBean lists,
 * and each LiveBean holds ItemsBean entries. No SerializedName annotations are used, so under
 * Gson's default naming each field name is the JSON key, and renaming a field stops it from being
 * filled. Values are returned as parsed, except ListBean.getStarttime, which reformats the raw
 * start time on each call.
 */
package com.ixraren.tvsports.gson;

import com.zalnera.atv.sports.common.utils.DateUtils2;

import java.util.List;

public class GameScheduleGson {

    /**
     * The paging numbers are stored as parsed; nothing here checks that count, nowpage, pageindex,
     * pagesize and totalpages agree with each other or with the size of list.
     */
    private int count;
    private int nowpage;
    private int pageindex;
    private int pagesize;
    private int totalpages;
    /**
     * Null when the key is missing from the JSON, so check it before iterating. An empty JSON
     * array gives an empty list instead.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getNowpage() {
        return nowpage;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNowpage(int nowpage) {
        this.nowpage = nowpage;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One schedule entry with home and guest teams, score, competition, season, round and times,
     * plus its vod and live lists. Missing int keys parse as 0, and missing strings and lists as
     * null.
     */
    public static class ListBean {

        private String competition;
        private int competitionid;
        /**
         * endlong, startlong and updatetime are ints, so a JSON value above 2147483647 cannot be
         * held and Gson throws while parsing. Epoch seconds fit; epoch milliseconds, such as
         * 13-digit values, do not.
         */
        private int endlong;
        private String endtime;
        private int epgcataid;
        private String epgcatatitle;
        private String format;
        private int formatid;
        private String groups;
        private int groupsid;
        private String guestTeamTitle;
        /**
         * The team ids are strings, while competitionid, seasonid, roundid and the other ids are
         * ints.
         */
        private String guestTeamid;
        private String homeTeamTitle;
        private String homeTeamid;
        private int id;
        private int isrecommend;
        private String item;
        private int itemid;
        private String programtype;
        private String round;
        private int roundid;
        private String score;
        private String sdspMatchId;
        private String season;
        private int seasonid;
        private int startlong;
        /**
         * The raw value; getStarttime returns it only after DateUtils2.formatScheduleTime has run
         * on it.
         */
        private String starttime;
        /**
         * Kept as the parsed int; no status values are interpreted here.
         */
        private int status;
        private String team;
        private String teamid;
        private int updatetime;
        /**
         * Null when the match has no vod key.
         */
        private List<VodBean> vod;
        /**
         * Null when the match has no live key.
         */
        private List<LiveBean> live;

        public String getCompetition() {
            return competition;
        }

        public int getCompetitionid() {
            return competitionid;
        }

        public int getEndlong() {
            return endlong;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getEpgcataid() {
            return epgcataid;
        }

        public String getEpgcatatitle() {
            return epgcatatitle;
        }

        public String getFormat() {
            return format;
        }

        public int getFormatid() {
            return formatid;
        }

        public String getGroups() {
            return groups;
        }

        public int getGroupsid() {
            return groupsid;
        }

        public String getGuestTeamTitle() {
            return guestTeamTitle;
        }

        public String getGuestTeamid() {
            return guestTeamid;
        }

        public String getHomeTeamTitle() {
            return homeTeamTitle;
        }

        public String getHomeTeamid() {
            return homeTeamid;
        }

        public int getId() {
            return id;
        }

        public int getIsrecommend() {
            return isrecommend;
        }

        public String getItem() {
            return item;
        }

        public int getItemid() {
            return itemid;
        }

        public String getProgramtype() {
            return programtype;
        }

        public String getRound() {
            return round;
        }

        public int getRoundid() {
            return roundid;
        }

        public String getScore() {
            return score;
        }

        public String getSdspMatchId() {
            return sdspMatchId;
        }

        public String getSeason() {
            return season;
        }

        public int getSeasonid() {
            return seasonid;
        }

        public int getStartlong() {
            return startlong;
        }

        /**
         * Formats on every call rather than once at parse time. setStarttime stores the raw
         * string, so a set followed by a get returns the formatted form, not the string that was
         * set.
         */
        public String getStarttime() {
            return DateUtils2.formatScheduleTime(starttime);
        }

        public int getStatus() {
            return status;
        }

        public String getTeam() {
            return team;
        }

        public String getTeamid() {
            return teamid;
        }

        public int getUpdatetime() {
            return updatetime;
        }

        public List<VodBean> getVod() {
            return vod;
        }

        public List<LiveBean> getLive() {
            return live;
        }

        public void setCompetition(String competition) {
            this.competition = competition;
        }

        public void setCompetitionid(int competitionid) {
            this.competitionid = competitionid;
        }

        public void setEndlong(int endlong) {
            this.endlong = endlong;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setEpgcataid(int epgcataid) {
            this.epgcataid = epgcataid;
        }

        public void setEpgcatatitle(String epgcatatitle) {
            this.epgcatatitle = epgcatatitle;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setFormatid(int formatid) {
            this.formatid = formatid;
        }

        public void setGroups(String groups) {
            this.groups = groups;
        }

        public void setGroupsid(int groupsid) {
            this.groupsid = groupsid;
        }

        public void setGuestTeamTitle(String guestTeamTitle) {
            this.guestTeamTitle = guestTeamTitle;
        }

        public void setGuestTeamid(String guestTeamid) {
            this.guestTeamid = guestTeamid;
        }

        public void setHomeTeamTitle(String homeTeamTitle) {
            this.homeTeamTitle = homeTeamTitle;
        }

        public void setHomeTeamid(String homeTeamid) {
            this.homeTeamid = homeTeamid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsrecommend(int isrecommend) {
            this.isrecommend = isrecommend;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setItemid(int itemid) {
            this.itemid = itemid;
        }

        public void setProgramtype(String programtype) {
            this.programtype = programtype;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public void setRoundid(int roundid) {
            this.roundid = roundid;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSdspMatchId(String sdspMatchId) {
            this.sdspMatchId = sdspMatchId;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public void setSeasonid(int seasonid) {
            this.seasonid = seasonid;
        }

        public void setStartlong(int startlong) {
            this.startlong = startlong;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTeam(String team) {
            this.team = team;
        }

        public void setTeamid(String teamid) {
            this.teamid = teamid;
        }

        public void setUpdatetime(int updatetime) {
            this.updatetime = updatetime;
        }

        public void setVod(List<VodBean> vod) {
            this.vod = vod;
        }

        public void setLive(List<LiveBean> live) {
            this.live = live;
        }

        /**
         * One entry of a match's vod list. pay and icon have no setters and are read only through
         * getLookBackPay and getPayBadge.
         */
        public static class VodBean {
            /**
             * A long, unlike ListBean's int startlong and endlong, so it can hold
             * millisecond-sized numbers.
             */
            private long createTimeLong;
            private String createtime;
            private String eptitle;
            private int id;
            private String link;
            private String picurl;
            private int playcount;
            private String programtype;
            private String pptvurl;
            private String setid;
            private String shield;
            private String title;
            private String weburl;
            /**
             * Filled only by parsing the pay key, and read through getLookBackPay.
             */
            private String pay;
            /**
             * Filled only by parsing the icon key, and read through getPayBadge.
             */
            private String icon;

            public long getCreateTimeLong() {
                return createTimeLong;
            }

            public void setCreateTimeLong(long createTimeLong) {
                this.createTimeLong = createTimeLong;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getEptitle() {
                return eptitle;
            }

            public int getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getPicurl() {
                return picurl;
            }

            public int getPlaycount() {
                return playcount;
            }

            public String getProgramtype() {
                return programtype;
            }

            public String getPptvurl() {
                return pptvurl;
            }

            public String getSetid() {
                return setid;
            }

            public String getShield() {
                return shield;
            }

            public String getTitle() {
                return title;
            }

            public String getWeburl() {
                return weburl;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setEptitle(String eptitle) {
                this.eptitle = eptitle;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public void setPlaycount(int playcount) {
                this.playcount = playcount;
            }

            public void setProgramtype(String programtype) {
                this.programtype = programtype;
            }

            public void setPptvurl(String pptvurl) {
                this.pptvurl = pptvurl;
            }

            public void setSetid(String setid) {
                this.setid = setid;
            }

            public void setShield(String shield) {
                this.shield = shield;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWeburl(String weburl) {
                this.weburl = weburl;
            }

            /**
             * Exposes the pay key under a different name; there is no getPay.
             */
            public String getLookBackPay() {
                return pay;
            }

            /**
             * Returns the icon key, the same role that LiveBean.getPayBadge plays for live
             * entries.
             */
            public String getPayBadge() {
                return icon;
            }

        }

        /**
         * One live source of a match, with its own pay flag, icon and list of ItemsBean entries.
         */
        public static class LiveBean {

            private String commentator;
            private String icon;
            private int id;
            /**
             * Keeps the JSON key's underscore; it is read only through getLivePay and has no
             * setter.
             */
            private String program_pay;
            private String title;
            /**
             * Null when the key is missing, so check it before iterating.
             */
            private List<ItemsBean> items;

            public String getCommentator() {
                return commentator;
            }

            public void setCommentator(String commentator) {
                this.commentator = commentator;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns program_pay; unlike VodBean's pay, this field comes from a differently named
             * key.
             */
            public String getLivePay() {
                return program_pay;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public String getPayBadge() {
                return icon;
            }

            /**
             * Each entry has the same fields as VodBean minus pay and icon, plus isPay. Every
             * field here has both a getter and a setter.
             */
            public static class ItemsBean {

                /**
                 * Like VodBean.createTimeLong, a long that can hold millisecond-sized values.
                 */
                private long createTimeLong;
                private String createtime;
                private String eptitle;
                private int id;
                /**
                 * An int flag parsed as a number, while the pay fields of VodBean and LiveBean are
                 * strings. A missing key gives 0.
                 */
                private int isPay;
                private String link;
                private String picurl;
                private int playcount;
                private String programtype;
                private String pptvurl;
                private String setid;
                private String shield;
                private String title;
                private String weburl;

                public long getCreateTimeLong() {
                    return createTimeLong;
                }

                public void setCreateTimeLong(long createTimeLong) {
                    this.createTimeLong = createTimeLong;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
                }

                public String getEptitle() {
                    return eptitle;
                }

                public void setEptitle(String eptitle) {
                    this.eptitle = eptitle;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getIsPay() {
                    return isPay;
                }

                public void setIsPay(int isPay) {
                    this.isPay = isPay;
                }

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public String getPicurl() {
                    return picurl;
                }

                public void setPicurl(String picurl) {
                    this.picurl = picurl;
                }

                public int getPlaycount() {
                    return playcount;
                }

                public void setPlaycount(int playcount) {
                    this.playcount = playcount;
                }

                public String getProgramtype() {
                    return programtype;
                }

                public void setProgramtype(String programtype) {
                    this.programtype = programtype;
                }

                public String getPptvurl() {
                    return pptvurl;
                }

                public void setPptvurl(String pptvurl) {
                    this.pptvurl = pptvurl;
                }

                public String getSetid() {
                    return setid;
                }

                public void setSetid(String setid) {
                    this.setid = setid;
                }

                public String getShield() {
                    return shield;
                }

                public void setShield(String shield) {
                    this.shield = shield;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getWeburl() {
                    return weburl;
                }

                public void setWeburl(String weburl) {
                    this.weburl = weburl;
                }
            }
        }
    }
}
