package com.zalnera.atv.usercenter.store;

/**
 * State of the history page's "hide finished" filter, kept for the app's lifetime so the page
 * restores it on its next visit (HistoryFragment).
 */
public class HistoryFilterStore {

    private static boolean filterEnd;

    public static boolean isFilterEnd() {
        return filterEnd;
    }

    public static void setFilterEnd(boolean filterEnd) {
        HistoryFilterStore.filterEnd = filterEnd;
    }
}
