/*
 * Holds a parsed scoreboard response, marked deprecated, with no success check because it does not
 * extend BaseDataBean. The data sits two levels down. The outer data holds an ok flag and an inner
 * data, which holds competition and season ids and a home side and a guest side. Each side carries
 * a team name, an id and a list of typed statistic records, and each record wraps win, draw, loss,
 * goal and ranking counts. Every member is a getter or setter, so no value is checked or derived.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

/**
 * Deprecated, so the compiler warns at each use, but the type still builds and can be filled as
 * before.
 */
@Deprecated
public class ScoreboardBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Middle layer whose ok flag is separate from the outer code; nothing here combines them, so a
     * caller must check both.
     */
    public static class DataBean {

        private ScoreboardDataBean data;
        private boolean ok;

        public ScoreboardDataBean getData() {
            return data;
        }

        public boolean isOk() {
            return ok;
        }

        public void setData(ScoreboardDataBean data) {
            this.data = data;
        }

        public void setOk(boolean ok) {
            this.ok = ok;
        }

        /**
         * Inner payload; either side is null if unset, and guest and home use separate classes
         * with the same three fields.
         */
        public static class ScoreboardDataBean {

            private int competitionId;
            private int seasonId;
            private GuestBean guest;
            private HomeBean home;

            public int getCompetitionId() {
                return competitionId;
            }

            public int getSeasonId() {
                return seasonId;
            }

            public GuestBean getGuest() {
                return guest;
            }

            public HomeBean getHome() {
                return home;
            }

            public void setCompetitionId(int competitionId) {
                this.competitionId = competitionId;
            }

            public void setSeasonId(int seasonId) {
                this.seasonId = seasonId;
            }

            public void setGuest(GuestBean guest) {
                this.guest = guest;
            }

            public void setHome(HomeBean home) {
                this.home = home;
            }

            /**
             * Away side; its getStat returns List<?>, so elements come back typed as unknown and
             * need a cast to StatBean, while the setter takes List<StatBean>.
             */
            public static class GuestBean {

                private String teamName;
                private int teamId;
                private List<StatBean> stat;

                public String getTeamName() {
                    return teamName;
                }

                public int getTeamId() {
                    return teamId;
                }

                public List<?> getStat() {
                    return stat;
                }

                public void setTeamName(String teamName) {
                    this.teamName = teamName;
                }

                public void setTeamId(int teamId) {
                    this.teamId = teamId;
                }

                public void setStat(List<StatBean> stat) {
                    this.stat = stat;
                }
            }

            /**
             * Home side with the same fields as GuestBean, but its getStat is typed
             * List<StatBean>, so no cast is needed.
             */
            public static class HomeBean {

                private String teamName;
                private int teamId;
                private List<StatBean> stat;

                public String getTeamName() {
                    return teamName;
                }

                public int getTeamId() {
                    return teamId;
                }

                public List<StatBean> getStat() {
                    return stat;
                }

                public void setTeamName(String teamName) {
                    this.teamName = teamName;
                }

                public void setTeamId(int teamId) {
                    this.teamId = teamId;
                }

                public void setStat(List<StatBean> stat) {
                    this.stat = stat;
                }
            }

            /**
             * One statistic record: an int type tag and its data; the tag is a plain int with no
             * constants tied to it here, and a list may hold several records that differ only by
             * type.
             */
            public static class StatBean {

                private int type;
                private StatDataBean data;

                public int getType() {
                    return type;
                }

                public StatDataBean getData() {
                    return data;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setData(StatDataBean data) {
                    this.data = data;
                }

                /**
                 * Counts for one record, all ints defaulting to 0 except winRate, which is text
                 * and so is not computed from winNum and matchNum here.
                 */
                public static class StatDataBean {

                    private int ranking;
                    private int matchNum;
                    private int winNum;
                    private int drawNum;
                    /**
                     * score is an int here, unlike TeamBean.score in ScheduleBean, which is a
                     * String.
                     */
                    private int score;
                    private int loseNum;
                    private int goalsNum;
                    private int loseGoalsNum;
                    /**
                     * Stored as a String, so whatever format arrives is kept as is and must be
                     * parsed before use in arithmetic.
                     */
                    private String winRate;

                    public int getRanking() {
                        return ranking;
                    }

                    public int getMatchNum() {
                        return matchNum;
                    }

                    public int getWinNum() {
                        return winNum;
                    }

                    public int getDrawNum() {
                        return drawNum;
                    }

                    public int getScore() {
                        return score;
                    }

                    public int getLoseNum() {
                        return loseNum;
                    }

                    public int getGoalsNum() {
                        return goalsNum;
                    }

                    public int getLoseGoalsNum() {
                        return loseGoalsNum;
                    }

                    public String getWinRate() {
                        return winRate;
                    }

                    public void setRanking(int ranking) {
                        this.ranking = ranking;
                    }

                    public void setMatchNum(int matchNum) {
                        this.matchNum = matchNum;
                    }

                    public void setWinNum(int winNum) {
                        this.winNum = winNum;
                    }

                    public void setDrawNum(int drawNum) {
                        this.drawNum = drawNum;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }

                    public void setLoseNum(int loseNum) {
                        this.loseNum = loseNum;
                    }

                    public void setGoalsNum(int goalsNum) {
                        this.goalsNum = goalsNum;
                    }

                    public void setLoseGoalsNum(int loseGoalsNum) {
                        this.loseGoalsNum = loseGoalsNum;
                    }

                    public void setWinRate(String winRate) {
                        this.winRate = winRate;
                    }
                }
            }
        }
    }
}
