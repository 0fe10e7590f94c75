/*
 * Shows a match's event page in a pager. initData creates an EventPresenter for the id set through
 * setEventId, and the presenter pushes pages back through setViews and ends loading through
 * hideLoading. Visibility changes go to the presenter so it can resume polling, and isFirstPage
 * asks the presenter whether leaving to the left is allowed. When a video is selected, the
 * fragment opens VideoPlayActivity with that video's data.
 */
package com.zalnera.atv.sports.suspenddata.event;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.zalnera.atv.sports.k.ToggleFlag;
import com.zalnera.atv.sports.suspenddata.SuspendActivity;
import com.zalnera.atv.sports.suspenddata.base.SuspendBaseFragment;
import com.zalnera.atv.sports.suspenddata.event.presenter.EventPresenter;
import com.zalnera.atv.sports.suspenddata.event.presenter.EventPresenterContract;
import com.zalnera.atv.sports.suspenddata.event.videoplay.VideoPlayActivity;
import com.zalnera.atv.sports.suspenddata.event.view.EventViewCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EventFragment extends SuspendBaseFragment implements EventViewCallback {

    private EventPresenterContract presenter;
    /**
     * Starts empty; setEventId must be called before initData runs, or the presenter requests the
     * empty id.
     */
    private String eventId = "";

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected boolean isFirstPage() {
        // Leaving is allowed only if the base class agrees and the presenter reports an error or a
        // first-position state. The presenter is created in initData, so this must not run before
        // it.
        boolean needLeftLeave = super.isFirstPage();
        Log.e("recover", "isNeedLeftLeave: needLeftLeave=" + needLeftLeave);
        return needLeftLeave && presenter.needLeftLeave();
    }

    @Override
    protected void initData() {
        showLoading();
        // The presenter is created here, so onHiddenChanged and isFirstPage also depend on
        // initData having run first.
        presenter = new EventPresenter(getContext(), this);
        presenter.loadEvent(eventId);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("EventFragment", "onActivityResult:requestCode =" + requestCode + " resultCode=" + resultCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("EventFragment", "onHiddenChanged:hidden= " + hidden);
        // When the fragment becomes visible again and the match is still being polled, the
        // presenter schedules a refresh.
        presenter.setHidden(hidden);
    }

    @Override
    public void setViews(List<View> views) {
        // pagerAdapter comes from SuspendBaseFragment; the presenter always passes its whole list,
        // either one error view or one event view.
        pagerAdapter.setViews(views);
    }

    @Override
    public void onVideoSelected(int position, String videoData) {
        // Posts ToggleFlag(true) on the default EventBus before the player starts.
        EventBus.getDefault().post(new ToggleFlag(true));

        // 视频播放页面
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayActivity.class);
        intent.putExtra("data", videoData);
        intent.putExtra("positiion", position);
        // The request code is VideoPlayActivity.activePosition, and this fragment's
        // onActivityResult only logs the result.
        startActivityForResult(intent, VideoPlayActivity.activePosition);

        FragmentActivity activity = getActivity();
        // The resume count is reset only when the host activity is a SuspendActivity.
        if (activity instanceof SuspendActivity) {
            ((SuspendActivity) activity).resetResumeCount();
        }
    }

}
