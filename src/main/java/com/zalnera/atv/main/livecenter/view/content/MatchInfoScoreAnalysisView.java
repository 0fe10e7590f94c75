/*
 * Shows six home-versus-guest statistic rows, each a ScoreAnalysisItemView, filled from the
 * match's score analysis list. setMatchInfoData zeroes every row and reports through the listener
 * whether the list has entries. It then routes each entry to its row by matching both a numeric
 * flag and a title string.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter.callbacks.OnMatchFocusListener;

import java.util.List;

public class MatchInfoScoreAnalysisView extends LinearLayout {

  private ScoreAnalysisItemView possessionView, goalView, passView,
                                shootView, shotOnTargetView, cornerView;

  /**
   * Notified with the data and a visibility flag; unlike the last-five panel, the data is passed
   * even when hiding.
   */
  private OnMatchFocusListener visibleListener;

  public MatchInfoScoreAnalysisView(Context context) {
    this(context, null);
  }

  public MatchInfoScoreAnalysisView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MatchInfoScoreAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_score_analysis,
                                         this);
    initViews();
  }

  private void initViews() {
    possessionView = (ScoreAnalysisItemView) findViewById(ViewIds.livecenter_layout_analysis_possession);
    goalView = (ScoreAnalysisItemView) findViewById(ViewIds.livecenter_layout_analysis_goal);
    passView = (ScoreAnalysisItemView) findViewById(ViewIds.livecenter_layout_analysis_pass);
    shootView = (ScoreAnalysisItemView) findViewById(ViewIds.livecenter_layout_analysis_shoot);
    shotOnTargetView = (ScoreAnalysisItemView) findViewById(ViewIds.livecenter_layout_analysis_shot_on_target);
    cornerView = (ScoreAnalysisItemView) findViewById(ViewIds.livecenter_layout_analysis_corner);
  }

  /**
   * Resetting first keeps rows that are missing from a new list from showing numbers left over
   * from a previous match.
   */
  private void resetItems() {
    possessionView.setData(0L, 0L);
    goalView.setData(0L, 0L);
    passView.setData(0L, 0L);
    shootView.setData(0L, 0L);
    shotOnTargetView.setData(0L, 0L);
    cornerView.setData(0L, 0L);
  }

  public void setMatchInfoData(MatchFullInfoBean.DataBean dataBean) {
    resetItems();
    List<MatchFullInfoBean.DataBean.ScoreAnalysisBean> analysisBeanList = dataBean.getScoreAnalysis();
    // A null or empty list leaves all six rows at zero and reports false.
    if (analysisBeanList == null || analysisBeanList.isEmpty()) {
      notifyVisibleListener(dataBean, false);
      return;
    }

    notifyVisibleListener(dataBean, true);
    // An entry updates a row only when its flag and title both match; any other entry is skipped
    // and that row stays at zero. If two entries match the same row, the later one wins.
    for (MatchFullInfoBean.DataBean.ScoreAnalysisBean analysisBean :
        analysisBeanList) {
      // The int values widen to long for setData.
      int homeData = analysisBean.getHomeData();
      int guestData = analysisBean.getGuestData();
      if (analysisBean.getFlag() == 7 && "控球率".equals(analysisBean.getTitle())) {
        possessionView.setData(homeData, guestData);
      } else if (analysisBean.getFlag() == 11 && "进球".equals(analysisBean.getTitle())) {
        goalView.setData(homeData, guestData);
      } else if (analysisBean.getFlag() == 4 && "传球".equals(analysisBean.getTitle())) {
        passView.setData(homeData, guestData);
      } else if (analysisBean.getFlag() == 1 && "射门".equals(analysisBean.getTitle())) {
        shootView.setData(homeData, guestData);
      } else if (analysisBean.getFlag() == 10 && "射正".equals(analysisBean.getTitle())) {
        shotOnTargetView.setData(homeData, guestData);
      } else if (analysisBean.getFlag() == 14 && "角球".equals(analysisBean.getTitle())) {
        cornerView.setData(homeData, guestData);
      }
    }
  }

  public void setOnMatchInfoScoreAnalysisVisibleListener(OnMatchFocusListener listener) {
    this.visibleListener = listener;
  }

  private void notifyVisibleListener(MatchFullInfoBean.DataBean dataBean, boolean visible) {
    if (null != visibleListener) {
      visibleListener.onMatchFocused(dataBean, visible);
    }
  }
}
