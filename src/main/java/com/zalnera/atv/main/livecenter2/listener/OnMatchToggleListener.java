package com.zalnera.atv.main.livecenter2.listener;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;

/**
 * Tells whether the score analysis view of a match is shown.
 */
public interface OnMatchToggleListener {
    void onScoreAnalysisVisible(MatchFullInfoBean.DataBean data, boolean isTeamOpen);
}
