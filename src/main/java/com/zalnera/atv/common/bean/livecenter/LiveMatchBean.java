/*
 * Holds one live-match response as a tree of plain mutable objects. The outer bean carries a
 * status code, a message and a DataBean, which wraps a list of ListBean rows. Each row pairs score
 * strings, a match id and a status string with an optional MatchExtraInfoBean of period times and
 * minimum lengths. No method validates, converts or copies anything: setters store the given
 * reference and getters return it as is, so every holder shares the same list and nested objects.
 * Every level overrides toString to print its fields and hand off to the objects nested inside it,
 * so printing the outer bean prints the whole tree.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

/**
 * 直播比赛数据
 */
public class LiveMatchBean {

    /**
     * Null until setData is called, and getData does no defaulting, so callers must check it
     * before reaching the list.
     */
    private DataBean data;
    /**
     * A primitive int defaults to 0, so a 0 here cannot be told apart from a value that was never
     * set.
     */
    private int retCode;
    /**
     * Kept only as text; nothing in this class reads it together with retCode.
     */
    private String retMsg;

    public DataBean getData() {
        return data;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    @Override
    public String toString() {
        // String concatenation turns a null data or retMsg into the text "null" instead of
        // throwing. data is printed through DataBean.toString, so the output nests every level
        // below it.
        return "LiveMatchBean{" +
            "data=" + data +
            ", retCode=" + retCode +
            ", retMsg='" + retMsg + '\'' +
            '}';
    }

    /**
     * Adds one level between the outer bean and the rows, so callers reach them through
     * getData().getList().
     */
    public static class DataBean {

        /**
         * Stored by reference, because setList does not copy. Later changes to the list are seen
         * by every holder, and a null or empty list passes through unchanged.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // The list part is rendered by the list's own toString, which for the standard Java
            // lists prints each ListBean through its toString.
            return "DataBean{" +
                "list=" + list +
                '}';
        }

        /**
         * One row per match. Scores and status stay strings, so a score such as "2" must be parsed
         * by the caller before any arithmetic, and a non-numeric or null value only fails there.
         */
        public static class ListBean {
            /**
             * 主队比分
             */
            private String homeTeamScore;
            /**
             * 客队比分
             */
            private String guestTeamScore;
            /**
             * 赛程id
             */
            private int sdspMatchId;
            /**
             * 比赛各阶段时间信息
             */
            private MatchExtraInfoBean matchExtraInfo;
            /**
             * 比赛状态
             */
            private String status;

            public String getGuestTeamScore() {
                return guestTeamScore;
            }

            public String getHomeTeamScore() {
                return homeTeamScore;
            }

            /**
             * Returns null when no timing data was set, so callers must check before reading any
             * period time.
             */
            public MatchExtraInfoBean getMatchExtraInfo() {
                return matchExtraInfo;
            }

            /**
             * Returns 0 if the id was never set, since the field is a primitive int.
             */
            public int getSdspMatchId() {
                return sdspMatchId;
            }

            public String getStatus() {
                return status;
            }

            public void setGuestTeamScore(String guestTeamScore) {
                this.guestTeamScore = guestTeamScore;
            }

            public void setHomeTeamScore(String homeTeamScore) {
                this.homeTeamScore = homeTeamScore;
            }

            public void setMatchExtraInfo(MatchExtraInfoBean matchExtraInfo) {
                this.matchExtraInfo = matchExtraInfo;
            }

            public void setSdspMatchId(int sdspMatchId) {
                this.sdspMatchId = sdspMatchId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public String toString() {
                // Scores and status are wrapped in quotes while the id is not. A null string
                // therefore prints as 'null' inside quotes, which looks like a real value.
                return "ListBean{" +
                    "homeTeamScore='" + homeTeamScore + '\'' +
                    ", guestTeamScore='" + guestTeamScore + '\'' +
                    ", sdspMatchId=" + sdspMatchId +
                    ", matchExtraInfo=" + matchExtraInfo +
                    ", status='" + status + '\'' +
                    '}';
            }

            /**
             * Holds twelve long values: a start, an end and a minimum length for each of four
             * periods. Nothing here checks that an end comes after its start or works out a
             * duration. Unset values stay 0, so end minus start goes negative when only the start
             * is known; for example, a start of 1000 and an unset end give 0 - 1000 = -1000.
             */
            public static class MatchExtraInfoBean {
                /**
                 * 上半场开始时间
                 */
                private long fhStartTime;
                /**
                 * 上半场结束时间
                 */
                private long fhEndTime;
                /**
                 * 下半场开始时间
                 */
                private long shStartTime;
                /**
                 * 下半场结束时间
                 */
                private long shEndTime;
                /**
                 * 加时上半场开始时间
                 */
                private long efhStartTime;
                /**
                 * 加时上半场结束时间
                 */
                private long efhEndTime;
                /**
                 * 加时下半场开始时间
                 */
                private long eshStartTime;
                /**
                 * 加时下半场结束时间
                 */
                private long eshEndTime;
                /**
                 * 上半场最少时长
                 */
                private long fhMinLength;
                /**
                 * 下半场最少时长
                 */
                private long shMinLength;
                /**
                 * 加时上半场最少时长
                 */
                private long efhMinLength;
                /**
                 * 加时下半场最少时长
                 */
                private long eshMinLength;

                /**
                 * The getters and setters below only read and write their own field; none of them
                 * touches another period's values.
                 */
                public long getEfhEndTime() {
                    return efhEndTime;
                }

                public long getEfhMinLength() {
                    return efhMinLength;
                }

                public long getEfhStartTime() {
                    return efhStartTime;
                }

                public long getEshEndTime() {
                    return eshEndTime;
                }

                public long getEshMinLength() {
                    return eshMinLength;
                }

                public long getEshStartTime() {
                    return eshStartTime;
                }

                public long getFhEndTime() {
                    return fhEndTime;
                }

                public long getFhMinLength() {
                    return fhMinLength;
                }

                public long getFhStartTime() {
                    return fhStartTime;
                }

                public long getShEndTime() {
                    return shEndTime;
                }

                public long getShMinLength() {
                    return shMinLength;
                }

                public long getShStartTime() {
                    return shStartTime;
                }

                public void setEfhEndTime(long efhEndTime) {
                    this.efhEndTime = efhEndTime;
                }

                public void setEfhMinLength(long efhMinLength) {
                    this.efhMinLength = efhMinLength;
                }

                public void setEfhStartTime(long efhStartTime) {
                    this.efhStartTime = efhStartTime;
                }

                public void setEshEndTime(long eshEndTime) {
                    this.eshEndTime = eshEndTime;
                }

                public void setEshMinLength(long eshMinLength) {
                    this.eshMinLength = eshMinLength;
                }

                public void setEshStartTime(long eshStartTime) {
                    this.eshStartTime = eshStartTime;
                }

                public void setFhEndTime(long fhEndTime) {
                    this.fhEndTime = fhEndTime;
                }

                public void setFhMinLength(long fhMinLength) {
                    this.fhMinLength = fhMinLength;
                }

                public void setFhStartTime(long fhStartTime) {
                    this.fhStartTime = fhStartTime;
                }

                public void setShEndTime(long shEndTime) {
                    this.shEndTime = shEndTime;
                }

                public void setShMinLength(long shMinLength) {
                    this.shMinLength = shMinLength;
                }

                public void setShStartTime(long shStartTime) {
                    this.shStartTime = shStartTime;
                }

                @Override
                public String toString() {
                    // Prints start and end for each period in declaration order, then the four
                    // minimum lengths, rather than the alphabetical order of the getters.
                    return "MatchExtraInfoBean{" +
                        "fhStartTime=" + fhStartTime +
                        ", fhEndTime=" + fhEndTime +
                        ", shStartTime=" + shStartTime +
                        ", shEndTime=" + shEndTime +
                        ", efhStartTime=" + efhStartTime +
                        ", efhEndTime=" + efhEndTime +
                        ", eshStartTime=" + eshStartTime +
                        ", eshEndTime=" + eshEndTime +
                        ", fhMinLength=" + fhMinLength +
                        ", shMinLength=" + shMinLength +
                        ", efhMinLength=" + efhMinLength +
                        ", eshMinLength=" + eshMinLength +
                        '}';
                }
            }
        }
    }
}
