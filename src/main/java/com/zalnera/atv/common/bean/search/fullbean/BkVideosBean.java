/*
 * Holds one search result entry as typed fields, each with a plain getter and setter and no logic,
 * plus a nested PpSourceBean that groups a MainVideosBean list with an untyped short-video list.
 * Each setter stores the reference it is given, and each getter hands back that same reference. A
 * list that a caller changes after setActors or setPpSource therefore changes inside the bean too.
 * Until set, values stay at Java defaults: null for objects and 0 for ints.
 */
package com.zalnera.atv.common.bean.search.fullbean;

import com.zalnera.atv.common.bean.ActorsBean;

import java.util.List;

public class BkVideosBean {

    /**
     * Holds ActorsBean entries, the same element type that directors uses; it is null until
     * setActors is called.
     */
    private List<ActorsBean> actors;
    private String alias;
    private String areas;
    private String bkKey;
    private String bkTitle;
    private String bkTitleEn;
    private int bkType;
    private String coverPic;
    private String description;
    private List<ActorsBean> directors;
    private int infoId;
    /**
     * Nested holder for this entry's video lists. It is null until set, so reading
     * getPpSource().getMainVideos() needs a null check at both levels.
     */
    private PpSourceBean ppSource;
    private int type;
    private int years;
    /**
     * The element type is left open as List<?>, so readers get Object elements and must check or
     * cast each one. The same holds for shortVideos in PpSourceBean.
     */
    private List<?> otherSource;

    public List<ActorsBean> getActors() {
        return actors;
    }

    public void setActors(List<ActorsBean> actors) {
        this.actors = actors;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getBkKey() {
        return bkKey;
    }

    public void setBkKey(String bkKey) {
        this.bkKey = bkKey;
    }

    public String getBkTitle() {
        return bkTitle;
    }

    public void setBkTitle(String bkTitle) {
        this.bkTitle = bkTitle;
    }

    public String getBkTitleEn() {
        return bkTitleEn;
    }

    public void setBkTitleEn(String bkTitleEn) {
        this.bkTitleEn = bkTitleEn;
    }

    public int getBkType() {
        return bkType;
    }

    public void setBkType(int bkType) {
        this.bkType = bkType;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ActorsBean> getDirectors() {
        return directors;
    }

    public void setDirectors(List<ActorsBean> directors) {
        this.directors = directors;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public PpSourceBean getPpSource() {
        return ppSource;
    }

    public void setPpSource(PpSourceBean ppSource) {
        this.ppSource = ppSource;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public List<?> getOtherSource() {
        return otherSource;
    }

    public void setOtherSource(List<?> otherSource) {
        this.otherSource = otherSource;
    }

    /**
     * A static nested class, so it can be created without a BkVideosBean instance. It only keeps
     * the two list references it is given.
     */
    public static class PpSourceBean {

        private List<MainVideosBean> mainVideos;
        private List<?> shortVideos;

        public List<MainVideosBean> getMainVideos() {
            return mainVideos;
        }

        public void setMainVideos(List<MainVideosBean> mainVideos) {
            this.mainVideos = mainVideos;
        }

        public List<?> getShortVideos() {
            return shortVideos;
        }

        public void setShortVideos(List<?> shortVideos) {
            this.shortVideos = shortVideos;
        }
    }
}
