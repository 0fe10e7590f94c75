/*
 * Wraps a player list read from the JSON key "list". Each PlayerData row picks its own display
 * type from its two title flags and its assist count.
 */
package com.zalnera.atv.common.bean.sport.toplist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoalAssistListData  {
    /**
     * Fields are public and filled directly; counts default to 0, strings to null and flags to
     * false.
     */
    public static  class PlayerData extends DataTypeConstract {

        public int player_id;
        public String player_logo;
        public String player_name;
        public int rank;
        public int team_id;
        public String team_logo;
        public String team_name;
        public int total_num;
        public int guest_num;
        public int home_num;
        public int penalty_num;

        public int assists_num;

        public boolean goalTitle;
        public boolean assistTitle;

        /**
         * Checks run in a fixed order: goalTitle wins over assistTitle, then any nonzero
         * assists_num gives TYPE_ASSIST, else TYPE_GOAL. Example: with both flags false and
         * assists_num 3 the row is TYPE_ASSIST, while with assists_num 0 the same row is TYPE_GOAL
         * whatever total_num holds.
         */
        @Override
        public int getDataType() {
            if(goalTitle){
                return TYPE_TITLE_GOAL;
            }else if(assistTitle){
                return TYPE_TITLE_ASSIST;
            }else {

                if(assists_num!=0){
                    return TYPE_ASSIST;
                }else {
                    return TYPE_GOAL;
                }
            }


        }

        /**
         * Prints only the player and team names, for logging.
         */
        public String toString(){
            return "[player_name:"+player_name+ ", team_name:"+team_name+"]";
        }
    }


    @SerializedName("list")
    private List<PlayerData> playerDataList;

    public List<PlayerData> getPlayerDataList() {
        return playerDataList;
    }

    public void setPlayerDataList(List<PlayerData> playerDataList) {
        this.playerDataList = playerDataList;
    }
}
