/*
 * Describes a person related to a search: title, birthDate, birthPlace, prof, coverPic and
 * description, all kept as strings.
 */
package com.zalnera.atv.common.bean.search.fullbean;


/**
 * Response bean (filled by Gson).
 */
public class PeoplesRelatedBean {
    /**
     * Kept as a raw string; no date parsing happens here.
     */
    private String birthDate;
    private String birthPlace;
    private String title;
    private String prof;
    private String coverPic;
    private String description;

    public String getBirthDate() {
        return birthDate;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getTitle() {
        return title;
    }

    public String getProf() {
        return prof;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getDescription() {
        return description;
    }
}
