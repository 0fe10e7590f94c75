/*
 * Models a competition's ranking data as a list of stages, each pairing a Stage header with
 * RanksData that holds RankBean rows. One RankBean class serves as a standings row, a knockout
 * match row or a heading row. getDataType decides which from the fields that are set, so the title
 * fields must stay null on data rows.
 */
package com.zalnera.atv.common.bean.sport.toplist;

import android.text.TextUtils;

import java.util.List;

public class ScoreTopListData {

    /**
     * Static nested, so it can be created without an outer ScoreTopListData; its getters return
     * the stored references.
     */
    public static class StagesData {
        public RanksData getData() {
            return data;
        }

        public Stage getStage() {
            return stage;
        }

        public Stage stage;
        public RanksData data;

        /**
         * This is a non-static inner class of StagesData, so its instances need an enclosing
         * StagesData.
         */
        public class Stage {
            public int stage_type;

            public String stage_name;
        }

        public static class RanksData {
            public boolean group_flag;
            public List<RankBean> ranks;

            /**
             * Returns the stored list itself, which is null when no ranks were set.
             */
            public List<RankBean> getRanks() {
                return ranks;
            }

            public static class RankBean extends DataTypeConstract {
                public int stage_id;
                public String stage_name;

                public int group_id;
                public String group_name;
                public int rank;
                public int team_id;
                public String team_name;

                public String team_logo;
                public int match_num;
                public int win_num;
                public int lose_num;
                public int win_goals_num;
                public int lose_goals_num;
                public int score;
                public int dram_num;
                public int total_flag;
                public int goals_num;
                public int guest_team_id;
                public String guest_team_logo;
                public String guest_team_name;
                public int home_team_id;
                public String home_team_logo;
                public String home_team_name;
                public String home_logo_version;
                public String guest_logo_version;
                public String match_date;
                public String match_datetime;
                public int match_id;
                public int match_status;
                public boolean doubleMatch;
                public String home_penalty_score;
                public String guest_penalty_score;

                /**
                 * The first non-null title wins, in the order score, group, knockout. A row with
                 * no title but a non-null home_team_name is a knockout row, and anything else is a
                 * score row. Example: with scoreTitle null, groupTitle "A" and home_team_name set,
                 * the row is TYPE_TITLE_GROUP, because the title checks come first.
                 */
                @Override
                public int getDataType() {
                    if(scoreTitle!=null){
                        return TYPE_TITLE_SCORE;
                    }
                    if(groupTitle!=null){
                        return TYPE_TITLE_GROUP;
                    }
                    if(knockoutTitle!=null){
                        return TYPE_TITLE_KNOCKOUT;
                    }

                    if(home_team_name!=null){
                        return TYPE_KNOCKOUT;
                    }

                    return TYPE_SCORE;
                }


                /**
                 * Setting any of these three heading texts makes the row a heading, whatever team
                 * or match data it also holds.
                 */
                public String scoreTitle;

                public String groupTitle;

                public String knockoutTitle;

                public String getGroup() {
                    return group_name;
                }

                /**
                 * True only for a non-null, non-empty group_name, since TextUtils.isEmpty treats
                 * both null and "" as empty.
                 */
                public boolean isGroup() {
                    return !TextUtils.isEmpty(group_name);
                }

                /**
                 * Writes group_name, the same field that getGroup and isGroup read.
                 */
                public void setGroup(String group) {
                    this.group_name = group;
                }
                /**
                 * Both scores start at -1, not 0, so an unfilled score differs from a real score
                 * of 0.
                 */
                public int home_team_score=-1;
                public int guest_team_score=-1;

                /**
                 * Prints only the team and position fields, for logging.
                 */
                public  String toString(){
                    return "[team_id:" + team_id + ", team_name:" + team_name + ", match_num:" + match_num + ", rank" + rank + "]";
                }
            }
        }
    }

    /**
     * stage_num is stored apart from stages, and nothing here checks that it matches
     * stages.size().
     */
    public int competition_id;
    public String competition_name;
    public int stage_num;
    public List<StagesData> stages;

    public int getStage_num() {
        return stage_num;
    }

    public List<StagesData> getStages() {
        return stages;
    }


}
