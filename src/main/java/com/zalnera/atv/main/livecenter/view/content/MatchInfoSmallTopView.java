/*
 * Fetches match info for a match id over the network and renders a top summary: logos, names, a
 * score or not-started label, and the title with the venue area name. Each result is also reported
 * to an OnMatchStatusListener, as the bean plus its match status, or as null with -1 when the
 * request fails or the bean lacks match data. MatchInfoMultiView uses that report to pick the next
 * panel. setTitle must be called before the response arrives, since the title is read only while
 * rendering.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;
import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.R;
import com.zalnera.atv.main.livecenter.listener.IRequestData;
import com.zalnera.atv.main.livecenter.listener.OnMatchStatusListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;

/**
 * @description: 比赛信息-顶部小比赛信息
 */
public class MatchInfoSmallTopView extends RelativeLayout implements IRequestData {

    /**
     * Holds the current request's subscription, so both stopRequestData and the next
     * startRequestData can dispose it.
     */
    private Disposable subscribe;
    private OnMatchStatusListener onMatchStatusListener;

    public MatchInfoSmallTopView(Context context) {
        this(context, null);
    }

    public MatchInfoSmallTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoSmallTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.livecenter_layout_match_info_simple_small, this);
        initView();
    }

    private AsyncImageView homeLogo, guestLogo;
    private TextView homeName, guestName;
    private TextView matchInfo, score;
    private String title;

    public void setOnMatchStatusListener(OnMatchStatusListener onMatchStatusListener) {
        this.onMatchStatusListener = onMatchStatusListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public void startRequestData(int matchId) {
        // Disposing the earlier subscription first means its consumers no longer run, so a
        // response for a previous match id cannot overwrite the view or fire the listener.
        stopRequestData();
        subscribe = NetworkHelper.getInstance().getMatchInfo(matchId)
                .subscribe(new Consumer<MatchInfoBean>() {
                    @Override
                    public void accept(MatchInfoBean matchInfoBean) {
                        JLog.d(matchInfoBean.toString());
                        setMatchInfoData(matchInfoBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        JLog.e("", throwable);
                        if (onMatchStatusListener != null) {
                            onMatchStatusListener.onMatchStatus(null, -1);
                        }
                    }
                });
    }

    @Override
    public void stopRequestData() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * Mirrors MatchInfoLargeExtraTeamView's null walk, but every missing level also reports -1, so
     * the listener hears exactly once per response.
     */
    private void setMatchInfoData(MatchInfoBean matchInfoBean) {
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
                    // The status is reported after the logos and names are set but before the
                    // score and title text. A listener that reads those texts synchronously would
                    // still see the earlier values.
                    setMatchStatus(matchInfoBean, matchStatus);
                    if (matchStatus == 0) {
                        score.setText("未开始");
                    } else {
                        score.setText(MessageFormat.format("{0}:{1}", match.getHomeTeamScore(), match.getGuestTeamScore()));
                    }
                    // Defaults to "" so a missing venue or empty area name leaves the title plus a
                    // trailing space rather than "null".
                    String areaNameCn = "";
                    if (match.getMatchVenue() != null && !TextUtils.isEmpty(match.getMatchVenue().getAreaNameCn())) {
                        areaNameCn = match.getMatchVenue().getAreaNameCn();
                    }
                    matchInfo.setText(MessageFormat.format("{0} {1}", title, areaNameCn));
                } else {
                    // null=-1 请求异常
                    setMatchStatus(null, -1);
                }
            } else {
                // Missing base info or base-info data gives the same -1 signal.
                setMatchStatus(null, -1);
            }
        } else {
            // A null bean or missing top-level data also reports -1.
            setMatchStatus(null, -1);
        }
    }

    private void initView() {
        homeLogo = findViewById(R.id.livecenter_layout_match_info_small_aim_home_team_icon);
        guestLogo = findViewById(R.id.livecenter_layout_match_info_small_aim_guest_team_icon);
        matchInfo = findViewById(R.id.livecenter_info_simple_small_tv_match_info);
        homeName = findViewById(R.id.livecenter_layout_match_info_small_tv_home_team_name);
        guestName = findViewById(R.id.livecenter_layout_match_info_small_tv_guest_team_name);
        score = findViewById(R.id.livecenter_info_simple_small_tv_score);
    }

    /**
     * With no listener set, the status report is dropped and no panel reacts.
     */
    private void setMatchStatus(MatchInfoBean matchInfoBean, int matchStatus) {
        if (onMatchStatusListener != null) {
            onMatchStatusListener.onMatchStatus(matchInfoBean, matchStatus);
        }
    }
}
