package com.zalnera.atv.sports.schedule.fragment;

import android.support.v7.widget.RecyclerView;

import com.zalnera.atv.common.bean.livecenter.LiveMatchBean;
import com.zalnera.atv.sports.fragment.BaseFragment;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.List;

/**
 * Common base of the schedule tabs of ScheduleAllActivity (all games, season). The activity passes
 * on the long-connection state, loaded and refreshed schedules, the competition to show and the
 * network coming back; each tab overrides what it needs.
 */
public class ScheduleBaseFragment extends BaseFragment {

    /**
     * True while the activity's long connection pushes live scores, so the tab does not poll.
     */
    protected boolean longConnect;

    public void setLongConnect(boolean longConnect) {
        this.longConnect = longConnect;
    }

    public void onScheduleError(String competitionId) {
    }

    public void onScheduleLoaded(List<LiveMatchBean.DataBean.ListBean> list, int size) {
    }

    public void onScheduleRefresh() {
    }

    public void onNetworkConnected() {
    }

    /** called when a match refresh is done; the tab then fills and scrolls its list */
    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Redraws the shown games, so each row reads its reservation state again (the adapters look it
     * up in GamesDatabaseHelper when they bind).
     */
    protected void refreshMatches(List<GameItem> games, RecyclerView.Adapter adapter) {
        if (adapter != null && games != null && !games.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void refreshMatchesWithCallback(List<GameItem> games, RecyclerView.Adapter adapter, RefreshCallback callback) {
        refreshMatches(games, adapter);
        if (callback != null) {
            callback.onRefresh();
        }
    }

    /** leaves the schedule (the tab's retry/network dialog was cancelled) */
    public void onSchedulePoll() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
