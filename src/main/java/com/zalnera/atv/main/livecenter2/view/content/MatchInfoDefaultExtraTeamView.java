/*
 * Panel showing both teams' logos and names, a status label with scores to match, and a line
 * joining the section name with the match area name. The child views are found once after the
 * layout is inflated, and bindMatchInfo fills them from a match's info bean.
 */
package com.zalnera.atv.main.livecenter2.view.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;

import java.text.MessageFormat;

public class MatchInfoDefaultExtraTeamView extends RelativeLayout {

    private AsyncImageView homeTeamLogo;
    private TextView homeTeamName;

    private AsyncImageView guestTeamLogo;
    private TextView guestTeamName;

    //赛程信息
    private TextView matchInfoText;

    //比赛状态
    private TextView statusText;
    //比分
    private TextView homeScoreText;
    private TextView guestScoreText;

    public MatchInfoDefaultExtraTeamView(Context context) {
        this(context, null);
    }

    public MatchInfoDefaultExtraTeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoDefaultExtraTeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is attached to this view before initViews, so the lookups find its children.
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_default_extra_team, this);
        initViews();
    }

    private void initViews() {
        //主队
        homeTeamLogo = (AsyncImageView) findViewById(ViewIds.livecenter_layout_match_info_aim_home_team_icon);
        //客队
        guestTeamLogo = (AsyncImageView) findViewById(ViewIds.livecenter_layout_match_info_aim_guest_team_icon);
        //标题
        matchInfoText = (TextView) findViewById(ViewIds.livecenter_info_default_extra_tv_match_info);
        //主队名
        homeTeamName = (TextView) findViewById(ViewIds.livecenter_layout_match_info_tv_home_team_name);
        //客队名
        guestTeamName = (TextView) findViewById(ViewIds.livecenter_layout_match_info_tv_guest_team_name);
        //状态
        statusText = (TextView) findViewById(ViewIds.livecenter_info_simple_tv_score);
        //主队分数
        homeScoreText = (TextView) findViewById(ViewIds.livecenter_layout_match_info_tv_home_score);
        //客队分数
        guestScoreText = (TextView) findViewById(ViewIds.livecenter_layout_match_info_tv_guest_score);
    }

    /**
     * This view may be cached and rebound for another match, so every field that is shown is set
     * again on each call.
     */
    public void bindMatchInfo(MatchFullInfoBean.DataBean data, String sectionName) {
        MatchFullInfoBean.DataBean.InfoBean bean = data.getInfo();
        // With a null info bean nothing is updated, and the previous match's content stays on
        // screen.
        if (bean != null) {
            homeTeamLogo.setImageUrlWithPlaceholder(bean.getHomeTeamLogo(), DrawableResourceIds.common_bg_item_avatar);
            homeTeamName.setText(bean.getHomeTeamName());
            guestTeamLogo.setImageUrlWithPlaceholder(bean.getGuestTeamLogo(), DrawableResourceIds.common_bg_item_avatar);
            guestTeamName.setText(bean.getGuestTeamName());
            // Status 0 clears both scores so a reused panel does not show an old result.
            if (bean.getMatchStatus() == 0) {
                statusText.setText("未开始");
                //清空比分
                homeScoreText.setText("");
                guestScoreText.setText("");
            } else if (bean.getMatchStatus() == 1) {
                // For status 1 the label text is looked up through ScheduleConfigUtil with this
                // key, not shown literally.
                statusText.setText(ScheduleConfigUtil.getConfigValue("直播中"));
                homeScoreText.setText(String.valueOf(bean.getHomeTeamScore()));
                guestScoreText.setText(String.valueOf(bean.getGuestTeamScore()));
            } else {
                // Any status other than 0 or 1, including unexpected codes, gets the finished
                // label and both scores.
                statusText.setText("已结束");
                homeScoreText.setText(String.valueOf(bean.getHomeTeamScore()));
                guestScoreText.setText(String.valueOf(bean.getGuestTeamScore()));
            }
            String matchAreaName = bean.getMatchAreaName();
            // A null or empty area becomes "", so section "Round" gives "Round " with a trailing
            // space, while area "North" gives "Round North".
            matchAreaName = TextUtils.isEmpty(matchAreaName) ? "" : matchAreaName;
            matchInfoText.setText(MessageFormat.format("{0} {1}", sectionName, matchAreaName));
        }
    }
}
