/*
 * Declares what a media-center search screen must implement: receiving first- and second-level
 * category lists, filter search results and category video lists, marking the selected category at
 * each level, and paired show and hide calls for the video list loader, the load-more indicator
 * and a general loading indicator.
 */
package com.zalnera.atv.search.view;

import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterSearchBean;
import com.zalnera.atv.common.bean.search.mediacenter.FirstCategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryBean;

import java.util.ArrayList;

public interface IMediaCenterView {
    public void setFirstCategoryData(ArrayList<FirstCategoryBean> categoryBeans);
    public void setSecondCategoryData(ArrayList<SecondCategoryBean> categoryBeans, String historyCategoryID, boolean isNewCreate);
    public void showFilterSearchResult(FilterSearchBean mFilterBean);
    public void addFilterSearchResult(FilterSearchBean mFilterBean);

    public void showVideoListLoading(boolean isFilterChange);
    public void showVideoLoadingMore();

    public void showCategoryVideoBeans(ArrayList<CategoryVideoBean> bean);

    /**
     * The hide calls carry a flag from the caller: whether focus should be requested, or whether
     * the covered load succeeded.
     */
    public void hideVideoListLoading(boolean needRequestFocus);
    public void hideVideoLoadingMore(boolean isSuccess);

    public void showCommonLoading();
    public void hideCommonLoading(boolean isSuccess);

    public void setFirstCategorySelected(FirstCategoryBean bean);
    public void setSecondCategorySelected(SecondCategoryBean bean);
}
