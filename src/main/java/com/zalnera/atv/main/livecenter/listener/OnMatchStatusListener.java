/*
 * Callback reporting a match-info bean together with an integer status code.
 */
package com.zalnera.atv.main.livecenter.listener;

import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;

public interface OnMatchStatusListener {
    void onMatchStatus(MatchInfoBean dataBean, int status);
}
