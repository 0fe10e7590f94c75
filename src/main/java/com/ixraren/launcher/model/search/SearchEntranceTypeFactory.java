/*
 * Keeps one process-wide integer entrance type, shared by every caller through getInstance. It
 * starts at 1 and returns to 1 on reset.
 */
package com.ixraren.launcher.model.search;

public class SearchEntranceTypeFactory {
    private static final SearchEntranceTypeFactory single = new SearchEntranceTypeFactory();
    private int epgId = 1;

    private SearchEntranceTypeFactory() {
    }

    public static SearchEntranceTypeFactory getInstance() {
        return single;
    }

    public void setSearchEntranceType(int type) {
        epgId = type;
    }

    public int getSearchEntranceType() {
        return epgId;
    }

    public void resetSearchEntranceType() {
        epgId = 1;
    }
}
