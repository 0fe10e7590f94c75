/*
 * Home navigation page fragment. It resolves its page data from HomeActivity by the KEY_PAGE_ID
 * param, uses the page name as its sport name, and picks a flip direction from its position among
 * the navigation pages.
 */
package com.zalnera.atv.sports.activity.home;

import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;

import java.util.Map;

public class HomeBaseFragment extends HomeTempleBaseFragment {


    /**
     * The params are added here, before attach, so getPageData2 can read KEY_PAGE_ID later.
     */
    public static HomeBaseFragment newInstance(Map<String, String> pageParams) {
        HomeBaseFragment fragment = new HomeBaseFragment();
        fragment.addPageParams(pageParams);
        return fragment;
    }


    @Override
    public String getSportName() {
        return getPageData2() != null ? getPageData2().getPage_name() : super.getSportName();
    }

    @Override
    protected HomeNavigationPageDataBean getPageData2() {

        // Looked up once and cached. While detached it stays null and getSportName falls back to
        // super.
        if (pageData == null) {
            if (getActivity() != null) {
                String pageId = pageParams.get("KEY_PAGE_ID");
                pageData = ((HomeActivity) getActivity()).getNavigationPageById(pageId);
            }
        }

        return pageData;
    }

    @Override
    public int getFlipDirection() {
        // Requires an attached HomeActivity host. With five pages, index 0 gives 1, index 4 gives
        // 2 and index 2 gives 0. A single page gives 3.
        int pageCount = ((HomeActivity) getActivity()).getNavigationPageCount();
        if (pageCount == 1) { // 翻页
            return 3;
        } else {
            return getInactivityIndex() == 0 ? 1 :
                          getInactivityIndex() == pageCount - 1 ? 2 : 0;
        }
    }
}
