/*
 * Shows a scheduled match's team names, a status label and the section title from one schedule
 * entry; the constructor inflates the layout and binds the four text views, so setScheduleData can
 * be called right after construction.
 */
package com.zalnera.atv.main.livecenter2.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter2.MatchStatusUtils;

public class MatchInfoDefaultView extends RelativeLayout {
    private TextView scoreText;
    private TextView homeNameText;
    private TextView guestNameText;
    private TextView roundText;

    public MatchInfoDefaultView(Context context) {
        this(context, null);
    }

    public MatchInfoDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_default, this);
        initViews();
    }

    private void initViews() {
        roundText = findViewById(ViewIds.livecenter_info_default_tv_competition_round_sit);
        scoreText = findViewById(ViewIds.livecenter_info_default_tv_score);
        homeNameText = findViewById(ViewIds.livecenter_info_default_tv_home_name);
        guestNameText = findViewById(ViewIds.livecenter_info_default_tv_guest_name);
    }

    /**
     * Expects scheduleData and its section info to be non-null; match info may be null, in which
     * case both names are cleared so a reused view shows no stale teams.
     */
    public void setScheduleData(ScheduleBean.DataBean scheduleData) {
        ScheduleBean.DataBean.SectionInfoBean sectionInfo = scheduleData.getSectionInfo();
        ScheduleBean.DataBean.MatchInfoBean matchInfo = scheduleData.getMatchInfo();
        if (matchInfo != null) {
            // The home and guest team beans are read directly, so a present match info needs both
            // teams.
            homeNameText.setText(matchInfo.getHomeTeam().getTitle());
            guestNameText.setText(matchInfo.getGuestTeam().getTitle());
        } else {
            homeNameText.setText(null);
            guestNameText.setText(null);
        }
        // Status 0 shows "未开始" (not started), 1 shows the configured text for "直播中" (live), and
        // any other value, such as 2 or -1, falls through to "已结束" (ended).
        int matchStatus = MatchStatusUtils.getScheduleMatchStatus(scheduleData);
        if (matchStatus == 0) {
            scoreText.setText("未开始");
        } else if (matchStatus == 1) {
            scoreText.setText(ScheduleConfigUtil.getConfigValue("直播中"));
        } else {
            scoreText.setText("已结束");
        }
        roundText.setText(sectionInfo.getTitle());
    }
}
