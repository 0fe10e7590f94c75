/*
 * Shows a compact match line: round or section title, home and guest names, and a status label in
 * the score slot. setScheduleData fills it from a schedule bean, with the status code coming from
 * MatchStatusUtils.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.livecenter.MatchStatusUtils;

public class MatchInfoDefaultView extends RelativeLayout {

    private TextView roundSitText, scoreText, homeNameText, guestNameText;

    public MatchInfoDefaultView(Context context) {
        this(context, null);
    }

    private void bindViews() {
        roundSitText = findViewById(ViewIds.livecenter_info_default_tv_competition_round_sit);
        scoreText = findViewById(ViewIds.livecenter_info_default_tv_score);
        homeNameText = findViewById(ViewIds.livecenter_info_default_tv_home_name);
        guestNameText = findViewById(ViewIds.livecenter_info_default_tv_guest_name);
    }

    /**
     * The section info is read without a null check, so data must carry one. A missing match info
     * only clears the two names.
     */
    public void setScheduleData(ScheduleBean.DataBean data){
        ScheduleBean.DataBean.SectionInfoBean section = data.getSectionInfo();
        ScheduleBean.DataBean.MatchInfoBean matchInfo = data.getMatchInfo();
        if (null != matchInfo) {
            homeNameText.setText(matchInfo.getHomeTeam().getTitle());
            guestNameText.setText(matchInfo.getGuestTeam().getTitle());
        } else {
            homeNameText.setText(null);
            guestNameText.setText(null);
        }

        // Code 0 and code 1 get their own labels, and every other code gets the ended label; no
        // score numbers are shown here.
        int status = MatchStatusUtils.getMatchStatus(data);
        if(status==0){
            scoreText.setText("未开始");
        }else if(status==1){
            scoreText.setText(ScheduleConfigUtil.getConfigValue("直播中"));
        }else {
            scoreText.setText("已结束");
        }

        roundSitText.setText(section.getTitle());
    }

    public MatchInfoDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_default, this);
        bindViews();
    }
}
