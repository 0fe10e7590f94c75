/*
 * Holds one actor entry of a response; after parsing, only the cover picture can be replaced.
 */
package com.zalnera.atv.common.bean;


/**
 * Response bean (filled by Gson).
 */
public class ActorsBean {
    private String title;
    private String coverPic;
    private int id;

    public String getTitle() {
        return title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public int getId() {
        return id;
    }

    /**
     * Lets a caller swap in another cover picture after Gson has filled the object.
     */
    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }
}
