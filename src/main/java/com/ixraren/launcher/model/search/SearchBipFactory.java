/*
 * Holds one process-wide string recording which page or button a search was entered from, normally
 * one of the constants below. Callers set it, read it later and reset it back to PAGE_HOME through
 * the single eagerly created instance.
 */
package com.ixraren.launcher.model.search;

public class SearchBipFactory {
    private static final SearchBipFactory single = new SearchBipFactory();
    // 首页
    public static final String PAGE_HOME = "page_home";
    // 软件列表页
    public static final String PAGE_LIST = "page_list";
    // 应用商店
    public static final String PAGE_APPMARKET = "page_appmarket";
    // 语音搜索页
    public static final String PAGE_VOICE = "page_voice";
    // 搜索按钮
    public static final String SEARCH_BUTTON = "search_button";
    // 语音按钮
    public static final String VOICE_BUTTON = "voice_button";
    /**
     * Starts as PAGE_HOME and returns to it on reset. The setter accepts any string, including
     * null.
     */
    private String entranceId = PAGE_HOME;

    private SearchBipFactory() {
    }

    public static SearchBipFactory getInstance() {
        return single;
    }

    public void setSearchBipEntranceType(String type) {
        entranceId = type;
    }

    public String getSearchBipEntranceType() {
        return entranceId;
    }

    public void resetSearchBipEntranceType() {
        entranceId = PAGE_HOME;
    }
}
