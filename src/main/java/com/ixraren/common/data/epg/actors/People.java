/*
 * Plain Serializable bean for a person card, with snake_case field names and a getter and setter
 * for each field; it holds only values.
 */
package com.ixraren.common.data.epg.actors;

import java.io.Serializable;

/**
 * A person's baike card: id (-1 when none was found), name, profession, gender, birth date and
 * place, portrait picture.
 */
public class People implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The -1 default survives only while setId is never called. BaiKeInfo's convertToPeople always
     * calls it, so a search answer without an id yields 0 there, not -1.
     */
    private int id = -1;
    private String title;
    private String prof;
    private String gender;
    /**
     * The birth date is kept as the text the answer gives, and nothing here parses it.
     */
    private String birth_date;
    private String birth_place;
    private String cover_pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProf() {
        return prof;
    }

    public void setProf(String prof) {
        this.prof = prof;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public void setBirth_place(String birth_place) {
        this.birth_place = birth_place;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }
}
