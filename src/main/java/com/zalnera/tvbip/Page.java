/*
 * Names a page for event logging, with an optional second Page held as a segment, plus string
 * constants for page and operation names. BipManager reads only the name, through getPageName.
 */
package com.zalnera.tvbip;

public class Page {
    private String pageName;
    private Page pageSegment;

    /**
     * Placeholder name that pageAviable rejects.
     */
    public static final String UNKOWN = "unkown";
    public static final String HOME = "home";
    public static final String ABOUT = "about";
    public static final String LIVE = "live";
    public static final String SEARCH = "search";
    public static final String HISTORY = "history";
    public static final String SETTING = "setting";
    public static final String CATE = "category";
    public static final String CHASE = "chase";
    public static final String ACCOUNT = "account";
    public static final String PLAYER = "player";
    public static final String DETAIL = "detail";
    public static final String STORE = "store";
    public static final String OP_PURCHASE = "purchase";
    public static final String OP_SELECT = "select";
    public static final String OP_SUBSCRIBE = "subscribe";
    public static final String OP_PLAY = "play";
    public static final String FEEDBACK = "feedback";
    public static final String HOME_CATE = "home.cate";
    public static final String HOME_SET = "home.setting";
    public static final String HOME_I = "home.i";
    public static final String HOME_RECOMMEND = "home.recommend";
    public static final String HOME_LIVE = "home.live";
    public static final String TV_SPORTS = "sports";
    public static final String SPORT_COLLECTION = "sportCollection";
    public static final String SPORT_COLLECTION_DETAIL = "sportCollectionDetail";
    public static final String SPORT_LIVE = "sportLive";
    public static final String SPECIAL_DETAIL = "specialDetail";
    public static final String SPECIAL_CATE = "specialCate";
    /**
     * pageSegment may be null, as the one-argument constructor sets it.
     */
    public Page(String pageName,Page pageSegment) {
        this.pageName = pageName;
        this.pageSegment = pageSegment;
    }

    public Page(String pageName) {
        this.pageName = pageName;
        this.pageSegment =null;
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

    public void setPageSegment(Page pageSegment) {
        this.pageSegment = pageSegment;
    }

    /**
     * True for any non-null page whose name is not unkown, including a page whose name is null.
     */
    public static boolean pageAviable(Page page){
        return page!=null&&!UNKOWN.equals(page.getPageName());
    }
}
