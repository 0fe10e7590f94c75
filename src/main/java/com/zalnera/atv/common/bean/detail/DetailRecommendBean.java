/*
 * Holds three recommendation lists for a detail page, similar, guessyoulike and cooperation, all
 * made of the same SimilarBean item. Each item gives a numeric video id, a cover, title, episode
 * and update text, the vt and videostatus numbers and an icon. Only the cover has a setter, so
 * every other item field comes from parsing.
 */
package com.zalnera.atv.common.bean.detail;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class DetailRecommendBean {
    /**
     * Each of the three lists is null when the answer omits it.
     */
    private List<DetailRecommendBean.SimilarBean> similar;
    private List<DetailRecommendBean.SimilarBean> guessyoulike;
    private List<DetailRecommendBean.SimilarBean> cooperation;

    public List<DetailRecommendBean.SimilarBean> getSimilar() {
        return similar;
    }

    public List<DetailRecommendBean.SimilarBean> getGuessyoulike() {
        return guessyoulike;
    }

    public List<DetailRecommendBean.SimilarBean> getCooperation() {
        return cooperation;
    }

    public void setGuessyoulike(List<DetailRecommendBean.SimilarBean> guessyoulike) {
        this.guessyoulike = guessyoulike;
    }

    public void setCooperation(List<DetailRecommendBean.SimilarBean> cooperation) {
        this.cooperation = cooperation;
    }

    /**
     * The double cast through Object has no effect at run time, because SimilarBean and
     * DetailRecommendBean.SimilarBean name the same nested type; the list reference is stored as
     * given.
     */
    public void setSimilar(List<SimilarBean> similar) {
        this.similar = (List<DetailRecommendBean.SimilarBean>) (Object) similar;
    }

    /**
     * vt and videostatus are ints here, so a text value in the answer would not fit these fields.
     */
    public static class SimilarBean {
        private int videoid;
        private String coverpic;
        private String title;
        private String episode;
        private String updateinfo;
        private int vt;
        private int videostatus;
        private String icon;

        public int getVideoid() {
            return videoid;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public String getTitle() {
            return title;
        }

        public String getEpisode() {
            return episode;
        }

        public String getUpdateinfo() {
            return updateinfo;
        }

        public int getVt() {
            return vt;
        }

        public int getVideostatus() {
            return videostatus;
        }

        public String getIcon() {
            return icon;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

    }
}
