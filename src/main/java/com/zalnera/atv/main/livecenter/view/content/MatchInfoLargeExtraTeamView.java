/*
 * Shows one match's team logos and names, a score or a not-started label, and the caller's title
 * followed by the venue area name, all read from a MatchInfoBean the caller passes in. The view
 * makes no requests of its own. The constructor inflates the layout into this view before initView
 * looks up the children, so setMatchInfoData only works on a fully constructed view.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.R;

import java.text.MessageFormat;

public class MatchInfoLargeExtraTeamView extends RelativeLayout {

    public MatchInfoLargeExtraTeamView(Context context) {
        this(context, null);
    }

    public MatchInfoLargeExtraTeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here with null attributes and style 0. Inflation has to
     * come before initView, because findViewById only finds children already inflated into this
     * layout.
     */
    public MatchInfoLargeExtraTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.livecenter_layout_match_info_simple_extra_team, this);
        initView();
    }
    private AsyncImageView homeLogo, guestLogo;
    private TextView homeName, guestName;
    private TextView matchInfo, score;

    /**
     * Walks the nested bean level by level. If the bean, its data, the base info, its data or the
     * match is null, the method returns without touching any view, so the previous content stays
     * on screen.
     */
    public void setMatchInfoData(MatchInfoBean matchInfoBean, String title) {
        if (matchInfoBean != null && matchInfoBean.getData() != null) {
            MatchInfoBean.DataBean.MatchBaseInfoBean matchBaseInfo = matchInfoBean.getData().getMatchBaseInfo();
            if (matchBaseInfo != null && matchBaseInfo.getData() != null) {
                MatchInfoBean.DataBean.MatchBaseInfoBean.MatchBaseInfoData.MatchBean match = matchBaseInfo.getData().getMatch();
                if (match != null) {
                    homeLogo.setImageUrlWithPlaceholder(match.getHomeTeamLogo(), R.drawable.common_bg_item_avatar);
                    homeName.setText(match.getHomeTeamName());
                    guestLogo.setImageUrlWithPlaceholder(match.getGuestTeamLogo(), R.drawable.common_bg_item_avatar);
                    guestName.setText(match.getGuestTeamName());
                    int matchStatus = match.getMatchStatus();
                    // Status 0 gets the fixed not-started label. Every other value, including a
                    // negative one, shows the two scores joined by a colon; for example, scores 2
                    // and 1 give "2:1".
                    if ( matchStatus == 0) {
                        score.setText("未开始");
                    } else {
                        score.setText(MessageFormat.format("{0}:{1}",match.getHomeTeamScore(), match.getGuestTeamScore()));
                    }
                    String areaNameCn = match.getMatchVenue() != null ? match.getMatchVenue().getAreaNameCn() : null;
                    // A null or empty area name becomes "" so the line reads as the title plus a
                    // trailing space. MessageFormat would otherwise print a null argument as the
                    // text "null".
                    areaNameCn = TextUtils.isEmpty(areaNameCn) ? "" : areaNameCn;
                    matchInfo.setText(MessageFormat.format("{0} {1}", title, areaNameCn));
                }
            }
        }

    }

    private void initView() {
        homeLogo = findViewById(R.id.livecenter_layout_match_info_aim_home_team_icon);
        guestLogo = findViewById(R.id.livecenter_layout_match_info_aim_guest_team_icon);
        matchInfo = findViewById(R.id.livecenter_info_simple_tv_match_info);
        homeName = findViewById(R.id.livecenter_layout_match_info_tv_home_team_name);
        guestName = findViewById(R.id.livecenter_layout_match_info_tv_guest_team_name);
        score = findViewById(R.id.livecenter_info_simple_tv_score);
    }
}
