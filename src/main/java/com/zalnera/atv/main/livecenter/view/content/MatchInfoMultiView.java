/*
 * Coordinates a stack of match-detail panels: a top summary, last-five history, lineup and events,
 * each hidden until its own callback says to show it. setRequestParams hides every panel and
 * starts the top view's request for a match id. That view's status callback chooses between the
 * lineup and the history. The lineup callback then either reveals the lineup and events or falls
 * back to the history. The latest MatchInfoBean from the status callback is cached and forwarded
 * to an outer listener, which learns whether the whole block should be visible.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.LineupBean;
import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;
import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.common.utils.DateUtils;
import com.zalnera.atv.main.R;
import com.zalnera.atv.main.livecenter.listener.OnHistoryInfoVisibleListener;
import com.zalnera.atv.main.livecenter.listener.OnLineupVisibleListener;
import com.zalnera.atv.main.livecenter.listener.OnMatchInfoMultiVisibleListener;
import com.zalnera.atv.main.livecenter.listener.OnMatchStatusListener;

import java.util.List;

public class MatchInfoMultiView extends LinearLayout {
    private LastFiveMatchInfoView lastFiveMatchInfoView;
    private EventView eventView;
    private LineupView lineupView;
    private MatchInfoSmallTopView matchInfoSmallTopView;

    /**
     * Stored by setRequestParams and reused by every later callback, so the lineup, history and
     * event requests all load the same match.
     */
    private int matchId;

    private OnMatchInfoMultiVisibleListener onMatchInfoMultiVisibleListener;

    private TextView mHomeLineup;
    private TextView mGuestLineup;
    //15分钟
    private static final long TIME_INTERVAL_BEFORE_START = 15 * 60 * 1000;
    /**
     * Replaced on every status callback, including with null on failure. The history and lineup
     * callbacks forward whichever bean the most recent status callback delivered.
     */
    private MatchInfoBean mMatchInfoBean;

    /**
     * A formation string equal to this is treated like an empty one, so its text view stays
     * hidden.
     */
    private static final String EMPTY_LINEUP = "0-0-0";

    public MatchInfoMultiView(Context context) {
        this(context, null);
    }

    public MatchInfoMultiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setClipChildren(false) lets children draw beyond this layout's bounds. initListener runs
     * after initView because it registers callbacks on the child views that initView looks up.
     */
    public MatchInfoMultiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.livecenter_layout_match_info_multi, this);
        initView();
        initListener();
    }

    /**
     * Hides all six child views so panels from a previous match vanish until new data arrives. The
     * title is set before the request starts because the top view reads it only when it renders
     * the response.
     */
    public void setRequestParams(int matchId, String title) {
        this.matchId = matchId;
        this.matchInfoSmallTopView.setVisibility(View.GONE);
        this.lastFiveMatchInfoView.setVisibility(View.GONE);
        this.lineupView.setVisibility(View.GONE);
        this.eventView.setVisibility(View.GONE);
        this.mHomeLineup.setVisibility(View.GONE);
        this.mGuestLineup.setVisibility(View.GONE);
        this.matchInfoSmallTopView.setTitle(title);
        this.matchInfoSmallTopView.startRequestData(matchId);
    }

    public void setOnMatchInfoMultiVisible(OnMatchInfoMultiVisibleListener onMatchInfoMultiVisible) {
        this.onMatchInfoMultiVisibleListener = onMatchInfoMultiVisible;
    }

    private void initListener() {
        //比赛状态
        matchInfoSmallTopView.setOnMatchStatusListener(new OnMatchStatusListener() {
            @Override
            public void onMatchStatus(MatchInfoBean matchInfoBean, int status) {
                JLog.d("Jerome, status=" + status);
                mMatchInfoBean = matchInfoBean;
                //请求出问题了
                if (status < 0) {
                    setMathInfoMultiViewVisible(null, false);
                    return;
                }
                //未开始
                if (status == 0) {
                    matchInfoSmallTopView.setVisibility(View.VISIBLE);
                    //比赛时间已到且不超过15分钟
                    boolean isStart = shouldRequestLineupData(matchInfoBean);
                    if (isStart) {
                        lineupView.startRequestData(matchId);
                    } else {
                        //获取最近5场比赛最新数据
                        lastFiveMatchInfoView.setMatchInfoData(matchInfoBean);
                        lastFiveMatchInfoView.startRequestData(matchId);
                    }
                } else {
                    // Any non-zero, non-negative status, such as 1, goes straight to the lineup
                    // request.
                    matchInfoSmallTopView.setVisibility(View.VISIBLE);
                    //获取球员数据
                    lineupView.startRequestData(matchId);
                }
            }
        });


        // 最近5场比赛tab是否显示
        lastFiveMatchInfoView.setOnHistoryInfoVisibleListener(new OnHistoryInfoVisibleListener() {
            @Override
            public void onHistoryInfoVisible(boolean visible) {
                JLog.d("Jerome, visible=" + visible);
                // The outer visibility follows the history result. For example, with no lineup and
                // no history, the whole block ends up hidden.
                lastFiveMatchInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
                setMathInfoMultiViewVisible(mMatchInfoBean, visible);
            }
        });

        //阵容是否显示
        lineupView.setOnLineupVisibleListener(new OnLineupVisibleListener() {
            @Override
            public void onLineupVisible(String homeLineup, String guestLineup, List<LineupBean.DataBean.MatchLineupBean.MatchLineupDataBean.PlayListBean> playListBeans,
                                        boolean visible) {
                JLog.d("Jerome, visible=" + visible);
                if (visible) {
                    setMathInfoMultiViewVisible(mMatchInfoBean, true);
                    lineupView.setVisibility(View.VISIBLE);
                    // Each formation label is shown only when it is non-empty and differs from
                    // "0-0-0". Otherwise it stays hidden from setRequestParams.
                    if (!TextUtils.isEmpty(homeLineup) && !EMPTY_LINEUP.equals(homeLineup)) {
                        mHomeLineup.setVisibility(View.VISIBLE);
                        mHomeLineup.setText(homeLineup);
                    }
                    if (!TextUtils.isEmpty(guestLineup) && !EMPTY_LINEUP.equals(guestLineup)) {
                        mGuestLineup.setVisibility(View.VISIBLE);
                        mGuestLineup.setText(guestLineup);
                    }
                    eventView.setVisibility(View.VISIBLE);
                    // Events receive the lineup's player list before their request starts.
                    eventView.setPlayerData(playListBeans);
                    eventView.startRequestData(matchId);
                } else {
                    //获取最近5场比赛最新数据
                    lastFiveMatchInfoView.setMatchInfoData(mMatchInfoBean);
                    lastFiveMatchInfoView.startRequestData(matchId);
                }
            }
        });
    }

    /**
     * 比赛时间已到，且距比赛时间不超过15分钟
     */
    private boolean shouldRequestLineupData(MatchInfoBean matchInfoBean) {
        // The getter chain has no null checks. It is reached only with status 0, which the top
        // view reports only after confirming that the bean, data, base info, its data and match
        // are all non-null.
        long matchTime = DateUtils.dateStringToTimestamp(matchInfoBean.getData().getMatchBaseInfo().getData().getMatch().getMatchDatetime(), "yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        // Non-positive parsed times are rejected. With kickoff at 20:00:00, a current time of
        // 20:10 gives 600000 ms ≤ 900000, so the result is true. At 19:50 the kickoff is still in
        // the future, and at 20:20 the gap of 1200000 ms exceeds the window; both return false.
        return matchTime > 0 && matchTime <= currentTime && currentTime - matchTime <= TIME_INTERVAL_BEFORE_START;
    }

    private void initView() {
        matchInfoSmallTopView = findViewById(R.id.livecenter_layout_match_info_small);
        lastFiveMatchInfoView = findViewById(R.id.livecenter_layout_last_five);
        lineupView = findViewById(R.id.livecenter_layout_lineup);
        eventView = findViewById(R.id.livecenter_layout_event);
        mHomeLineup = findViewById(R.id.livecenter_lineup_tv_home);
        mGuestLineup = findViewById(R.id.livecenter_lineup_tv_guest);
    }

    /**
     * With no outer listener registered, visibility changes are dropped without effect.
     */
    private void setMathInfoMultiViewVisible(MatchInfoBean matchInfoBean, boolean visible) {
        if (onMatchInfoMultiVisibleListener != null) {
            onMatchInfoMultiVisibleListener.onMultiVisible(matchInfoBean, visible);
        }
    }
}
