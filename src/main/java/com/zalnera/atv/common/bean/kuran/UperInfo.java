/*
 * Holds one profile from the answer: a picture, a name, an actor id, a video count kept as text,
 * and a list of category strings; there are no setters, so values come from parsing.
 */
package com.zalnera.atv.common.bean.kuran;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class UperInfo {
    private String picture;
    private String name;
    private String videoCount;
    private String actorId;
    private List<String> categories;

    public String getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public String getActorId() {
        return actorId;
    }

    public List<String> getCategories() {
        return categories;
    }
}
