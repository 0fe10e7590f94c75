/*
 * Callback that delivers a MatchInfoBean together with an integer nowYear value.
 */
package com.zalnera.atv.main.livecenter.callbacks;

import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;

public interface OnMatchInfoListener {

    void onMatchInfo(MatchInfoBean infoBean, int nowYear);
}
