/*
 * Mutable card record filled one field at a time through its setters, with no constructor
 * arguments and no validation. Any field left unset keeps its Java default: null for the strings
 * and 0 for id and aspectRatio.
 */
package com.ixraren.launcher.androidtv;

/**
 * One card MockMovieService builds from the navigation feed.
 */
public final class Movie {
    private long id;
    private String title;
    private String description;
    private String studio;
    private String category;
    private String backgroundImageUrl;
    private int aspectRatio;
    private String action_uri;

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * The setter keeps the field's underscored name as it stands, so callers use setAction_uri.
     */
    public void setAction_uri(String action_uri) {
        this.action_uri = action_uri;
    }
}
