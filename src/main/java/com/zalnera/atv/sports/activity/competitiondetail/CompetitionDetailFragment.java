/*
 * Shows a competition detail page through the home template fragment, taking its page data from
 * the hosting CompetitionDetailActivity instead of looking it up by page id. updatePageBackground
 * copies that data into pageParams and then refreshes the page. onViewCreated turns off both left
 * and right page flipping on the list. The page counts as visible once its view exists.
 */
package com.zalnera.atv.sports.activity.competitiondetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnera.atv.sports.activity.CompetitionDetailActivity;
import com.zalnera.atv.sports.activity.home.HomeTempleBaseFragment;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;

public class CompetitionDetailFragment extends HomeTempleBaseFragment {

    /**
     * Returns a bare instance with no page params; they are filled only later, by
     * updatePageBackground.
     */
    public static CompetitionDetailFragment refreshOnConfigChange() {
        return new CompetitionDetailFragment();
    }

    // 用当前页面数据填充页面参数，然后刷新页面
    public void updatePageBackground() {
        HomeNavigationPageDataBean focusedPageData = getPageData2();

        // When no page data is available, pageParams is left as it was but the refresh below still
        // runs.
        if (focusedPageData != null) {
            pageParams.put("KEY_PAGE_ID", focusedPageData.getPage_id());
            pageParams.put("KEY_PAGE_INDEX", focusedPageData.getPage_index());
            pageParams.put("KEY_PAGE_TITLE", focusedPageData.getPage_name());
            // The inactivity index is always "0" here.
            pageParams.put("KEY_INDEX_INACTIVITY", String.valueOf(0));
            pageParams.put("KEY_PAGE_TEMPLATE_TYPE", focusedPageData.getPage_template_type());
        }
        refreshPageData();
    }

    @Override
    protected HomeNavigationPageDataBean getPageData2() {

        // Fetched lazily and cached in pageData. While the fragment is detached the result stays
        // null and the fetch is retried on the next call. The cast requires the host to be a
        // CompetitionDetailActivity.
        if (pageData == null) {
            if (getActivity() != null) {
                pageData = ((CompetitionDetailActivity) getActivity()).getPageData();
            }
        }

        return pageData;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setRightFlipPages(false);
        mRecyclerView.setLeftFlipPages(false);
    }


    @Override
    protected boolean isPageVisible() {
        // Visibility depends only on viewInited, not on any page position.
        return viewInited;
    }

    @Override
    public int getFlipDirection() {
        // This is the same value HomeBaseFragment returns when there is only one navigation page.
        return 3;
    }

}
