package com.ixraren.common.data.epg.actors;

import com.ixraren.common.data.gson.VideoBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The person found by the baike search, the navigation tabs of their works (each tab's id is the
 * video type it groups) and the works themselves.
 */
public class PeopleResult implements Serializable {

    private static final long serialVersionUID = 1L;
    private People people;
    private ArrayList<Navigation> list_navigation;
    private ArrayList<VideoBaseInfo> list_video;

    public People getPeople() {
        return people;
    }

    public void setPeople(People people) {
        this.people = people;
    }

    public ArrayList<Navigation> getList_navigation() {
        return list_navigation;
    }

    public void setList_navigation(ArrayList<Navigation> list_navigation) {
        this.list_navigation = list_navigation;
    }

    public ArrayList<VideoBaseInfo> getList_video() {
        return list_video;
    }

    public void setList_video(ArrayList<VideoBaseInfo> list_video) {
        this.list_video = list_video;
    }

    /**
     * One works tab: the video type id it groups and its title.
     */
    public static class Navigation implements Serializable {

        private static final long serialVersionUID = 1L;
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Navigation [id=" + id + ", name=" + name + "]";
        }
    }
}
