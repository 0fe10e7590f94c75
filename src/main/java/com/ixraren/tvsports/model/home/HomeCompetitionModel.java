package com.ixraren.tvsports.model.home;

/**
 * Competitions of the sports home (RecyleCompetitionAdapter): each entry shown by its icon when
 * focused (hover_icon) and when not (leave_icon).
 */
public class HomeCompetitionModel {

    public static class DataBean {
        private String hover_icon;
        private String leave_icon;

        public String getHover_icon() {
            return hover_icon;
        }

        public String getLeave_icon() {
            return leave_icon;
        }
    }
}
