/*
 * Shows a match summary with team logos, names, status text, scores, and a line joining the
 * competition name with the match area. bindData reads the match info bean and fills the child
 * views, which bindViews finds after the layout is inflated in the three-argument constructor.
 */
package com.zalnera.atv.main.livecenter.view.content;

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
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.LayoutRes2;

import java.text.MessageFormat;

public class MatchInfoDefaultExtraTeamView extends RelativeLayout {

    private TextView matchInfoText;
    private AsyncImageView homeTeamLogo, guestTeamLogo;
    private TextView homeTeamName, guestTeamName;
    private TextView statusText, homeScoreText, guestScoreText;

    public MatchInfoDefaultExtraTeamView(Context context) {
        this(context, null);
    }

    /**
     * If the bean has no info object, nothing is changed, so the view keeps showing the previous
     * match.
     */
    public void bindData(MatchFullInfoBean.DataBean data, String competitionName) {
        MatchFullInfoBean.DataBean.InfoBean info = data.getInfo();

        if (info != null) {
            homeTeamLogo.setImageUrlWithPlaceholder(info.getHomeTeamLogo(), DrawableResourceIds.common_bg_item_avatar);
            homeTeamName.setText(info.getHomeTeamName());

            guestTeamLogo.setImageUrlWithPlaceholder(info.getGuestTeamLogo(), DrawableResourceIds.common_bg_item_avatar);
            guestTeamName.setText(info.getGuestTeamName());

            // Status 0 blanks both scores. Status 1 takes its label from ScheduleConfigUtil and
            // shows scores. Any other value counts as ended and also shows scores.
            if(info.getMatchStatus()==0){
                statusText.setText("未开始");
                homeScoreText.setText("");
                guestScoreText.setText("");
            }else if(info.getMatchStatus()==1){
                statusText.setText(ScheduleConfigUtil.getConfigValue("直播中"));
                homeScoreText.setText(String.valueOf(info.getHomeTeamScore()));
                guestScoreText.setText(String.valueOf(info.getGuestTeamScore()));
            }else {
                statusText.setText("已结束");
                homeScoreText.setText(String.valueOf(info.getHomeTeamScore()));
                guestScoreText.setText(String.valueOf(info.getGuestTeamScore()));
            }

            String matchArea = info.getMatchAreaName();
            // Turns a null area into an empty string, so MessageFormat prints nothing there
            // instead of "null".
            if (TextUtils.isEmpty(matchArea)) matchArea = "";
            matchInfoText.setText(
                    MessageFormat.format("{0} {1}", competitionName, matchArea));
        }
    }

    public MatchInfoDefaultExtraTeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; the layout is inflated into this view before bindViews looks up
     * its children.
     */
    public MatchInfoDefaultExtraTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_default_extra_team, this);
        bindViews();
    }

    private void bindViews() {
        homeTeamLogo = findViewById(ViewIds.livecenter_layout_match_info_aim_home_team_icon);
        guestTeamLogo = findViewById(ViewIds.livecenter_layout_match_info_aim_guest_team_icon);

        matchInfoText = findViewById(ViewIds.livecenter_info_default_extra_tv_match_info);

        homeTeamName = findViewById(ViewIds.livecenter_layout_match_info_tv_home_team_name);
        guestTeamName = findViewById(ViewIds.livecenter_layout_match_info_tv_guest_team_name);

        statusText = findViewById(ViewIds.livecenter_info_simple_tv_score);

        homeScoreText = findViewById(ViewIds.livecenter_layout_match_info_tv_home_score);
        guestScoreText = findViewById(ViewIds.livecenter_layout_match_info_tv_guest_score);
    }

}
