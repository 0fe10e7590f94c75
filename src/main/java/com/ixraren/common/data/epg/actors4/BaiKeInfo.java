/*
 * Mirrors the nested person-search JSON as Serializable beans. The path runs from result to
 * peopleResult, then to the person and to a list of scoped video groups, each with navigation tabs
 * and videos. Fields are filled by Gson and exposed only through getters, with no setters, so this
 * shape is read-only once parsed. The two convert methods build fresh objects of the older People
 * and PeopleResult.Navigation types.
 */
package com.ixraren.common.data.epg.actors4;

import com.ixraren.common.data.epg.actors.People;
import com.ixraren.common.data.epg.actors.PeopleResult;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the person search (BaiKeFactory, uniSearch.api with searchType=1, Gson): the person
 * found and their works grouped by scope, each scope with its navigation tabs and videos.
 * BaiKeHelper turns it into the older ActorBaikeEpgInfo shape with convertToPeople and
 * converToNavigation.
 */
public class BaiKeInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private ResultBean result;

    /**
     * Each level may be null when the JSON leaves it out, since Gson leaves absent fields at their
     * defaults. A caller walking from result to peopleResult to people must check each step.
     */
    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private PeopleResultBean peopleResult;

        public PeopleResultBean getPeopleResult() {
            return peopleResult;
        }

        public static class PeopleResultBean implements Serializable {

            private static final long serialVersionUID = 1L;
            private PeopleBean people;
            private List<ScopedVideosListBean> scopedVideosList;

            public PeopleBean getPeople() {
                return people;
            }

            public List<ScopedVideosListBean> getScopedVideosList() {
                return scopedVideosList;
            }

            public static class PeopleBean implements Serializable {

                private static final long serialVersionUID = 1L;
                /**
                 * Field names are camelCase here, unlike the snake_case of People; convertToPeople
                 * matches the two spellings, birthDate to birth_date and so on.
                 */
                private int id;
                private String title;
                private String prof;
                private String gender;
                private String birthDate;
                private String birthPlace;
                private String coverPic;

                /**
                 * Builds a new People on each call and copies all seven fields across. Because
                 * setId is always called, an id missing from the answer becomes 0, overriding
                 * People's -1 default.
                 */
                public People convertToPeople() {
                    People people = new People();
                    people.setId(id);
                    people.setTitle(title);
                    people.setProf(prof);
                    people.setGender(gender);
                    people.setBirth_date(birthDate);
                    people.setBirth_place(birthPlace);
                    people.setCover_pic(coverPic);
                    return people;
                }
            }

            public static class ScopedVideosListBean implements Serializable {

                private static final long serialVersionUID = 1L;
                private List<NavigationBean> navigation;
                private List<VideosBean> videos;

                public List<NavigationBean> getNavigation() {
                    return navigation;
                }

                public List<VideosBean> getVideos() {
                    return videos;
                }

                public static class NavigationBean implements Serializable {

                    private static final long serialVersionUID = 1L;
                    private int id;
                    private String name;

                    /**
                     * Returns a new Navigation holding this tab's id and name unchanged, a fresh
                     * object on each call.
                     */
                    public PeopleResult.Navigation converToNavigation() {
                        PeopleResult.Navigation navigation = new PeopleResult.Navigation();
                        navigation.setId(id);
                        navigation.setName(name);
                        return navigation;
                    }
                }

                /**
                 * Video fields keep their JSON types (int id, double score, boolean vip, int type
                 * and vt), unlike the text fields of ChannelBean. No conversion for them is given
                 * here.
                 */
                public static class VideosBean implements Serializable {

                    private static final long serialVersionUID = 1L;
                    private int id;
                    private String title;
                    private String coverPic;
                    /**
                     * score is a double and reads 0.0 when missing, which cannot be told apart
                     * from a real score of zero.
                     */
                    private double score;
                    /**
                     * vip is a boolean, so an answer without it reads false.
                     */
                    private boolean vip;
                    private int type;
                    private int vt;

                    public int getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getCoverPic() {
                        return coverPic;
                    }

                    public double getScore() {
                        return score;
                    }

                    public boolean isVip() {
                        return vip;
                    }

                    public int getType() {
                        return type;
                    }

                    public int getVt() {
                        return vt;
                    }
                }
            }
        }
    }
}
