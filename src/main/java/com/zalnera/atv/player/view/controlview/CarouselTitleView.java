/*
 * Overlay for the carousel player that shows the current video's category, channel, code, title
 * and scheduled time range, plus a progress bar. It hides itself four seconds after being shown.
 * setExtra supplies the data from either a HistoryPlayManager, which is also kept for progress, or
 * a MediaPlayInfo, and setTitles fills the fixed labels. Showing it through setVisibility resizes
 * the progress bar, restarts the hide timer and starts the marquees. Hiding stops both, may hide
 * the parent and notifies the registered listener.
 */
package com.zalnera.atv.player.view.controlview;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.common.PlayerInit;
import com.zalnera.atv.player.definition.TimeUtils;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.view.widget.MarqueTextViewSize;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

/**
 * 轮播标题
 * 页面布局 layout_carousel_title_view
 */
public class CarouselTitleView extends RelativeLayout {

    public TextView videoCodeTv;
    private MarqueTextViewSize videoNameView;
    private MarqueTextViewSize categoryNameView;
    /**
     * Set only by setExtra(HistoryPlayManager). While it is null, showing the view leaves the
     * progress bar width untouched.
     */
    private HistoryPlayManager playbackManager;
    private View seekBarView;

    private TextView channelNameTv;

    public TextView videoTimeTv;

    /**
     * Created on the first show and reused by later restarts; it is discarded when the view is
     * detached.
     */
    private CountDownTimer hideTimer;

    private VisibilityListener visibilityListener;

    public CarouselTitleView(Context context) {
        super(context);
        initViews(context);
    }
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (seekBarView != null && playbackManager != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seekBarView.getLayoutParams();
                // 按播放进度占比设置进度条宽度
                double duration = playbackManager.getDuration();
                // Bar width is position/duration times the scaled width of 785. For example, 30000
                // of 120000 fills a quarter of it. A zero or negative duration gives an empty bar
                // instead of a division by zero.
                int width = duration > 0 ? (int) (playbackManager.getCurrentPosition() / duration * ( double ) SizeUtil.getInstance(getContext()).scaleSize(785)) : 0;
                layoutParams.width = width ;
                seekBarView.setLayoutParams(layoutParams);
            }
        }
        if (visibility == View.VISIBLE) {
            startHideTimer();
            setRunMarque(true);
        } else if (visibility != View.VISIBLE) {
            cancelHideTimer();
            setRunMarque(false);
            // The cast assumes the parent is a ViewGroup.
            ViewGroup parentView = ( ViewGroup ) getParent();
            // The parent is hidden only when its first child is not visible. This runs before
            // super.setVisibility, so if this view is that child, its old visibility is what gets
            // checked.
            if (parentView != null && parentView.getChildCount() > 0
                    && parentView.getChildAt(0).getVisibility() != View.VISIBLE) {
                parentView.setVisibility(View.GONE);
            }
            if (visibilityListener != null) {
                visibilityListener.onHidden();
            }
        }
        // The view's own visibility changes last, after the timer, marquees, parent and listener
        // have been handled.
        super.setVisibility(visibility);
    }

    public CarouselTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public CarouselTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * 初始化变量
     */
    public void initViews(Context context) {
        // LayoutInflater 布局
        View view = LayoutInflater.from(context).inflate(PlayerLayoutIds.layout_carousel_title_view, this);

        videoCodeTv = view.findViewById(ViewIds.video_code);
        videoNameView = view.findViewById(ViewIds.video_name);
        categoryNameView = view.findViewById(ViewIds.category_name);
        channelNameTv = view.findViewById(ViewIds.chanle_name);
        videoTimeTv = view.findViewById(ViewIds.video_time);

        seekBarView = view.findViewById(ViewIds.seek_bar_view);
    }

    /**
     * 开始或重制隐藏定时器， 到时间 。Titleview标题 影藏
     */
    public void startHideTimer() {
        if (hideTimer != null) {
            // Cancel then start restarts the full four seconds, so each show extends the display.
            hideTimer.cancel();// 重制
            hideTimer.start();
        } else {
            // Runs four seconds with one-second ticks. Only onFinish acts, hiding the view through
            // the overridden setVisibility path.
            hideTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 暂无用到
                }

                @Override
                public void onFinish() {
                    setVisibility(View.GONE);
                }
            }.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops onFinish from firing on a detached view. Nulling makes the next show
        // build a fresh timer.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public void setExtra(HistoryPlayManager playbackManager) {
        if (playbackManager == null) {
            return;
        }
        this.playbackManager = playbackManager;
        String videoTitleName = playbackManager.getCurrentTitle();
        // Both times stay empty when there is no current video, which hides the time row below.
        String beginTime = "";
        if (playbackManager.getCurrentVideo() != null) {
            beginTime = playbackManager.getCurrentVideo().beginTime;
        }
        String endTime = "";
        if (playbackManager.getCurrentVideo() != null) {
            endTime = playbackManager.getCurrentVideo().endTime;
        }
        videoNameView.setText(videoTitleName);
        // The time range is shown only when both times exist and PlayerInit.ready is set.
        if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(beginTime)&&PlayerInit.ready) {
            // End is passed first and begin second, and formatTimeRange prints its second argument
            // before its first. So a begin of 08:00 and an end of 09:30 read "08:00-09:30".
            videoTimeTv.setText(TimeUtils.formatTimeRange(endTime, beginTime));// 显示 开始-结束 时间
            videoTimeTv.setVisibility(VISIBLE);
        } else {
            videoTimeTv.setVisibility(GONE);
        }
    }

    /** The older carousel view hands the play info: its list item gives the title and the times. */
    public void setExtra(MediaPlayInfo playInfo) {
        // This path does not touch playbackManager, so progress sizing keeps whatever manager was
        // set earlier, or none.
        if (playInfo == null || playInfo.videoBean == null) {
            return;
        }
        videoNameView.setText(playInfo.videoBean.title);
        if (!TextUtils.isEmpty(playInfo.videoBean.endTime) && !TextUtils.isEmpty(playInfo.videoBean.beginTime) && PlayerInit.ready) {
            videoTimeTv.setText(TimeUtils.formatTimeRange(playInfo.videoBean.endTime, playInfo.videoBean.beginTime));
            videoTimeTv.setVisibility(VISIBLE);
        } else {
            videoTimeTv.setVisibility(GONE);
        }
    }

    public void setRunMarque(boolean runMarque) {
        videoNameView.setMarque(runMarque);
        categoryNameView.setMarque(runMarque);
    }

    public void cancelHideTimer() {
        if (hideTimer != null) {
            // Only cancels; the timer is kept so startHideTimer can restart it.
            hideTimer.cancel();
        }
    }

    public void setVisiableGone(VisibilityListener visibilityListener) {
        // The listener is called on every hide, including the automatic one.
        this.visibilityListener = visibilityListener;
    }

    public interface VisibilityListener {

        void onHidden();

    }

    public void setTitles(String categoryName, String videoName, String videoCode) {

        categoryNameView.setText(categoryName);
        videoCodeTv.setText(videoCode);
        // The channel label gets the given name followed by a colon.
        channelNameTv.setText(videoName+":");
    }
}
