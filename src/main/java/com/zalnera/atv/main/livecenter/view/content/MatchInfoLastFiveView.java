/*
 * Fills a last-five-matches panel from one match's pre-match data. It shows each side's recent
 * record, league rank and top scorer name, plus a head-to-head bar split into win, draw and loss
 * segments. setMatchInfoData is the only entry point: it first decides whether the section has
 * anything to show and reports that to the listener, then writes the text views, and finally sizes
 * the bar segments through setHomePkGuestView and setRecordBar. The view references come from
 * initViews, so the inflate call must run before it.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.main.ColorIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter.MatchStatusUtils;
import com.zalnera.atv.main.livecenter.callbacks.OnMatchSelectListener;

import java.text.MessageFormat;

public class MatchInfoLastFiveView extends RelativeLayout {

  private TextView homeGradeView, homeRankKeyView, homeRankView, homeShooterView;
  private TextView guestGradeView, guestRankKeyView, guestRankView, guestShooterView;
  private TextView winView, drawView, loseView;

  /**
   * Receives visibility decisions rather than selections: onMatchSelected gets the data and true
   * when the panel has content, or null and false when it does not.
   */
  private OnMatchSelectListener visibleListener;

  public MatchInfoLastFiveView(Context context) {
    this(context, null);
  }

  public MatchInfoLastFiveView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MatchInfoLastFiveView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_last_five_match,
                                         this);
    initViews();
  }

  private void initViews() {
    homeGradeView = (TextView) findViewById(
        ViewIds.livecenter_layout_match_info_last_five_tv_home_grade);
    homeRankKeyView = (TextView) findViewById(
        ViewIds.livecenter_layout_match_info_last_five_tv_home_rank_key);
    homeRankView = (TextView) findViewById(
        ViewIds.livecenter_layout_match_info_last_five_tv_home_rank);
    homeShooterView = (TextView) findViewById(
        ViewIds.livecenter_layout_match_info_last_five_tv_home_shooter);
    guestGradeView = (TextView) findViewById(
        ViewIds.livecenter_layout_match_info_last_five_tv_guest_grade);
    guestRankKeyView = (TextView) findViewById(
        ViewIds.livecenter_layout_match_info_last_five_tv_guest_rank_key);
    guestRankView = (TextView) findViewById(
        ViewIds.livecenter_layout_match_info_last_five_tv_guest_rank);
    guestShooterView = (TextView) findViewById(
        ViewIds.livecenter_layout_match_info_last_five_tv_guest_shooter);
    winView = (TextView) findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_win);
    drawView = (TextView) findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_draw);
    loseView = (TextView) findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_lose);
  }

  /**
   * dataBean itself must not be null; only its pre-match part and the two last-five records are
   * checked. The panel counts as visible when at least one side has a record, and the side without
   * one gets the placeholder text from formatRecord.
   */
  public void setMatchInfoData(MatchFullInfoBean.DataBean dataBean) {
    if (dataBean.getBeforeData() == null) {
      notifyVisibleListener(null, false);
      return;
    }
    MatchFullInfoBean.DataBean.BeforeDataBean beforeDataBean = dataBean.getBeforeData();
    if (beforeDataBean.getHomeLastFiveMatch() == null
        && beforeDataBean.getGuestLastFiveMatch() == null) {
      notifyVisibleListener(null, false);
      return;
    }

    notifyVisibleListener(dataBean, true);

    homeGradeView.setText(null);
    homeRankView.setText(null);
    homeShooterView.setText(null);

    guestGradeView.setText(null);
    guestRankView.setText(null);
    guestShooterView.setText(null);

    homeGradeView.setText(formatRecord(beforeDataBean.getHomeLastFiveMatch()));
    guestGradeView.setText(formatRecord(beforeDataBean.getGuestLastFiveMatch()));

    String homeRank = beforeDataBean.getHomeRank();
    String guestRank = beforeDataBean.getGuestRank();
    // Ranks are hidden only when both are empty or both are "0". If just one side has a rank, both
    // labels and values stay visible, so the other side shows its raw string, which may be empty
    // or "0".
    if ((TextUtils.isEmpty(homeRank) && TextUtils.isEmpty(guestRank)) || (TextUtils.equals("0", homeRank) && TextUtils.equals("0", guestRank))) {
      homeRankKeyView.setVisibility(GONE);
      guestRankKeyView.setVisibility(GONE);

      homeRankView.setVisibility(GONE);
      guestRankView.setVisibility(GONE);
    } else {
      homeRankKeyView.setVisibility(VISIBLE);
      guestRankKeyView.setVisibility(VISIBLE);

      homeRankView.setVisibility(VISIBLE);
      guestRankView.setVisibility(VISIBLE);
      homeRankView.setText(homeRank);
      guestRankView.setText(guestRank);
    }

    String homeName = beforeDataBean.getHomeGoalsName();
    String guestName = beforeDataBean.getGuestGoalsName();

    homeName = TextUtils.isEmpty(homeName) ? "暂无" : homeName;
    guestName = TextUtils.isEmpty(guestName) ? "暂无" : guestName;

    homeShooterView.setText(homeName);
    guestShooterView.setText(guestName);

    setHomePkGuestView(beforeDataBean.getPkData());
  }

  /**
   * With no head-to-head data, win and lose get a zero count and are hidden, and draw shows the
   * placeholder with weight 1, so it fills the whole bar alone.
   */
  private void setHomePkGuestView(MatchFullInfoBean.DataBean.BeforeDataBean.PkDataBean pkData) {
    if (!MatchStatusUtils.isPkEmpty(pkData)) {
      int win = pkData.getWin();
      int draw = pkData.getDraw();
      int lose = pkData.getLose();
      setRecordBar(winView, "胜", win, getResources().getColor(ColorIds.main_win));
      setRecordBar(drawView, "平", draw, getResources().getColor(ColorIds.main_draw));
      setRecordBar(loseView, "负", lose, getResources().getColor(ColorIds.main_lose));
    } else {
      setRecordBar(winView, "", 0, 0);
      setRecordBar(drawView, "暂无", 1, getResources().getColor(ColorIds.main_none));
      setRecordBar(loseView, "", 0, 0);
    }
  }

  /**
   * Concatenates the three counts, each followed by its one-character label with no separators, so
   * 3, 1 and 1 become "3", label, "1", label, "1", label.
   */
  private String formatRecord(MatchFullInfoBean.DataBean.BeforeDataBean.LastFiveMatchBean lastFiveMatchBean) {
    if (lastFiveMatchBean == null) {
      return "暂无";
    }
    return lastFiveMatchBean.getWin() + "胜"
        + lastFiveMatchBean.getDraw() + "平"
        + lastFiveMatchBean.getLose() + "负";
  }

  /**
   * A zero count hides the segment; any other count becomes its layout weight, so counts of 3, 1
   * and 1 give 3/5, 1/5 and 1/5 of the bar. The cast requires the view's parent to be a
   * LinearLayout.
   */
  private void setRecordBar(TextView view, String result, int value, @ColorInt int color) {
    if (value == 0) {
      view.setVisibility(GONE);
    } else {
      view.setVisibility(VISIBLE);
      if (result.equals("暂无")) {
        view.setText(result);
      } else {
        // MessageFormat formats the number in the default locale, so large counts can get grouping
        // separators; the label follows directly.
        view.setText(MessageFormat.format("{0}" + result, value));
      }
      view.setBackgroundColor(color);
      // The bar width is proportional to the count
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
      layoutParams.weight = (float) value;
      view.setLayoutParams(layoutParams);
    }
  }

  public void setOnMatchInfoLastFiveVisibleListener(OnMatchSelectListener matchInfoListener) {
    this.visibleListener = matchInfoListener;
  }

  private void notifyVisibleListener(MatchFullInfoBean.DataBean dataBean, boolean visible) {
    if (null != visibleListener) {
      visibleListener.onMatchSelected(dataBean, visible);
    }
  }
}
