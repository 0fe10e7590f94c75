/*
 * Data page of the suspend screen. initData shows the loading overlay and creates a
 * DataPresenterImpl that starts fetching by match ID. The presenter calls back into setViews,
 * hideLoading and setDataVisible to fill the pager and toggle the event tab. Hide and show changes
 * are passed to the presenter so it can schedule a refresh.
 */
package com.zalnera.atv.sports.suspenddata.data;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.zalnera.atv.sports.suspenddata.SuspendActivity;
import com.zalnera.atv.sports.suspenddata.base.SuspendBaseFragment;
import com.zalnera.atv.sports.suspenddata.data.presenter.DataPresenterImpl;
import com.zalnera.atv.sports.suspenddata.data.view.FieldListView;

import java.util.List;

public class DataFragment extends SuspendBaseFragment implements FieldListView{


    public static final String LOG_TAG = DataFragment.class.getSimpleName();
    public DataPresenterImpl presenter;
    private String matchId = "";


    /**
     * Must be called before initData runs, because the request is made from there; a later call
     * only stores the value.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
    @Override
    public void setDataVisible(boolean visibility){
        // Outside a SuspendActivity this call does nothing.
        FragmentActivity activity =  getActivity();
        if (activity instanceof SuspendActivity){
            ((SuspendActivity) activity).setEventTabVisible(visibility);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    protected void initData() {
        showLoading();
        // setMatchId on the presenter starts the first request at once, which is why the overlay
        // is shown before it.
        presenter = new DataPresenterImpl(this, getContext());
        presenter.setMatchId(matchId);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(LOG_TAG, "onHiddenChanged:hidden= "+hidden);
        // Relies on initData having already created presenter.
        presenter.setHidden(hidden);
    }

    @Override
    public void setViews(List<View> views) {
        pagerAdapter.setViews(views);
    }

    @Override
    protected void initListeners() {

    }

}
