/*
 * A page fragment shown inside CompetitionDetailActivity that takes its page data straight from
 * that activity, turns off sideways page flipping, and on stopPageAction copies the page's fields
 * into pageParams before calling refreshData.
 */
package com.ixraren.tvsports.activity.competitiondetail;

import android.os.Bundle;
import android.view.View;

import com.ixraren.tvsports.activity.CompetitionDetailActivity;
import com.ixraren.tvsports.activity.StatusBarActivity;
import com.ixraren.tvsports.activity.home.HomeTempleBaseFragment;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;

public class CompetitionDetailFragment extends HomeTempleBaseFragment {

    /**
     * Returns a fresh instance with no page parameters; the page data is fetched later from the
     * host activity through getPageData2.
     */
    public static CompetitionDetailFragment updateRefreshState() {
        return new CompetitionDetailFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar is adjusted only when the host is a StatusBarActivity.
        if (getActivity() != null && getActivity() instanceof StatusBarActivity) {
            ((StatusBarActivity) getActivity()).setStatusBarAfterLayout(mRecyclerView);
        }
        mRecyclerView.setRightFlipPages(false);
        mRecyclerView.setLeftFlipPages(false);
    }

    @Override
    protected HomeNavigationPageDataBean getPageData2() {
        // The bean is fetched once and cached in pageData; a host that is not a
        // CompetitionDetailActivity makes the cast throw ClassCastException.
        if (pageData == null && getActivity() != null) {
            pageData = ((CompetitionDetailActivity)getActivity()).getPageData();
        }
        return pageData;
    }

    public void stopPageAction() {
        HomeNavigationPageDataBean bean = getPageData2();
        if (bean != null) {
            pageParams.put("KEY_PAGE_ID", bean.getPage_id());
            pageParams.put("KEY_PAGE_INDEX", bean.getPage_index());
            pageParams.put("KEY_PAGE_TITLE", bean.getPage_name());
            // The inactivity index is always recorded as "0".
            pageParams.put("KEY_INDEX_INACTIVITY", String.valueOf(0));
            pageParams.put("KEY_PAGE_TEMPLATE_TYPE", bean.getPage_template_type());
        }
        // Runs even when no page data was found, with pageParams left as they were.
        refreshData();
    }

    @Override
    public int getFlipDirection() {
        // The same value HomeBaseFragment returns when there is only one navigation page.
        return 3;
    }

    @Override
    protected boolean isVisibleAndInited() {
        return viewInited;
    }
}
