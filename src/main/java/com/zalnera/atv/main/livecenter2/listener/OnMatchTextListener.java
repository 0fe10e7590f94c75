package com.zalnera.atv.main.livecenter2.listener;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;

/**
 * Match info header result: the match and its status text.
 */
public interface OnMatchTextListener {
    void onMatchInfo(MatchFullInfoBean.DataBean data, String status);
}
