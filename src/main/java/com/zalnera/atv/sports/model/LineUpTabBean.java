/*
 * Model of a lineup response, nested as LineUpTabBean, then ResponseDataBean, then DataBean.
 * DataBean holds the team player list and an InjuryInfoBean with separate home and guest injury
 * lists. No field has a serialization annotation, so any name-based JSON mapping pairs each field
 * with the key of the same name. Status values such as responseCode are Strings even where the
 * sample shows a number.
 */
package com.zalnera.atv.sports.model;

import java.util.List;

public class LineUpTabBean {


    /**
     * responseCode : 200
     * responseMsg : success
     */

    public String responseCode;
    public ResponseDataBean responseData;
    public String responseMsg;

    @Override
    public String toString() {
        // Nests the child toString calls, so a null responseData prints as responseData=null.
        return "LineUpTabBean{" +
                "responseCode='" + responseCode + '\'' +
                ", responseData=" + responseData +
                ", responseMsg='" + responseMsg + '\'' +
                '}';
    }

    public static class ResponseDataBean {
        /**
         * ok : true
         */

        public DataBean data;
        public boolean ok;

        @Override
        public String toString() {
            return "ResponseDataBean{" +
                    "data=" + data +
                    ", ok=" + ok +
                    '}';
        }

        public static class DataBean {
            /**
             * teamPlayerType : 1
             * officialName : 伤病阵容
             * sourceType : 自建
             */

            public String teamPlayerType;
            /**
             * InjuryInfoBean declares no toString, so DataBean.toString prints it as Object's
             * default class name and hash code rather than its fields.
             */
            public InjuryInfoBean injuryInfo;
            public String officialName;
            public String sourceType;
            public List<GameLineupPlayerJsonBean> teamPlayers;

            @Override
            public String toString() {
                return "DataBean{" +
                        "teamPlayerType='" + teamPlayerType + '\'' +
                        ", injuryInfo=" + injuryInfo +
                        ", officialName='" + officialName + '\'' +
                        ", sourceType='" + sourceType + '\'' +
                        ", teamPlayers=" + teamPlayers +
                        '}';
            }

            public static class InjuryInfoBean {
                /**
                 * guestInjuryList : []
                 * homeInjuryList : []
                 * homeUrl :
                 * homeTeamId : 6269
                 * guestUrl :
                 * guestTeamId : 6270
                 * guestTeamName : 武汉卓尔
                 * homeTeamName : 广州恒大
                 */

                public String guestUrl;
                public String guestTeamId;
                public String guestTeamName;
                public String homeUrl;
                public String homeTeamId;
                public String homeTeamName;

                public List<InjuryListBean> guestInjuryList;
                public List<InjuryListBean> homeInjuryList;

                /**
                 * Every field is a String, including counts and amounts such as missedMatches and
                 * marketValue, so callers must parse them before arithmetic.
                 */
                public static class InjuryListBean {

                    public String dataSource;
                    public String type;
                    public String missedMatches;
                    public String  reason;
                    public String teamName;
                    public String teamId;
                    public String playerNum;
                    public String playerId;
                    public String marketValue;
                    public String photoUrl;
                    public String position;
                    public String startTime;
                    public String endTime;
                    public String playerName;
                }
            }
        }
    }
}
