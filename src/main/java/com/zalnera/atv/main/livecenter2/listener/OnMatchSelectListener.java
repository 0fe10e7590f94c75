package com.zalnera.atv.main.livecenter2.listener;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;

/**
 * Tells whether the last-five-matches view of a match is shown.
 */
public interface OnMatchSelectListener {
    void onLastFiveVisible(MatchFullInfoBean.DataBean data, boolean isTeamOpen);
}
