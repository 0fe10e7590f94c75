/*
 * Picks which of three match-info child views to show for one schedule entry. setScheduleData
 * hides all three. When the entry has match info, it passes the match id and shortened title to
 * the multi view, whose visibility callback later decides what to show; without match info, it
 * shows the large view at once. In each path onInitFinished goes to the OnMatchInfoInitListener
 * once a view is chosen, so that listener should be set before setScheduleData.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.main.R;
import com.zalnera.atv.main.livecenter.LiveUtils;
import com.zalnera.atv.main.livecenter.listener.OnMatchInfoInitListener;
import com.zalnera.atv.main.livecenter.listener.OnMatchInfoMultiVisibleListener;

public class MatchInfoContainerView extends RelativeLayout {

    private MatchInfoLargeView noAgainstMatchInfo;
    private MatchInfoLargeExtraTeamView againstBaseMatchInfo;
    private MatchInfoMultiView againstMultiMachInfo;
    private OnMatchInfoInitListener onMatchInfoInitListener;

    /**
     * Last entry from setScheduleData; the fallback in the multi view callback reads its section
     * info.
     */
    private ScheduleBean.DataBean scheduleData;
    /**
     * Shortened title kept for the callback, which passes it to the extra-team view.
     */
    private String title;

    public MatchInfoContainerView(Context context) {
        this(context, null);
    }

    public MatchInfoContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.livecenter_layout_match_info_container, this);
        initView();
        // Must follow initView, because the listener is attached to the multi view found there.
        initListener();
    }


    /**
     * Requires a non-null sectionInfo in both branches, since its title is read either way.
     */
    public void setScheduleData(ScheduleBean.DataBean scheduleData) {
        this.scheduleData = scheduleData;
        ScheduleBean.DataBean.MatchInfoBean matchInfo = scheduleData.getMatchInfo();
        ScheduleBean.DataBean.SectionInfoBean sectionInfo = scheduleData.getSectionInfo();
        noAgainstMatchInfo.setVisibility(GONE);
        againstBaseMatchInfo.setVisibility(GONE);
        againstMultiMachInfo.setVisibility(GONE);
        if (matchInfo != null) {
            // Keeps the text before the first space, so "Cup Final" becomes "Cup"; a title without
            // spaces is kept whole.
            title = sectionInfo.getTitle().split(" ")[0];
            int matchId = matchInfo.getMatchId();
            againstMultiMachInfo.setRequestParams(matchId, title);
        } else {
            noAgainstMatchInfo.setVisibility(VISIBLE);
            noAgainstMatchInfo.setMatchInfoData(sectionInfo.getTitle(), LiveUtils.getMatchStatus(sectionInfo));
            // Fires synchronously here, so a listener set after this call misses it.
            if (onMatchInfoInitListener != null) {
                onMatchInfoInitListener.onInitFinished();
            }
        }
    }

    public void setOnMatchInfoInitListener(OnMatchInfoInitListener onMatchInfoInitListener) {
        this.onMatchInfoInitListener = onMatchInfoInitListener;
    }

    private void initListener() {
        // A visible result shows the multi view. Otherwise a non-null bean shows the extra-team
        // view, and a null bean falls back to the large view built from the schedule entry. All
        // three cases then notify the init listener.
        againstMultiMachInfo.setOnMatchInfoMultiVisible(new OnMatchInfoMultiVisibleListener() {
            @Override
            public void onMultiVisible(MatchInfoBean matchInfoBean, boolean visible) {
                JLog.d("Avery,visible=" + visible + ", matchInfoBean=" + matchInfoBean);
                if (visible) {
                    againstMultiMachInfo.setVisibility(VISIBLE);
                } else {
                    if (matchInfoBean != null) {
                        againstBaseMatchInfo.setVisibility(VISIBLE);
                        againstBaseMatchInfo.setMatchInfoData(matchInfoBean, title);
                    } else {
                        noAgainstMatchInfo.setVisibility(VISIBLE);
                        noAgainstMatchInfo.setMatchInfoData(scheduleData.getSectionInfo().getTitle(),
                                LiveUtils.getMatchStatus(scheduleData.getSectionInfo()));
                    }
                }
                if (onMatchInfoInitListener != null) {
                    onMatchInfoInitListener.onInitFinished();
                }
            }
        });
    }

    private void initView() {
        noAgainstMatchInfo = (MatchInfoLargeView) findViewById(R.id.livecenter_fragment_match_info_large);
        againstBaseMatchInfo = (MatchInfoLargeExtraTeamView) findViewById(R.id.livecenter_fragment_match_info_large_extra);
        againstMultiMachInfo = (MatchInfoMultiView) findViewById(R.id.livecenter_fragment_match_info_multi);
    }
}
