/*
 * Callback for when a match gains focus, passing the match data and an isLive flag.
 */
package com.zalnera.atv.main.livecenter.callbacks;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;

public interface OnMatchFocusListener {

    void onMatchFocused(MatchFullInfoBean.DataBean match, boolean isLive);
}
