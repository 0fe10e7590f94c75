package com.ixraren.tvsports.activity.home;

/**
 * One tab of the home navigation bar: the page's title, template type, tab images and page id.
 */
public class NavigationItem {
    private final String title;
    private final String type;
    private final String normalImageUrl;
    private final String focusedImageUrl;
    private final String pageId;

    public NavigationItem(String title, String type, String normalImageUrl, String focusedImageUrl, String pageId) {
        this.title = title;
        this.type = type;
        this.normalImageUrl = normalImageUrl;
        this.focusedImageUrl = focusedImageUrl;
        this.pageId = pageId;
    }

    /** A tab with only its title and template type (the home page's navigation). */
    public NavigationItem(String title, String type) {
        this(title, type, null, null, null);
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getNormalImageUrl() {
        return normalImageUrl;
    }

    public String getFocusedImageUrl() {
        return focusedImageUrl;
    }

    public String getPageId() {
        return pageId;
    }
}
