package com.zalnera.atv.sports.activity.home;

/**
 * Event a home holder posts about the small video window: the action (0 show, 1 focused, 2
 * unfocused), the page type it comes from and an optional extra ("carouse" from the carousel
 * window).
 */
public class HomeGridItem {
    private final int spanSize;
    private final int itemType;
    private final String content;

    protected HomeGridItem(int spanSize, int itemType) {
        this(spanSize, itemType, null);
    }

    protected HomeGridItem(int spanSize, int itemType, String content) {
        this.spanSize = spanSize;
        this.itemType = itemType;
        this.content = content;
    }

    /** The action: 0 show the window, 1 a window holder gained focus, 2 it lost focus. */
    public int getAction() {
        return spanSize;
    }

    /** The page type of the posting holder. */
    public int getEventType() {
        return itemType;
    }

    public String getExtra() {
        return content;
    }
}
