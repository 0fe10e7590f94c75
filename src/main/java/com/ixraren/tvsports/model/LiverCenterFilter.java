/*
 * A public-field tree for a live-center filter answer: Root holds one Cata, which lists
 * Competitions. Each Competition lists Seasons, each Season lists Formats and Teams, and each
 * Format lists Rounds. Ids here are ints, unlike the string ids of LiveCenterCompetionIdPair, and
 * no field has a default beyond Java's zero and null.
 */
package com.ixraren.tvsports.model;

import java.util.List;

/*
 *
 * 对应刷新接口返回json数据的数据箱
 */

public class LiverCenterFilter {

    public Root root;

    public static class Team {

        public String teamTitle;
        public int teamid;
    }

    public static class Round {

        public String nowRound;
        public String roundTitle;
        public int roundid;
    }

    public static class Format {

        public String formatTitle;
        public int formatid;
        public List<Round> round;
    }

    public static class Season {

        public String seasonTitle;
        public int seasonid;
        public List<Format> format;
        public List<Team> team;
    }

    public static class Competition {

        public String competitionTitle;
        public int competitionid;
        public List<Season> season;
    }

    public static class Cata {

        public String epgcatatitle;
        public int epgcataid;
        public List<Competition> competition;
    }

    public static class Root {

        public Cata cata;
    }
}
