/*
 * Callback carrying match info, a NormalInfoBean and a flag saying whether that section shows.
 */
package com.zalnera.atv.main.livecenter.listener;

import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;
import com.zalnera.atv.common.bean.livecenter.NormalInfoBean;

public interface OnMatchInfoLastFiveVisibleListener {
    void onLastFiveVisible(MatchInfoBean matchInfoBean,NormalInfoBean dataBean, boolean visible);
}
