/*
 * Detail-page statistics payload: a retCode and retMsg around Data, which carries home and guest
 * rank figures, labelled score rows and paired MVP players with their own stat rows. Every member
 * is a public field with no accessors or logic, so values stay as the text the payload delivers.
 */
package com.zalnera.atv.sports.model;

import java.util.List;

public class DetailPageDataResponseBean {

    public String retCode;
    public String retMsg;
    public Data data;

    public class Data {
        public RankData rankData;
        public List<ScoreDataEntity> scoreData;
        public List<MvpPlayer> mvpPlayers;

    }

    public class RankData {

        public RankInfo home;
        public RankInfo guest;

    }

    /**
     * Each row pairs a display text with a value for each side; in the sample, home shows 1/2 with
     * 82 and guest shows 0/1 with 78.
     */
    public class ScoreDataEntity {
        /**
         * label : 总射门(脚/中)
         * homeText : 1/2
         * homeValue : 82
         * guestText : 0/1
         * guestValue : 78
         */

        public String label;
        public String homeText;
        public String homeValue;
        public String guestText;
        public String guestValue;

    }

    public class MvpPlayer {
        /**
         * type : 1
         * homePlayerId : 159515
         * guestPlayerId : 68525
         * stat : [{"label":"后场传球次数","homeText":"","homeValue":"52","guestText":"","guestValue":"10"},{"label":"传球准确率","homeText":"","homeValue":"24.4%","guestText":"","guestValue":"53%"},{"label":"成功长传","homeText":"","homeValue":"10","guestText":"","guestValue":"1"}]
         */

        public String type;
        public String homePlayerId;
        public String homePlayerName;
        public String homePlayerUrl;
        public String guestPlayerId;
        public String guestPlayerName;
        public String guestPlayerUrl;
        public List<StatEntity> stat;

        /**
         * Uses the same label, text and value layout as ScoreDataEntity; values may carry units,
         * such as 24.4% in the sample.
         */
        public class StatEntity {
            /**
             * label : 后场传球次数
             * homeText :
             * homeValue : 52
             * guestText :
             * guestValue : 10
             */

            public String label;
            public String homeText;
            public String homeValue;
            public String guestText;
            public String guestValue;

        }

    }

    /**
     * Separate from DataAnalysisInfo.RankInfo; it adds rankDesc and has no team name or
     * competition id.
     */
    public static class RankInfo {
        /**
         * score : 51
         * ranking : 7
         * goalsNum : 47
         * loseGoalsNum : 41
         * winNum : 15
         * drawNum : 6
         * loseNum : 17
         */

        public String rankDesc;
        public String score;
        public String ranking;
        public String goalsNum;
        public String loseGoalsNum;
        public String winNum;
        public String drawNum;
        public String loseNum;
    }
}
