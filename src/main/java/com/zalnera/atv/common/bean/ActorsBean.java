package com.zalnera.atv.common.bean;


/**
 * Response bean (filled by Gson).
 */
public class ActorsBean {
    private String title;
    private String coverPic;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getId() {
        return id;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }
}
