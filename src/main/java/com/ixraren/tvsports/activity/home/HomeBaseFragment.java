/*
 * A home page fragment that finds its page data in HomeActivity by the page id in its parameters,
 * and picks a flip direction from its position among the navigation pages.
 */
package com.ixraren.tvsports.activity.home;

import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;

import java.util.Map;

public class HomeBaseFragment extends HomeTempleBaseFragment {

    public static HomeBaseFragment newInstance(Map<String, String> params) {
        HomeBaseFragment fragment = new HomeBaseFragment();
        // Parameters are stored before the fragment is attached, so the page lookup can run later.
        fragment.addPageParams(params);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getPageData2() != null ? getPageData2().getPage_name() : super.getTitle();
    }

    @Override
    protected HomeNavigationPageDataBean getPageData2() {
        if (pageData == null && getActivity() != null) {
            String pageId = pageParams.get("KEY_PAGE_ID");
            // The lookup happens once; later calls reuse the cached pageData.
            pageData = ((HomeActivity)getActivity()).findNavigationPage(pageId);
        }
        return pageData;
    }

    @Override
    public int getFlipDirection() {
        // With 4 pages, index 0 gives 1, index 3 gives 2 (--pageCount makes 3), and index 1 or 2
        // gives 0; a single page gives 3.
        int pageCount = ((HomeActivity) getActivity()).getNavigationPageCount();
        return pageCount == 1 ? 3
                : getInactivityIndex() == 0 ? 1
                : getInactivityIndex() == --pageCount ? 2
                : 0;
    }

}
