/*
 * Defines page and operation names as string constants and a Page node naming one page with an
 * optional nested segment, so pages chain into a path. pageAviable rejects null pages and pages
 * whose name equals UNKOWN.
 */
package com.ixraren.common.data.dac;

/**
 * 页面
 *
 */
public class Page {

    /**
     * The UNKOWN default is overwritten by both constructors, even with null.
     */
    private String pageName = UNKOWN;
    public static final String UNKOWN = "unkown";

    /**主页*/
    public static final String HOME = "home";

    /**直播*/
    public static final String LIVE = "live";

    /**体育*/
    public static final String TV_SPORTS = "sports";

    /**栏目*/
    public static final String CATE = "category";
    public static final String SPECIAL_CATE = "specialCate";//专题列表分页

    /**我的*/
    public static final String ACCOUNT = "account";

    /**商城*/
    public static final String STORE = "store";

    /**搜索*/
    public static final String SEARCH = "search";

    /**详情*/
    public static final String DETAIL = "detail";
    public static final String SPECIAL_DETAIL = "specialDetail";//专题详情页
    public static final String SPORT_COLLECTION_DETAIL = "sportCollectionDetail";//体育合集详情页

    /**播放*/
    public static final String PLAYER = "player";

    /**历史*/
    public static final String HISTORY = "history";

    /**追剧*/
    public static final String CHASE = "chase";

    /**设置*/
    public static final String SETTING = "setting";

    /**意见反馈*/
    public static final String FEEDBACK = "feedback";

    /**关于*/
    public static final String ABOUT = "about";

    /**直播*/
    public static final String SPORT_LIVE = "sportLive";//体育直播

    /**体育合集页*/
    public static final String SPORT_COLLECTION = "sportCollection";

    /**
     * A page with a null name passes this check, since only the exact UNKOWN string is rejected.
     */
    public static boolean pageAviable(Page page) {
        return page != null && !UNKOWN.equals(page.getPageName());
    }

    /**
     * Dotted names for modules within the home page.
     */
    public static final String HOME_I = "home.i";//Icon 图标列表
    public static final String HOME_RECOMMEND = "home.recommend";//推荐
    public static final String HOME_LIVE = "home.live";//直播模块
    public static final String HOME_CATE = "home.cate";//栏目首页
    public static final String HOME_SET = "home.setting";//设置

    //操作
    public static final String OP_PLAY = "play";//播放
    public static final String OP_PURCHASE = "purchase";//购买
    public static final String OP_SUBSCRIBE = "subscribe";//预约
    public static final String OP_SELECT = "select";// 选择

    /**
     * Nested page below this one, null when built with the single-name constructor.
     */
    private Page pageSegment;

    public Page(String pageName, Page page) {
        this.pageName = pageName;
        this.pageSegment = page;
    }

    public Page(String pageName) {
        this.pageName = pageName;
        this.pageSegment = null;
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
}
