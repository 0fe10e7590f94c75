package com.zalnera.atv.sports.model;

/**
 * A team's name and its icons: pc_icon (preferred) and icon.
 */
public class TeamIconBean {
    private String name;
    private String icon;
    private String pc_icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPc_icon() {
        return pc_icon;
    }
}
