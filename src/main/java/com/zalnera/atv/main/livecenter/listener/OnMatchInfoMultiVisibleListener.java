/*
 * Declares one callback that receives a MatchInfoBean and a flag saying whether it is visible.
 */
package com.zalnera.atv.main.livecenter.listener;

import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;

public interface OnMatchInfoMultiVisibleListener {
    void onMultiVisible(MatchInfoBean dataBean, boolean isVisible);
}
