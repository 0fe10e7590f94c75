/*
 * Holds a live-refresh payload as a list of per-match entries, each filled from JSON keys of the
 * same names through Gson's SerializedName annotations. Every entry keeps its scores, period, play
 * time and status as strings, so values are compared and printed exactly as received, and any
 * arithmetic on them needs parsing first. RealTime overrides equals and hashCode over the same
 * eight fields, so entries can be compared by value or used as hash keys, for example to tell
 * whether a refreshed entry changed.
 */
package com.zalnera.atv.common.bean.livecenter.refresh;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RealTimeBean {

    /**
     * Null when the payload has no list key, since nothing here initializes it; check it before
     * iterating.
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
        // Relies on the list's own toString, which for the standard collections prints each
        // element through RealTime.toString; a missing list prints as list=null.
        return "RealTimeBean{" +
                "list=" + list +
                '}';
    }

    /**
     * One match's live state. The outer class declares no equals, so two RealTimeBean objects are
     * equal only when they are the same object, while RealTime entries compare by value.
     */
    public static class RealTime{

        @SerializedName("guestTeamScore")
        private String guestTeamScore;

        @SerializedName("homeTeamScore")
        private String homeTeamScore;

        @SerializedName("sdspMatchId")
        private String sdspMatchId;

        @SerializedName("period")
        private String period;

        @SerializedName("playTime")
        private String playTime;

        @SerializedName("status")
        private String status;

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

        /**
         * Compares all eight fields and treats null as equal only to null. It first rejects any
         * object whose runtime class is not exactly RealTime, so a subclass instance is never
         * equal. Scores compare as text, so "1" and "01" differ.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || RealTime.class != obj.getClass()) {
                return false;
            }
            RealTime realTime = (RealTime) obj;
            if (guestTeamScore != null ? !guestTeamScore.equals(realTime.guestTeamScore) : realTime.guestTeamScore != null) {
                return false;
            }
            if (homeTeamScore != null ? !homeTeamScore.equals(realTime.homeTeamScore) : realTime.homeTeamScore != null) {
                return false;
            }
            if (sdspMatchId != null ? !sdspMatchId.equals(realTime.sdspMatchId) : realTime.sdspMatchId != null) {
                return false;
            }
            if (period != null ? !period.equals(realTime.period) : realTime.period != null) {
                return false;
            }
            if (playTime != null ? !playTime.equals(realTime.playTime) : realTime.playTime != null) {
                return false;
            }
            if (status != null ? !status.equals(realTime.status) : realTime.status != null) {
                return false;
            }
            if (guestPenaltyScore != null ? !guestPenaltyScore.equals(realTime.guestPenaltyScore) : realTime.guestPenaltyScore != null) {
                return false;
            }
            // The last field's comparison is returned directly instead of through another if.
            return homePenaltyScore != null ? homePenaltyScore.equals(realTime.homePenaltyScore) : realTime.homePenaltyScore == null;
        }

        /**
         * Folds the same eight fields as equals, in the same order, multiplying by 31 before each
         * addition and using 0 for null, so equal entries always hash alike. Example:
         * guestTeamScore "1" (hash 49) with every other field null gives 49 times 31 to the
         * seventh power, which wraps around in int arithmetic without error.
         */
        @Override
        public int hashCode() {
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
