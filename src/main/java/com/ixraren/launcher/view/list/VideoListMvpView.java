/*
 * Operations the list screen offers to the code that drives it: it supplies catalog and CMS
 * identifiers, shows titles, refreshes the list and the left filter panel, and toggles row lines,
 * loading and error indicators and the menu. It also moves focus in the left panel and receives
 * the layout manager and VideoListAdapter to set up its RecyclerView.
 */
package com.ixraren.launcher.view.list;

import android.support.v7.widget.RecyclerView;

import com.ixraren.common.data.gson.epg.list.EpgListFilterObj;
import com.ixraren.launcher.mvpview.IMvpView;

import java.util.List;

public interface VideoListMvpView extends IMvpView {


    String getCmsId();

    String getCatalogParam();

    String getType();

    String getCatagoryId();
    String getCatalogName();

    /** 设置标题 */
    void setTitle(String title);

    /** 设置副标题 */
    void setSubTitle(String subTitle);

    /** 设置刷新ui */
    void reloadSetUi();

    void notifyListSetUI();

    void notifyLeftFilterListSet(List<EpgListFilterObj.ItemValues> filterOut);

    void resetRowLines();
    void setRowLines();

    void hidePbCenter();
    void showPBCenter();
    void showRightError();
    void hideRightError();
    void showRightLoading();
    void hideRightLoading();
    void handleError(int nResultError);


    /**
     * Return true if the RecyclerView is completely displaying the last item.
     *
     * @return True if the RecyclerView is completely displaying the last item.
     */
    boolean isRecyclerViewBottom();

    void requestLeftIndexFocus(String name);

    void setIsCanShowMenu(boolean isCanShow);

    void initRecycleView(RecyclerView.LayoutManager layoutManager, VideoListAdapter videoListAdapter);

    void requestLeftSelectFocus();

    void requestLeftAllFocus();
}
