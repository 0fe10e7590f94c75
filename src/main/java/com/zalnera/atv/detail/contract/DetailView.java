/*
 * Contract that the detail page presenter uses to drive its screen. It covers moving selection and
 * focus within the row grid, posting work to that grid, installing the presenter selector, rows
 * and click listener, and setting the title, loading, full-screen and collected states. It also
 * returns the hosting DetailActivity, the overview widget and the presenter, and answers
 * playability, playing-mode and readiness queries.
 */
package com.zalnera.atv.detail.contract;

import com.zalnera.atv.common.t.ViewStateListener;
import com.zalnera.atv.detail.bean.PostToGridItemRunnable;
import com.zalnera.atv.detail.presenter.DetailPresenterSelector;
import com.zalnera.atv.detail.view.DetailActivity;
import com.zalnera.atv.detail.widget.DetailOverviewView;
import com.zalnera.atv.leanback.widget.EventData;
import com.zalnera.atv.leanback.widget.BaseOnItemViewClickedListener;

import java.util.List;

public interface DetailView extends ViewStateListener {

    void setSelection(int position, int smooth, int preItemTranslate);

    void setSelectionWithFocus(int position, int appendArrow, int preItemTranslate, boolean focusZoom);

    void postToGrid(PostToGridItemRunnable runnable);

    void setAdapter(DetailPresenterSelector selector);

    void setOnRowItemClickListener(BaseOnItemViewClickedListener<EventData> listener);

    boolean checkPlayable(String accessType, String price);

    void setRows(List<EventData> datas);

    void setTitle(String title);

    /**
     * Get activity context.
     */
    DetailActivity getActivityContext();

    /**
     * Get DetailOverview View.
     */
    DetailOverviewView getOverviewView();

    void setLoading(boolean b);

    boolean checkCollected(boolean isTrue);

    void setFullScreen(boolean isFullScreen);

    /**
     * Check player should display.
     */
    boolean isPlayingMode();

    DetailPresenter getPresenter();

    boolean isReady();

}
