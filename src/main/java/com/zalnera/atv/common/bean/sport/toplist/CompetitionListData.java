/*
 * Holds a sports competition list: one sport type id and name, plus a list of competitions, each
 * with an id, a name, a page id and a rank flag. Values arrive through the setters or through a
 * JSON mapper that honours the SerializedName annotation. The class does no checks or conversion,
 * so an absent list stays null and absent ints stay 0.
 */
package com.zalnera.atv.common.bean.sport.toplist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompetitionListData {
    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object; it is
     * null until set.
     */
    public List<CompetionList> getCompetionList() {
        return competionList;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * CompetitionListData and needs one to be created.
     */
    public class CompetionList {
        private int competition_id;
        private String competition_name;
        private int competition_page_id;

        public int getCompetition_id() {
            return competition_id;
        }

        public String getCompetition_name() {
            return competition_name;
        }

        public int getCompetition_page_id() {
            return competition_page_id;
        }

        public int getIs_rank() {
            return is_rank;
        }

        /**
         * This is an ordinary field, though it is declared after its getter; it reads 0 when never
         * set.
         */
        private int is_rank;

        public void setCompetition_id(int competition_id) {
            this.competition_id = competition_id;
        }

        public void setCompetition_name(String competition_name) {
            this.competition_name = competition_name;
        }

        public void setCompetition_page_id(int competition_page_id) {
            this.competition_page_id = competition_page_id;
        }

        public void setIs_rank(int is_rank) {
            this.is_rank = is_rank;
        }
    }

    /**
     * Maps the JSON key "competition" onto this field, so renaming the field keeps parsing
     * working, but changing the key string breaks it.
     */
    @SerializedName("competition")
    private List<CompetionList> competionList;

    public int getSport_type_id() {
        return sport_type_id;
    }

    public String getSport_type_name() {
        return sport_type_name;
    }
    
    public void setCompetionList(List<CompetionList> competionList) {
        this.competionList = competionList;
    }

    public void setSport_type_id(int sport_type_id) {
        this.sport_type_id = sport_type_id;
    }

    public void setSport_type_name(String sport_type_name) {
        this.sport_type_name = sport_type_name;
    }

    /**
     * These fields sit below the methods that use them; as with the others, they default to 0 and
     * null.
     */
    private int sport_type_id;
    private String sport_type_name;
}
