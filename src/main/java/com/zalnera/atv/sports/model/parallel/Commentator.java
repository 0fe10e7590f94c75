package com.zalnera.atv.sports.model.parallel;

import java.io.Serializable;

/**
 * A commentator of one program line in the parallel-match data: name, avatar and provider.
 */
public class Commentator implements Serializable {
    private String name;
    private String avatar;
    private String cp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }
}
