package com.zalnera.atv.sports.model.home;

/**
 * Competitions of the sports home; each entry a competition shown by its title.
 */
public class HomeCompetitionModel {

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
