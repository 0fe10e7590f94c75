/*
 * Fetches a match's full info by id and status and passes the result to a listener; separately, it
 * renders a compact header of logos, names, score and competition from a bean supplied through
 * setMatchBeanData. loadMatchInfo keeps one request in flight at a time, disposing any earlier one
 * and remembering the id and status. If the view is detached while a request is still running, the
 * request is disposed and reissued with the same arguments on the next attach. Nothing in this
 * class renders the fetched bean; it only reaches the listener.
 */
package com.zalnera.atv.main.livecenter2.view.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter2.listener.OnMatchTextListener;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

public class MatchInfoSmallHeaderView extends RelativeLayout {
    private TextView scoreText;
    private TextView homeNameText;
    private TextView guestNameText;
    private TextView roundText;
    private AsyncImageView homeIconView;
    private AsyncImageView guestIconView;

    private OnMatchTextListener listener;
    /**
     * Non-null only while a request is pending; each callback sets it back to null.
     */
    private Disposable requestDisposable;
    /**
     * Arguments of the latest loadMatchInfo, kept so a detach followed by an attach can repeat it.
     */
    private int pendingMatchId;
    private String pendingStatusStr;
    /**
     * True only when the view was detached with a request still pending.
     */
    private boolean reloadOnAttach;
    private String title;

    public MatchInfoSmallHeaderView(Context context) {
        this(context, null);
    }

    public MatchInfoSmallHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoSmallHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_small_header, this);
        initViews();
    }

    private void initViews() {
        roundText = findViewById(ViewIds.livecenter_info_small_header_tv_competition_round_sit);
        scoreText = findViewById(ViewIds.livecenter_info_small_header_tv_score);
        homeNameText = findViewById(ViewIds.livecenter_info_small_header_tv_home_name);
        guestNameText = findViewById(ViewIds.livecenter_info_small_header_tv_guest_name);
        homeIconView = findViewById(ViewIds.livecenter_info_small_header_aiv_home_icon);
        guestIconView = findViewById(ViewIds.livecenter_info_small_header_aiv_guest_icon);
    }

    /**
     * Disposes the previous request first, so a late response for an old match cannot reach the
     * listener, then clears reloadOnAttach because this call supersedes any pending reload. A
     * failed request reports a null bean with status "-1".
     */
    public void loadMatchInfo(int matchId, String statusStr) {
        disposeRequest();
        pendingMatchId = matchId;
        pendingStatusStr = statusStr;
        reloadOnAttach = false;
        requestDisposable = NetworkHelper.getInstance().fetchMatchInfo(statusStr, String.valueOf(matchId))
                .subscribe(bean -> {
                    requestDisposable = null;
                    Logger2.log(bean.toString());
                    handleResponse(bean, statusStr);
                }, e -> {
                    requestDisposable = null;
                    Logger2.logError("", e);
                    notifyListener((MatchFullInfoBean.DataBean) null, "-1");
                });
    }

    /**
     * A missing body, data or info reports a null bean with status "-1", the same as a network
     * error. Otherwise the status string is parsed into the info: "2" sets 2, while null or "live"
     * fails to parse and sets 0, which setMatchBeanData shows as not started. The listener still
     * receives the original string.
     */
    private void handleResponse(MatchFullInfoBean bean, String statusStr) {
        if (bean == null || bean.getData() == null) {
            notifyListener((MatchFullInfoBean.DataBean) null, "-1");
            return;
        }
        MatchFullInfoBean.DataBean dataBean = bean.getData();
        if (dataBean.getInfo() == null) {
            notifyListener((MatchFullInfoBean.DataBean) null, "-1");
            return;
        }
        // 状态无法解析时为0
        int matchStatus;
        try {
            matchStatus = Integer.valueOf(statusStr);
        } catch (NumberFormatException e) {
            matchStatus = 0;
        }
        dataBean.getInfo().setMatchStatus(matchStatus);
        notifyListener(dataBean, statusStr);
    }

    /**
     * Does nothing when the bean has no info. Status 0 shows "未开始" (not started); any other status
     * shows the scores, so 2 and 1 give "2 : 1". The round line joins the title from setTitle and
     * the area name with a space, with a missing area name becoming empty, so setTitle must be
     * called before this for the title to appear.
     */
    public void setMatchBeanData(MatchFullInfoBean.DataBean dataBean) {
        MatchFullInfoBean.DataBean.InfoBean infoBean = dataBean.getInfo();
        if (infoBean != null) {
            homeIconView.setImageUrlWithPlaceholder(infoBean.getHomeTeamLogo(), DrawableResourceIds.common_bg_item_avatar);
            homeNameText.setText(infoBean.getHomeTeamName());
            guestIconView.setImageUrlWithPlaceholder(infoBean.getGuestTeamLogo(), DrawableResourceIds.common_bg_item_avatar);
            guestNameText.setText(infoBean.getGuestTeamName());
            if (infoBean.getMatchStatus() == 0) {
                scoreText.setText("未开始");
            } else {
                scoreText.setText(MessageFormat.format("{0} : {1}", infoBean.getHomeTeamScore(), infoBean.getGuestTeamScore()));
            }
            String competition = infoBean.getMatchAreaName();
            if (TextUtils.isEmpty(competition)) {
                competition = "";
            }
            roundText.setText(MessageFormat.format("{0} {1}", title, competition));
        }
    }

    private void notifyListener(MatchFullInfoBean.DataBean dataBean, String statusStr) {
        if (listener != null) {
            listener.onMatchInfo(dataBean, statusStr);
        }
    }

    public void setOnMatchInfoListener(OnMatchTextListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Repeats the remembered load only when a detach cut a request short.
        if (reloadOnAttach) {
            loadMatchInfo(pendingMatchId, pendingStatusStr);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Read before disposing, because disposing makes isDisposed true and the flag would then
        // always come out false.
        reloadOnAttach = requestDisposable != null && !requestDisposable.isDisposed();
        disposeRequest();
        super.onDetachedFromWindow();
    }

    private void disposeRequest() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    public void setTitle(String mTitle) {
        title = mTitle;
    }
}
