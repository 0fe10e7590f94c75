/*
 * Holds a list of live match updates, each RealTime carrying scores, period, play time, status and
 * penalty scores as strings next to its sdspMatchId, mapped by Gson from the @SerializedName keys.
 * RealTime defines value equality over all eight fields with a matching hashCode, so two updates
 * are equal only when every field matches, nulls included. That lets an equals check or a
 * hash-based collection treat an unchanged update as a duplicate.
 */
package com.ixraren.tvsports.model.refresh;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RealTimeBean {

    /**
     * Null when the data has no list key, so check it before iterating.
     */
    @SerializedName("list")
    private List<RealTime> list;

    public List<RealTime> getList() {
        return list;
    }

    public void setList(List<RealTime> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Delegates to List.toString, which prints each RealTime through its own toString, or
        // list=null when unset.
        return "RealTimeBean{" +
                "list=" + list +
                '}';
    }

    public static class RealTime {
        /**
         * Scores are strings, not numbers, so "2" and "02" are different values for equals and
         * hashCode.
         */
        @SerializedName("guestTeamScore")
        private String guestTeamScore;
        @SerializedName("homeTeamScore")
        private String homeTeamScore;
        @SerializedName("sdspMatchId")
        private String sdspMatchId;

        /**
         * Period, play time and status are opaque strings; nothing here parses or orders them.
         */
        @SerializedName("period")
        private String period;

        @SerializedName("playTime")
        private String playTime;

        @SerializedName("status")
        private String status;

        /**
         * Penalty scores stay null when absent and take part in equality like the regular scores.
         */
        @SerializedName("guestPenaltyScore")
        private String guestPenaltyScore;

        @SerializedName("homePenaltyScore")
        private String homePenaltyScore;


        public String getGuestTeamScore() {
            return guestTeamScore;
        }

        public void setGuestTeamScore(String guestTeamScore) {
            this.guestTeamScore = guestTeamScore;
        }

        public String getHomeTeamScore() {
            return homeTeamScore;
        }

        public void setHomeTeamScore(String homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        public String getSdspMatchId() {
            return sdspMatchId;
        }

        public void setSdspMatchId(String sdspMatchId) {
            this.sdspMatchId = sdspMatchId;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getGuestPenaltyScore() {
            return guestPenaltyScore;
        }

        public void setGuestPenaltyScore(String guestPenaltyScore) {
            this.guestPenaltyScore = guestPenaltyScore;
        }

        public String getHomePenaltyScore() {
            return homePenaltyScore;
        }

        public void setHomePenaltyScore(String homePenaltyScore) {
            this.homePenaltyScore = homePenaltyScore;
        }

        @Override
        public String toString() {
            return "RealTime{" +
                    "guestTeamScore='" + guestTeamScore + '\'' +
                    ", homeTeamScore='" + homeTeamScore + '\'' +
                    ", sdspMatchId='" + sdspMatchId + '\'' +
                    ", period='" + period + '\'' +
                    ", playTime='" + playTime + '\'' +
                    ", status='" + status + '\'' +
                    ", guestPenaltyScore='" + guestPenaltyScore + '\'' +
                    ", homePenaltyScore='" + homePenaltyScore + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // An exact class check rather than instanceof, so an instance of a subclass never
            // equals a RealTime and equals stays symmetric.
            if (o == null || RealTime.class != o.getClass()) return false;

            RealTime realTime = (RealTime) o;

            // Each field is compared null-safely: two nulls match, while a null and a non-null
            // value don't.
            if (guestTeamScore != null ? !guestTeamScore.equals(realTime.guestTeamScore) : realTime.guestTeamScore != null)
                return false;
            if (homeTeamScore != null ? !homeTeamScore.equals(realTime.homeTeamScore) : realTime.homeTeamScore != null)
                return false;
            if (sdspMatchId != null ? !sdspMatchId.equals(realTime.sdspMatchId) : realTime.sdspMatchId != null)
                return false;
            if (period != null ? !period.equals(realTime.period) : realTime.period != null)
                return false;
            if (playTime != null ? !playTime.equals(realTime.playTime) : realTime.playTime != null)
                return false;
            if (status != null ? !status.equals(realTime.status) : realTime.status != null)
                return false;
            if (guestPenaltyScore != null ? !guestPenaltyScore.equals(realTime.guestPenaltyScore) : realTime.guestPenaltyScore != null)
                return false;
            // The last comparison is returned directly, so reaching it means all seven earlier
            // fields matched.
            return homePenaltyScore != null ? homePenaltyScore.equals(realTime.homePenaltyScore) : realTime.homePenaltyScore == null;
        }

        /**
         * Must stay consistent with equals: a field added to one has to be added to the other, or
         * equal objects could hash differently.
         */
        @Override
        public int hashCode() {
            // Folds fields in the same order equals compares them, each step being 31 * result +
            // hash with 0 for null; e.g. guestTeamScore "1" (hash 49) and homeTeamScore "2" (hash
            // 50) give 31 * 49 + 50 = 1569 after the next line, which is then multiplied by 31 six
            // more times, wrapping on int overflow.
            int result = guestTeamScore != null ? guestTeamScore.hashCode() : 0;
            result = 31 * result + (homeTeamScore != null ? homeTeamScore.hashCode() : 0);
            result = 31 * result + (sdspMatchId != null ? sdspMatchId.hashCode() : 0);
            result = 31 * result + (period != null ? period.hashCode() : 0);
            result = 31 * result + (playTime != null ? playTime.hashCode() : 0);
            result = 31 * result + (status != null ? status.hashCode() : 0);
            result = 31 * result + (guestPenaltyScore != null ? guestPenaltyScore.hashCode() : 0);
            result = 31 * result + (homePenaltyScore != null ? homePenaltyScore.hashCode() : 0);
            return result;
        }
    }
}
