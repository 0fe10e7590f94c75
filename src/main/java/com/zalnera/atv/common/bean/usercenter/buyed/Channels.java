/*
 * One channel with an id, cover picture, title and icon, all strings; it implements the same IBean
 * type as VideoBean, whose channels list holds these objects.
 */
package com.zalnera.atv.common.bean.usercenter.buyed;


/**
 * Response bean (filled by Gson).
 */
public class Channels implements IBean {
    private String id;
    private String coverPic;
    private String title;
    private String icon;

    public String getId() {
        return id;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
