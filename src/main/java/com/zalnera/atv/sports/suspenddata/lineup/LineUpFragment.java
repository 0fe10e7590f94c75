/*
 * Hosts the lineup pages for one match. initData shows the loading state, creates a
 * LineUpPresenterImpl that reports back through this fragment's LineupMapListener methods, and
 * passes it the match id, which starts the fetch. The pages the presenter builds arrive in
 * setViews and go to the inherited pagerAdapter, and visibility changes are forwarded so the
 * presenter can schedule polling.
 */
package com.zalnera.atv.sports.suspenddata.lineup;

import android.view.View;

import com.zalnera.atv.sports.suspenddata.base.SuspendBaseFragment;
import com.zalnera.atv.sports.suspenddata.lineup.presenter.LineUpPresenter;
import com.zalnera.atv.sports.suspenddata.lineup.presenter.LineUpPresenterImpl;
import com.zalnera.atv.sports.suspenddata.lineup.view.LineupMapListener;

import java.util.List;

public class LineUpFragment extends SuspendBaseFragment implements LineupMapListener {

    private String matchId = "";

    LineUpPresenter presenter;

    /**
     * Has to be called before initData, because initData hands matchId to the presenter only once
     * and later calls never reach it.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        showLoading();
        presenter = new LineUpPresenterImpl(this, getContext());
        presenter.setMatchId(matchId);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.setHidden(hidden);
    }

    @Override
    public void setViews(List<View> views) {
        pagerAdapter.setViews(views);
    }
}
