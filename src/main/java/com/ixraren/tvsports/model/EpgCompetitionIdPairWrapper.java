/*
 * Groups the competitions of one sport type. sport_type_id and sport_type_name describe the sport,
 * and competition lists its entries, each pairing a competition id with a name, a page id and an
 * is_rank value. No field carries a serialization annotation, so under name-based JSON mapping the
 * snake_case field names are the keys they bind to; renaming a field changes the key it reads.
 */
package com.ixraren.tvsports.model;

import java.util.List;

public class EpgCompetitionIdPairWrapper {
    /**
     * Stays null until set, so code that iterates it must check for null first.
     */
    private List<EpgCompetitionIdPair> competition;
    private int sport_type_id;
    private String sport_type_name;

    public List<EpgCompetitionIdPair> getCompetition() {
        return competition;
    }

    public int getSport_type_id() {
        return sport_type_id;
    }

    public String getSport_type_name() {
        return sport_type_name;
    }

    public void setCompetition(List<EpgCompetitionIdPair> competition) {
        this.competition = competition;
    }

    public void setSport_type_id(int sport_type_id) {
        this.sport_type_id = sport_type_id;
    }

    public void setSport_type_name(String sport_type_name) {
        this.sport_type_name = sport_type_name;
    }


    /**
     * Static nested, so it can be created without a wrapper instance; its int fields default to 0
     * when they are not set.
     */
    public static class EpgCompetitionIdPair{
        private int competition_id;
        private String competition_name;
        private int competition_page_id;
        private int is_rank;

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
}
