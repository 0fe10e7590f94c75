/*
 * Shows the pre-match record of the two teams: each side's last-five result, league rank and top
 * scorer, plus a head-to-head bar split into win, draw and loss segments. setMatchInfoData decides
 * visibility first and reports it through the listener, then fills the texts, then passes the
 * head-to-head data to setHomePkGuestView, which lays out the three segments through
 * setRecordView. The view never hides itself, so without a listener, visibility changes go
 * unreported.
 */
package com.zalnera.atv.main.livecenter2.view.content;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter2.MatchStatusUtils;
import com.zalnera.atv.main.livecenter2.listener.OnMatchSelectListener;

import java.text.MessageFormat;

/**
 * 历史对阵(近五场)
 */
public class MatchInfoLastFiveView extends RelativeLayout {
    private TextView homeGradeText;
    private TextView homeRankKeyText;
    private TextView homeRankText;
    private TextView homeShooterText;

    private TextView guestGradeText;
    private TextView guestRankKeyText;
    private TextView guestRankText;
    private TextView guestShooterText;

    private TextView winText;
    private TextView drawText;
    private TextView loseText;

    /**
     * Receives onLastFiveVisible; while it is null, notifications are dropped.
     */
    private OnMatchSelectListener listener;

    public MatchInfoLastFiveView(Context context) {
        this(context, null);
    }

    public MatchInfoLastFiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoLastFiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_last_five_match, this);
        initViews();
    }

    /**
     * Builds a win-draw-loss string; 3 wins, 1 draw and 1 loss give "3胜1平1负", and a null record
     * gives "暂无" (none).
     */
    private String formatRecord(MatchFullInfoBean.DataBean.BeforeDataBean.LastFiveMatchBean lastFiveMatchBean) {
        if (lastFiveMatchBean == null) {
            return "暂无";
        }
        return lastFiveMatchBean.getWin() + "胜" + lastFiveMatchBean.getDraw() + "平" + lastFiveMatchBean.getLose() + "负";
    }

    private void initViews() {
        homeGradeText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_home_grade);
        homeRankKeyText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_home_rank_key);
        homeRankText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_home_rank);
        homeShooterText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_home_shooter);
        guestGradeText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_guest_grade);
        guestRankKeyText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_guest_rank_key);
        guestRankText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_guest_rank);
        guestShooterText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_guest_shooter);

        winText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_win);
        drawText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_draw);
        loseText = findViewById(ViewIds.livecenter_layout_match_info_last_five_tv_lose);
    }

    /**
     * Reports hidden with a null bean and returns without touching any text when there is no
     * before-data, or when neither team has a last-five record. Otherwise it reports visible with
     * the bean before filling the fields; one team's record may still be null and then shows "暂无".
     */
    public void setMatchInfoData(MatchFullInfoBean.DataBean dataBean) {
        if (dataBean.getBeforeData() == null) {
            notifyVisibleListener(null, false);
            return;
        }
        MatchFullInfoBean.DataBean.BeforeDataBean beforeDataBean = dataBean.getBeforeData();
        if (beforeDataBean.getHomeLastFiveMatch() == null && beforeDataBean.getGuestLastFiveMatch() == null) {
            notifyVisibleListener(null, false);
            return;
        }
        notifyVisibleListener(dataBean, true);
        // 先清空文本内容
        homeGradeText.setText(null);
        homeRankText.setText(null);
        homeShooterText.setText(null);
        guestGradeText.setText(null);
        guestRankText.setText(null);
        guestShooterText.setText(null);

        homeGradeText.setText(formatRecord(beforeDataBean.getHomeLastFiveMatch()));
        guestGradeText.setText(formatRecord(beforeDataBean.getGuestLastFiveMatch()));
        String homeRank = beforeDataBean.getHomeRank();
        String guestRank = beforeDataBean.getGuestRank();
        // Ranks are hidden only when both are empty or both are "0". A mix such as home "0" with
        // guest empty, or home "3" with guest "0", still shows both, with the raw strings as text.
        if ((TextUtils.isEmpty(homeRank) && TextUtils.isEmpty(guestRank)) || (TextUtils.equals("0", homeRank) && TextUtils.equals("0", guestRank))) {
            // 主客队排名都为空或都为"0"时不显示排名
            homeRankKeyText.setVisibility(GONE);
            guestRankKeyText.setVisibility(GONE);
            homeRankText.setVisibility(GONE);
            guestRankText.setVisibility(GONE);
        } else {
            homeRankKeyText.setVisibility(VISIBLE);
            guestRankKeyText.setVisibility(VISIBLE);
            homeRankText.setVisibility(VISIBLE);
            guestRankText.setVisibility(VISIBLE);
            homeRankText.setText(homeRank);
            guestRankText.setText(guestRank);
        }
        String homeGoalsPlayerName = beforeDataBean.getHomeGoalsName();
        String guestGoalsPlayerName = beforeDataBean.getGuestGoalsName();
        // A null or empty scorer name falls back to "暂无" on each side independently.
        if (TextUtils.isEmpty(homeGoalsPlayerName)) {
            homeGoalsPlayerName = "暂无";
        }
        if (TextUtils.isEmpty(guestGoalsPlayerName)) {
            guestGoalsPlayerName = "暂无";
        }
        homeShooterText.setText(homeGoalsPlayerName);
        guestShooterText.setText(guestGoalsPlayerName);
        setHomePkGuestView(beforeDataBean.getPkData());
    }

    /**
     * Unless MatchStatusUtils reports the head-to-head data as empty, each count becomes a
     * coloured segment. When it is empty, win and loss are hidden and the draw segment alone shows
     * "暂无" in the main_none colour with weight 1, as the only visible segment.
     */
    private void setHomePkGuestView(MatchFullInfoBean.DataBean.BeforeDataBean.PkDataBean pkData) {
        if (!MatchStatusUtils.isPkEmpty(pkData)) {
            int win = pkData.getWin();
            int draw = pkData.getDraw();
            int lose = pkData.getLose();
            setRecordView(winText, "胜", win, getResources().getColor(ColorRes.main_win));
            setRecordView(drawText, "平", draw, getResources().getColor(ColorRes.main_draw));
            setRecordView(loseText, "负", lose, getResources().getColor(ColorRes.main_lose));
        } else {
            setRecordView(winText, "", 0, 0);
            setRecordView(drawText, "暂无", 1, getResources().getColor(ColorRes.main_none));
            setRecordView(loseText, "", 0, 0);
        }
    }

    /**
     * A zero count hides the segment; otherwise the count sets both the label and the layout
     * weight, so segment widths follow the counts. For 3 wins, 1 draw and 2 losses, the weights
     * are 3:1:2 and the labels "3胜", "1平", "2负". The "暂无" record is shown as is, without a count.
     * The cast requires each segment to sit in a LinearLayout.
     */
    private void setRecordView(TextView view, String record, int count, @ColorInt int color) {
        if (count == 0) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            if (record.equals("暂无")) {
                view.setText(record);
            } else {
                view.setText(MessageFormat.format("{0}" + record, count));
            }
            view.setBackgroundColor(color);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = count;
            view.setLayoutParams(params);
        }
    }

    public void setOnMatchInfoLastFiveVisibleListener(OnMatchSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Whenever this class passes false, the bean it passes is null.
     */
    private void notifyVisibleListener(MatchFullInfoBean.DataBean bean, boolean isVisible) {
        if (listener != null) {
            listener.onLastFiveVisible(bean, isVisible);
        }
    }
}
