package com.zalnera.atv.sports.schedule.fragment;

import com.zalnera.atv.common.bean.livecenter.LiveMatchBean;
import com.zalnera.atv.sports.fragment.BaseFragment;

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
}
