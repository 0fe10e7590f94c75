/*
 * Callbacks through which the category presenter, built with this view, updates the media center
 * screen. They cover showing first- and second-level categories and their selection, filling,
 * appending to or resetting the video list, and switching the loading, filter and container state.
 */
package com.zalnera.atv.search.view;

import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterSearchBean;
import com.zalnera.atv.common.bean.search.mediacenter.FirstCategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryBean;

import java.util.ArrayList;
import java.util.List;

public interface MediaCenterView {
    void hideContent();
    void refreshVideoList();
    void showVideoFilter(FilterSearchBean filterSearchBean);
    void updateFirstCategory(FirstCategoryBean data);
    void updateSecondCategory(SecondCategoryBean data);
    void showVideos(ArrayList data);
    void showFirstCategories(ArrayList<FirstCategoryBean> firstCategories);
    void setLoadingState(boolean state);
    void setFilterVisible(boolean autoShow);
    void showCategoryVideos(List<CategoryVideoBean> data);
    void setVideoListVisible(boolean visible);
    /**
     * In MediaCenterActivity, true hides the container and false shows it, as the parameter name
     * gone suggests.
     */
    void setContainerVisible(boolean gone);
    void showSecondCategories(ArrayList<SecondCategoryBean> data,String name,boolean showFilter);
    void resetVideoFilter(FilterSearchBean filterSearchBean);
}
