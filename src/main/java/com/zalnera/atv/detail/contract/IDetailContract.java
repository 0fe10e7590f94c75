/*
 * Declares the view/presenter contract for the video detail screen. IDetailView exposes row
 * display, item selection, focus, overview visibility and playback state, while IDetailPresenter
 * loads data, owns the rows and handles series selection. The view hands out its presenter through
 * getPresenter, and the presenter is typed to this view through ICommonPresenter's generic
 * parameter. The row type constants label each content row, and both sides must agree on them.
 */
package com.zalnera.atv.detail.contract;

import android.view.KeyEvent;

import com.zalnera.atv.common.interfaces.ICommonPresenter;
import com.zalnera.atv.common.interfaces.ICommonView;
import com.zalnera.atv.detail.bean.PostToGridItemRunnable;
import com.zalnera.atv.detail.presenter.DetailOverviewPresenter;
import com.zalnera.atv.detail.presenter.DetailRowPresenterSelector;
import com.zalnera.atv.detail.view.DetailActivity;
import com.zalnera.atv.detail.widget.DetailOverviewView;
import com.zalnera.atv.leanback.widget.BaseOnItemViewClickedListener;
import com.zalnera.atv.leanback.widget.BaseOnItemViewSelectedListener;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.Row;

import java.util.List;

public interface IDetailContract {

    interface IDetailView extends ICommonView{
        /**
         * Row type values. requestBottomRow also uses the type as the row id, so each value must
         * stay unique.
         */
        int ROW_TYPE_SERIES = 0;
        int ROW_TYPE_SERIES_GROUP = 1;
        int ROW_TYPE_TRAILER = 2;
        int ROW_TYPE_GUESS_YOU_MAY_LIKE = 3;
        int ROW_TYPE_RELATED_ACTORS = 4;
        int ROW_TYPE_ACTOR_MOVIES = 5;
        int ROW_TYPE_HOT = 6;
        int ROW_TYPE_TOPIC = 7;
        int ROW_TYPE_BOTTOM = 8;

        /**
         * Distinct request codes for the purchase and login flows, and each of the five values
         * must differ from the others.
         */
        int REQUEST_BUY_SVIP = 1;
        int REQUEST_BUY_SINGLE = 2;
        int REQUEST_LOGIN_FOR_COLLECT = 3;
        int REQUEST_BUY_SVIP_LGOINED = 4;
        int REQUEST_BUY_SINGLE_LGOINED = 5;

        /**
         * Background video states, numbered from 1.
         */
        int VIDEO_BG_NONE = 1;
        int VIDEO_BG_PLAY_COMPLETE = 2;
        int VIDEO_BG_NEED_PLAY = 3;

        IDetailPresenter getPresenter();
        void showRows(List<Row> rows);

        boolean initNewPage(String videoid, String title);
        DetailActivity getActivityContext();

        void setRowPresenterSelector(DetailRowPresenterSelector selector);
        void setOnItemSelectedListener(BaseOnItemViewSelectedListener<Row> listener);
        void setOnItemClickedListener(BaseOnItemViewClickedListener<Row> listener);
        void updateItem(int position, int what);
        void selectItem(int step, int itemRowType, int itemIndex, boolean forward);
        void showOverviewRow(boolean force);
        void hideOverviewRow(boolean force);
        boolean isOverviewViewVisible();
        void showMsg(String message);
        void setFocusMemoryStatus(KeyEvent event,int status);
        void postToGridViewItem(PostToGridItemRunnable postToGridItemRunnable);
        void scrollToTop();
        boolean isOnPause();
        boolean needResumePlay();
        void onlyShowVideoView(boolean show);
        DetailOverviewView getDetailOverviewView();
    }

    interface IDetailPresenter extends ICommonPresenter<IDetailView>{
        /**
         * Two overloads are declared; DetailFragmentPresenter overrides the three-argument one,
         * which also takes the title shown in the overview while data loads.
         */
        void requestData(String vid, String cid);
        void requestData(String vid, String title, String cid);
        DetailOverviewPresenter getOverviewRowPresenter();

        void clearRows();
        void refreshPage();
        <T> List<T> getListRowBeans(int rowType);

        void postUpdatePlayingSeriesPosition();
        ListRowPresenter.ViewHolder getSelectedListRowPresenterHolder();
        int selectSeries(int position, boolean isPlaying);
    }
}
