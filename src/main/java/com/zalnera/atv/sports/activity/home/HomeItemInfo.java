/*
 * Holds a row's view type plus an optional title, page key, action and label. The two static
 * factories build it, and neither one sets pageKey.
 */
package com.zalnera.atv.sports.activity.home;

public class HomeItemInfo {
    public int viewType;
    public String title;
    public String pageKey;
    public String action;
    public String label;

    protected HomeItemInfo(int viewType) {
        this.viewType = viewType;
    }

    public static HomeItemInfo createWithType(int viewType) {
        HomeItemInfo itemInfo = new HomeItemInfo(viewType);
        return itemInfo;
    }

    /**
     * Fills title, action and label and leaves pageKey null; callers can set pageKey through its
     * public field.
     */
    public static HomeItemInfo createWithDetails(int viewType,
                                                 String title,
                                                 String action,
                                                 String label) {
        return new HomeItemInfo(viewType, title, action, label);
    }

    protected HomeItemInfo(int viewType,
                        String title,
                        String action,
                        String label) {
        this.viewType = viewType;
        this.title = title;
        this.action = action;
        this.label = label;
    }
}
