/*
 * Names pages and page operations with string constants, and lets a Page link to another Page
 * through pageSegment to form a chain of nested segments. pageAviable checks that a page exists
 * and is not the UNKOWN placeholder. Both fields are mutable through setters, so a chain can be
 * renamed or relinked after it is built.
 */
package com.zalnera.androidxl.dac;

/**
 * 描述:页面类</br>
 */
public class Page {
    public static final String DETAIL = "detail";
    public static final String PLAYER = "player";
    public static final String SPECIAL_DETAIL = "specialDetail";
    public static final String STORE = "store";

    public static final String ABOUT = "about";
    public static final String ACCOUNT = "account";
    public static final String CATE = "category";
    public static final String CHASE = "chase";
    public static final String FEEDBACK = "feedback";
    public static final String HISTORY = "history";
    public static final String HOME = "home";
    public static final String LIVE = "live";
    /**
     * Dotted names are fixed literals; nothing here builds them from HOME plus a segment.
     */
    public static final String HOME_I = "home.i";
    public static final String HOME_CATE = "home.cate";
    public static final String HOME_LIVE = "home.live";
    public static final String HOME_RECOMMEND = "home.recommend";
    public static final String HOME_SET = "home.setting";
    public static final String SETTING = "setting";
    public static final String SEARCH = "search";
    public static final String SPECIAL_CATE = "specialCate"; // 特色栏目
    public static final String TV_SPORTS = "sports"; // 体育频道

    public static final String SPORT_LIVE = "sportLive";
    public static final String SPORT_COLLECTION = "sportCollection";
    public static final String SPORT_COLLECTION_DETAIL = "sportCollectionDetail";

    // 页面-操作
    public static final String OP_SELECT = "select"; // 选择（包括焦点和点击click）
    public static final String OP_SUBSCRIBE = "subscribe"; // 订阅
    public static final String OP_PURCHASE = "purchase"; // 购买
    public static final String OP_PLAY = "play"; // 播放

    /**
     * Placeholder name that pageAviable treats as "no page".
     */
    public static final String UNKOWN = "unkown";

    private String pageName;
    private Page pageSegment;

    /**
     * A page with no nested segment; getPageSegment returns null until one is set.
     */
    public Page(String pageName) {
        this.pageName = pageName;
        this.pageSegment = null;
    }

    public Page(String pageName, Page pageSegment) {
        this.pageName = pageName;
        this.pageSegment = pageSegment;
    }

    /**
     * Returns false for null or for the name "unkown". A page whose name is null counts as
     * available, because UNKOWN.equals(null) is false.
     */
    public static boolean pageAviable(Page page) {
        if (page != null && !UNKOWN.equals(page.getPageName())) {
            return true;
        }
        return false;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public Page getPageSegment() {
        return pageSegment;
    }

    /**
     * Replaces the link to the nested segment; passing null turns the page back into a leaf.
     */
    public void setPageSegment(Page pageSegment) {
        this.pageSegment = pageSegment;
    }
}
