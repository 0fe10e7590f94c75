/*
 * Callback for when a match is selected, passing the match data and an isLive flag.
 */
package com.zalnera.atv.main.livecenter.callbacks;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;

public interface OnMatchSelectListener {

    void onMatchSelected(MatchFullInfoBean.DataBean match, boolean isLive);

}
