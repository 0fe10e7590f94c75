/*
 * Callback carrying match info, data-analysis results and a flag saying whether that section
 * should show.
 */
package com.zalnera.atv.main.livecenter.listener;

import com.zalnera.atv.common.bean.livecenter.DataAnalysisBean;
import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;

public interface OnMatchInfoScoreAnalysisVisibleListener {
    void onScoreAnalysisVisible(MatchInfoBean matchInfoBean, DataAnalysisBean dataAnalysisBean, boolean visible);
}
