/*
 * Wraps a category answer in three levels: the model holds a root, the root holds one Epgcata, and
 * that category holds its title, its id and a list of competition title and id pairs. Each level
 * is built through its constructor and changed with fluent setters that return the same object. As
 * a BusinessError it always reports success, with no error flag, code 0, and a null id and
 * message.
 */
package com.ixraren.tvsports.model;

import com.ixraren.tvsports.feedback.BusinessError;

import java.util.List;

public class LiveCenterCompetionIdPairModel implements BusinessError {
    private LiveCenterCompetionIdPairRoot root;

    public LiveCenterCompetionIdPairModel(LiveCenterCompetionIdPairRoot root) {
        this.root = root;
    }

    public LiveCenterCompetionIdPairRoot getRoot() {
        return root;
    }

    public LiveCenterCompetionIdPairModel setRoot(LiveCenterCompetionIdPairRoot root) {
        this.root = root;
        return this;
    }

    @Override
    public boolean isErrorCode() {
        return false;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorId() {
        return null;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * Carries the single cata field. A null cata passes through unchecked, so readers of getCata
     * must handle it.
     */
    public static class LiveCenterCompetionIdPairRoot {
        private Epgcata cata;

        public LiveCenterCompetionIdPairRoot(Epgcata cata) {
            this.cata = cata;
        }

        public Epgcata getCata() {
            return cata;
        }

        public LiveCenterCompetionIdPairRoot setCata(Epgcata cata) {
            this.cata = cata;
            return this;
        }
    }
    public static class Epgcata {
        private String epgcatatitle;
        private String epgcataid;
        /**
         * The constructor and setCompetition store the caller's list itself, not a copy. Later
         * changes to that list show here, and the list may be null.
         */
        private List<LiveCenterCompetionIdPair> competition;

        public Epgcata(String epgcatatitle, String epgcataid, List<LiveCenterCompetionIdPair> competition) {
            this.epgcatatitle = epgcatatitle;
            this.epgcataid = epgcataid;
            this.competition = competition;
        }

        public List<LiveCenterCompetionIdPair> getCompetition() {
            return competition;
        }

        public String getEpgcataid() {
            return epgcataid;
        }

        public String getEpgcatatitle() {
            return epgcatatitle;
        }

        public Epgcata setCompetition(List<LiveCenterCompetionIdPair> competition) {
            this.competition = competition;
            return this;
        }

        public Epgcata setEpgcataid(String epgcataid) {
            this.epgcataid = epgcataid;
            return this;
        }

        public Epgcata setEpgcatatitle(String epgcatatitle) {
            this.epgcatatitle = epgcatatitle;
            return this;
        }
    }
}
