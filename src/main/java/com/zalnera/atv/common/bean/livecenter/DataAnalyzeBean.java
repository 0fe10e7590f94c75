/*
 * Holds a match analysis answer: a numeric code and message, then data split into five parts. info
 * gives both teams' names, logos and scores plus the home team id; lineup lists the players of
 * both sides with their team ids and events; scoreAnalysis gives home and guest values per title;
 * rankData has one table row per side; pkData holds win, draw and loss counts. The team ids in
 * info and lineup and each player's teamId let a reader tell home players from guest players.
 * There are no setters anywhere in the tree, so it is filled by parsing only.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class DataAnalyzeBean {
    /**
     * Status and message sit beside data; check them before reading data, which stays null when
     * absent.
     */
    private int code;
    private String msg;
    private DataAnalyzeBean.DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataAnalyzeBean.DataBean getData() {
        return data;
    }

    /**
     * Any of the five parts may be null when the answer omits it, so check each before use.
     */
    public static class DataBean {
        private DataAnalyzeBean.DataBean.InfoBean info;
        private DataAnalyzeBean.DataBean.LineupBean lineup;
        private List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysis;
        private DataAnalyzeBean.DataBean.RankDataBean rankData;
        private DataAnalyzeBean.DataBean.PkDataBean pkData;

        public DataAnalyzeBean.DataBean.InfoBean getInfo() {
            return info;
        }

        public DataAnalyzeBean.DataBean.LineupBean getLineup() {
            return lineup;
        }

        public List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> getScoreAnalysis() {
            return scoreAnalysis;
        }

        public DataAnalyzeBean.DataBean.RankDataBean getRankData() {
            return rankData;
        }

        public DataAnalyzeBean.DataBean.PkDataBean getPkData() {
            return pkData;
        }

        /**
         * Scores are ints here, unlike the text scores of GameItembean.
         */
        public static class InfoBean {
            private String homeTeamName;
            private String homeTeamLogo;
            private int homeTeamScore;
            private String guestTeamName;
            private String guestTeamLogo;
            private int guestTeamScore;
            /**
             * Only the home team's id is in this part; the guest id is found in LineupBean.
             */
            private int homeTeamId;

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public String getHomeTeamLogo() {
                return homeTeamLogo;
            }

            public int getHomeTeamScore() {
                return homeTeamScore;
            }

            public String getGuestTeamName() {
                return guestTeamName;
            }

            public String getGuestTeamLogo() {
                return guestTeamLogo;
            }

            public int getGuestTeamScore() {
                return guestTeamScore;
            }

            public int getHomeTeamId() {
                return homeTeamId;
            }

        }

        /**
         * players holds both sides in one list; split it by comparing each player's teamId with
         * homeTeamId and guestTeamId.
         */
        public static class LineupBean {
            private List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> players;
            private int homeTeamId;
            private int guestTeamId;
            /**
             * Formation text for each side, kept as sent; nothing here breaks it into rows.
             */
            private String homeFormation;
            private String guestFormation;

            public List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> getPlayers() {
                return players;
            }

            public int getHomeTeamId() {
                return homeTeamId;
            }

            public int getGuestTeamId() {
                return guestTeamId;
            }

            public String getHomeFormation() {
                return homeFormation;
            }

            public String getGuestFormation() {
                return guestFormation;
            }

            /**
             * playerNum and playerId are text while teamId and playerType are ints, so teamId is
             * compared to the lineup ids as numbers.
             */
            public static class PlayersBean {
                private int playerType;
                private int teamId;
                private String playerNum;
                private String playerName;
                private String position;
                /**
                 * Null or empty when the player has no events.
                 */
                private List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean> events;
                private String playerIcon;
                private String playerId;

                public int getPlayerType() {
                    return playerType;
                }

                public int getTeamId() {
                    return teamId;
                }

                public String getPlayerNum() {
                    return playerNum;
                }

                public String getPlayerName() {
                    return playerName;
                }

                public String getPosition() {
                    return position;
                }

                public List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean> getEvents() {
                    return events;
                }

                public String getPlayerIcon() {
                    return playerIcon;
                }

                public String getPlayerId() {
                    return playerId;
                }

                /**
                 * relatePlayerId is text like PlayersBean.playerId, so matching the two is a
                 * string comparison.
                 */
                public static class EventsBean {
                    private String event;
                    private String relatePlayerId;

                    public String getEvent() {
                        return event;
                    }

                    public String getRelatePlayerId() {
                        return relatePlayerId;
                    }

                }

            }

        }

        /**
         * Win, draw and loss counts as three separate ints; no total is stored, so a total is win
         * plus draw plus lose, for example 3, 2 and 1 make 6.
         */
        public static class PkDataBean {
            private int draw;
            private int lose;
            private int win;

            public int getDraw() {
                return draw;
            }

            public int getLose() {
                return lose;
            }

            public int getWin() {
                return win;
            }

        }

        /**
         * Two rows with identical fields, but HomeBean and GuestBean are separate classes with no
         * shared type, so code handling both must read each one's getters.
         */
        public static class RankDataBean {
            private DataAnalyzeBean.DataBean.RankDataBean.HomeBean home;
            private DataAnalyzeBean.DataBean.RankDataBean.GuestBean guest;

            public DataAnalyzeBean.DataBean.RankDataBean.HomeBean getHome() {
                return home;
            }

            public DataAnalyzeBean.DataBean.RankDataBean.GuestBean getGuest() {
                return guest;
            }

            public static class GuestBean {
                private int ranking;
                private int win;
                private int draw;
                private int lose;
                /**
                 * score is its own int beside win, draw and lose; nothing here derives it from
                 * them.
                 */
                private int score;

                public int getRanking() {
                    return ranking;
                }

                public int getWin() {
                    return win;
                }

                public int getDraw() {
                    return draw;
                }

                public int getLose() {
                    return lose;
                }

                public int getScore() {
                    return score;
                }

            }

            public static class HomeBean {
                private int ranking;
                private int win;
                private int draw;
                private int lose;
                /**
                 * Same fields and meaning as GuestBean.score, for the home side.
                 */
                private int score;

                public int getRanking() {
                    return ranking;
                }

                public int getWin() {
                    return win;
                }

                public int getDraw() {
                    return draw;
                }

                public int getLose() {
                    return lose;
                }

                public int getScore() {
                    return score;
                }

            }

        }

        /**
         * One row per title, with home and guest values and their averages all as strings; parse
         * them before any arithmetic.
         */
        public static class ScoreAnalysisBean {
            private String title;
            private String homeData;
            private String guestData;
            private String homeAverageData;
            private String guestAverageData;

            public String getTitle() {
                return title;
            }

            public String getHomeData() {
                return homeData;
            }

            public String getGuestData() {
                return guestData;
            }

            public String getHomeAverageData() {
                return homeAverageData;
            }

            public String getGuestAverageData() {
                return guestAverageData;
            }

        }

    }
}
