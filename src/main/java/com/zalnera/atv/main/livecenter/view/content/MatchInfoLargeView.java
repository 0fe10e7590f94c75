/*
 * Shows only a title and a status label for a match whose status code the caller supplies, with no
 * team or score data. The constructor inflates the layout before initView, so the two text views
 * can be found.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.utils.ScheduleConfig;
import com.zalnera.atv.main.R;

public class MatchInfoLargeView extends RelativeLayout {
    public MatchInfoLargeView(Context context) {
        this(context, null);
    }

    public MatchInfoLargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoLargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.livecenter_layout_match_info_simple_large, this);
        initView();
    }

    private TextView matchInfo, score;

    /**
     * Status 0 gives the not-started label and 1 gives whatever ScheduleConfig.getNewConfig
     * returns for the live key. Every other value, including a negative one, falls through to the
     * ended label. The title is set unchanged in all cases.
     */
    public void setMatchInfoData(String title, int matchStatus) {
        if (matchStatus == 0) {
            score.setText("未开始");
        } else if (matchStatus == 1) {
            score.setText(ScheduleConfig.getNewConfig("直播中"));
        } else {
            score.setText("已结束");
        }
        matchInfo.setText(title);
    }

    private void initView() {
        matchInfo = findViewById(R.id.livecenter_info_simple_large_tv_competition_round_sit);
        score = findViewById(R.id.livecenter_info_simple_large_tv_score);
    }
}
