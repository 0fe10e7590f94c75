/*
 * Mirrors Page for third-party reporting: page names carry the "page_atv_" prefix, e.g. HOME is
 * "page_atv_home", and each node can point to a nested ThirdPage segment. pageAviable rejects null
 * pages and the prefixed unknown name.
 */
package com.ixraren.common.data.dac;

/**
 * 页面
 *
 */
public class ThirdPage{
    public static final String PREFIX = "page_atv_";

    /**
     * The default is replaced by both constructors, even with null.
     */
    private String pageName = UNKOWN;
    public static final String UNKOWN = PREFIX + "unkown";

    /**首页*/
    public static final String HOME = PREFIX + "home";

    /**搜索*/
    public static final String SEARCH = PREFIX + "search";

    /**播放*/
    public static final String PLAYER = PREFIX + "player";

    /**历史*/
    public static final String HISTORY = PREFIX + "history";

    /**我的*/
    public static final String ACCOUNT = PREFIX + "account";

    /**商城*/
    public static final String STORE = PREFIX + "store";

    /**详情*/
    public static final String DETAIL = PREFIX + "detail";
    /**列表*/
    public static final String LIST = PREFIX + "list";

    /**专题分页**/
    public static final String SPECIAL_CATE = PREFIX + "specialCate";
    public static final String SPECIAL_DETAIL = PREFIX + "specialDetail";//专题详情页

    /**
     * Only the prefixed "page_atv_unkown" is rejected, so a bare Page.UNKOWN name counts as
     * available here.
     */
    public static boolean pageAviable(ThirdPage page) {
        return page != null && !UNKOWN.equals(page.getPageName());
    }


    /**
     * Nested page below this one, null when built with the single-name constructor.
     */
    private ThirdPage thirdPageSegment;

    public ThirdPage(String pageName, ThirdPage thirdPageSegment) {
        this.pageName = pageName;
        this.thirdPageSegment = thirdPageSegment;
    }

    public ThirdPage(String pageName) {
        this.pageName = pageName;
        this.thirdPageSegment = null;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public ThirdPage getThirdPageSegment() {
        return thirdPageSegment;
    }

    public void setThirdPageSegment(ThirdPage thirdPageSegment) {
        this.thirdPageSegment = thirdPageSegment;
    }
}
