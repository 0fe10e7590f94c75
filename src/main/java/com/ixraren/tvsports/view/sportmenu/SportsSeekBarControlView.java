/*
 * A control overlay that mirrors a player's position on a SeekBarTv and handles remote-control
 * keys. bindPlayInfo stores the MediaPlayInfo and PlayVideoView, sets the bar maximum and starts a
 * one-second Timer whose task posts updateProgress to the UI thread; updateProgress copies
 * currentPos into the bar, and each progress change moves the current-time label through
 * setPlayerCurrentTime. Enter or centre toggles pause and resume, while other keys go to the
 * SeekBarTv, whose onKey and onSeek callbacks drive seeking. The tracking flag and lastProgress
 * stop timer ticks from overwriting the bar while the user steps or before a seek shows up in
 * currentPos.
 */
package com.ixraren.tvsports.view.sportmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.R;
import com.zalnera.atv.player.definition.TimeUtils;
import com.zalnera.atv.player.view.widget.SeekBarTv;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.protocols.iplayer.EndPos;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.util.Timer;
import java.util.TimerTask;

public class SportsSeekBarControlView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, SeekBarTv.SeekBarListener {
    private TextView currentTimeText;
    private TextView allTimeText;
    private TextView videoNameText;
    private TextView videoTimeText;
    private SeekBarTv playerSeekBar;
    private View playStateImage;

    /**
     * True while the user is stepping or dragging; updateProgress returns early while it is set.
     * onKey and onStartTrackingTouch set it, onStopTrackingTouch clears it, and onSeek clears it
     * only when mediaPlayInfo is non-null.
     */
    private boolean tracking;

    // 进度条滑块图标
    private Drawable thumbIcon = null;
    private Drawable thumbGone = null;

    private Timer timer;
    private TimerTask timerTask;

    private PlayVideoView playVideoView;
    private MediaPlayInfo mediaPlayInfo;
    /**
     * Target of the last seek, or -1 when none is pending; bindPlayInfo resets it and
     * updateProgress clears it once it accepts a reported position.
     */
    public int lastProgress = -1;
    /**
     * Direction of the last DPAD left or right press, kept so updateProgress can tell whether a
     * reported position still lies on the wrong side of the seek target; stays -1 until such a key
     * arrives.
     */
    private int lastKeyCode = -1;

    private String videoTitle;

    private int playType;

    public SportsSeekBarControlView(Context context) {
        super(context);
        initView(context);
    }

    public SportsSeekBarControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SportsSeekBarControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Registers this view as both the SeekBarTv key listener and the standard change listener, and
     * loads both thumb drawables once so onKey and onSeek can swap them.
     */
    public void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_seek_bar_view, this);
        currentTimeText = (TextView) mView.findViewById(R.id.player_current_time_tv);
        playStateImage = mView.findViewById(R.id.player_state_image);
        allTimeText = (TextView) mView.findViewById(R.id.player_all_time_tv);
        playerSeekBar = (SeekBarTv) mView.findViewById(R.id.player_seekbar);
        videoNameText = (TextView) mView.findViewById(R.id.video_name_tv);
        videoTimeText = (TextView) mView.findViewById(R.id.video_time_tv);
        playerSeekBar.setMySeekBarChangeListener(this);
        playerSeekBar.setOnSeekBarChangeListener(SportsSeekBarControlView.this);
        videoNameText.setHorizontalFadingEdgeEnabled(false);
        thumbIcon = ContextCompat.getDrawable(getContext(), R.drawable.thumb_icon);
        thumbGone = ContextCompat.getDrawable(getContext(), R.drawable.thumb_gone);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only ACTION_DOWN is inspected; Enter and centre are always consumed here, even when
        // hidden or unbound, so they never reach the seek bar, while all other events, including
        // key-ups, are forwarded to it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (getVisibility() == VISIBLE) {
                    if (mediaPlayInfo != null) {
                        // 状态 7 表示暂停
                        if (mediaPlayInfo.status == 7) {
                            playStateImage.setBackgroundResource(R.drawable.video_play);
                            OTTPlayerManager.resume(playVideoView);
                        } else {
                            OTTPlayerManager.pause(playVideoView, true);
                            playStateImage.setBackgroundResource(R.drawable.video_puse);
                        }
                    }
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // The direction is recorded before the event is forwarded, so it is already set
                // when a seek from this press reaches updateProgress.
                lastKeyCode = event.getKeyCode();
            }
        }
        return playerSeekBar.dispatchKeyEvent(event);
    }

    /**
     * 设置当前播放位置时间
     *
     * @param time
     */
    public void setPlayerCurrentTime(int time) {
        currentTimeText.setText(TimeUtils.formatDuration(time));
        // Measuring with unspecified specs gives the label's natural width for its new text.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        currentTimeText.measure(w, h);
        int width = currentTimeText.getMeasuredWidth();
        int unspecifiedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        currentTimeText.measure(unspecifiedSpec, unspecifiedSpec);
        int barWidth = playerSeekBar.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) currentTimeText.getLayoutParams();
        // The offset equals (barWidth - labelWidth) * time / max, so the label slides from the
        // left edge at 0 to right-aligned at max; for example a 1000-pixel bar, a 100-pixel label,
        // max 600 and time 300 give 900 * 0.5 = 450.
        layoutParams.leftMargin = (int) (barWidth * ((double) time / (playerSeekBar.getMax())) - (double) width * time / playerSeekBar.getMax());
        currentTimeText.setLayoutParams(layoutParams);
        // The label is only ever made visible here, once it is past the start; nothing in this
        // method hides it.
        if (time > 0 && layoutParams.leftMargin > 1.0) {
            currentTimeText.setVisibility(VISIBLE);
        }
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When the view widens and the player status is 7, the label offset is recomputed from the
        // new bar width.
        if (mediaPlayInfo != null && OTTPlayerManager.getMediaPlayerStatus(playVideoView) == 7) {
            if (playerSeekBar != null && oldw < w) {
                setPlayerCurrentTime(playerSeekBar.getProgress());
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setPlayerCurrentTime(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }

    /**
     * 设置SeekBar的长度
     *
     * @param max
     */
    public void setPlayerSeekBarGroupMax(int max) {
        // For a probation end position the passed max is replaced by that end position's value.
        if (mediaPlayInfo != null && mediaPlayInfo.endPos == EndPos.PROBATION) {
            max = mediaPlayInfo.endPos.getValue();
        }
        // Skipping an unchanged max keeps the once-per-second timer from resetting the step size
        // and total-time text.
        if (playerSeekBar.getMax() != max) {
            // 播放类型为 2 时长度只增不减
            if (playType != 2 || max >= playerSeekBar.getMax()) {
                // The step is max / 60, so the whole bar takes about 60 key steps; a max of 5400
                // gives steps of 90, and below 60 the step is 1 because integer division would
                // give 0.
                if (max >= 60) {
                    playerSeekBar.setEveryTime(max / 60);
                } else {
                    playerSeekBar.setEveryTime(1);
                }
                playerSeekBar.setMax(max);
                allTimeText.setText(TimeUtils.formatDuration(max));
            }
        }
    }

    /**
     * 设置SeekBar进度
     *
     * @param progress
     */
    public void setPlayerSeekBarGroupInt(int progress) {
        // Failures are logged and swallowed so a timer-driven update does not throw.
        try {
            playerSeekBar.setProgress(progress);
        } catch (Exception e) {
            LogUtil.error("SportsSeekBarControlView", e.getMessage());
        }

    }

    public void updatePlayState() {
        // Reads the live player status, not mediaPlayInfo.status as dispatchKeyEvent does.
        if (mediaPlayInfo != null && OTTPlayerManager.getMediaPlayerStatus(playVideoView) == 7) {
            playStateImage.setBackgroundResource(R.drawable.video_puse);
        } else {
            playStateImage.setBackgroundResource(R.drawable.video_play);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The title is selected only while visible, which drives marquee scrolling when the layout
        // enables it.
        if (visibility == VISIBLE) {
            videoNameText.setSelected(true);
        } else {
            videoNameText.setSelected(false);
        }
        updatePlayState();
    }

    /**
     * 绑定视频播放信息
     *
     * @param mediaPlayInfo
     */
    public void bindPlayInfo(MediaPlayInfo mediaPlayInfo, PlayVideoView playVideoView) {
        // Clearing the pending seek target keeps a target from the previous stream from blocking
        // the new stream's updates.
        lastProgress = -1;
        LogUtil.debug("SeekBarControlView-----", "start==" + lastProgress);
        this.mediaPlayInfo = mediaPlayInfo;
        this.playVideoView = playVideoView;
        // With null info no new timer starts; a running one keeps ticking, but updateProgress then
        // only refreshes the title and clock.
        if (mediaPlayInfo != null) {
            setPlayerSeekBarGroupMax(mediaPlayInfo.duration);
            startTimer();
        }
    }

    public void startTimer() {
        // Any existing timer and task are cancelled first, so repeated binds never leave two
        // tickers running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {

                // The task runs on the Timer's own thread, so the view work is posted to the UI
                // thread.
                post(SportsSeekBarControlView.this::updateProgress);
            }
        };
        // The first tick runs immediately, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the ticker and zeroes the bar; reattaching does not restart it, only
        // startTimer does.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (playerSeekBar != null) {
            playerSeekBar.setProgress(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onKey(KeyEvent event) {
        // Any key other than DPAD right shows the back-off icon.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            playStateImage.setBackgroundResource(R.drawable.video_fastforward);
        } else {
            playStateImage.setBackgroundResource(R.drawable.video_backoff);
        }
        // Setting tracking while the visible thumb is shown keeps timer ticks from moving the bar
        // during stepping.
        playerSeekBar.setThumb(thumbIcon);
        tracking = true;
    }

    @Override
    public void onSeek(int progress, KeyEvent event) {
        playStateImage.setBackgroundResource(R.drawable.video_play);

        if (mediaPlayInfo != null) {
            // The target is pulled back from the end and floored at the start; with duration 600 a
            // target of 600 becomes 597, and a target of 0 becomes 3.
            if (progress >= mediaPlayInfo.duration) {
                progress -= 3;
            }
            if (progress <= 3) {
                progress = 3;
            }
            // The target is recorded so updateProgress can ignore positions reported before the
            // player has jumped.
            lastProgress = progress;
            // Status 7 is resumed before seeking, so a seek from that state also restarts
            // playback.
            if (OTTPlayerManager.getMediaPlayerStatus(playVideoView) == 7) {
                OTTPlayerManager.resume(playVideoView);
            }
            OTTPlayerManager.seekTo(playVideoView, progress);
            playerSeekBar.setThumb(thumbGone);
            tracking = false;
        }
    }


    public void updateProgress() {
        setTitle();
        // setTitle runs first so the clock still updates while tracking or unbound.
        if (tracking || mediaPlayInfo == null) {
            return;
        }
        int progress = mediaPlayInfo.currentPos;
        // The max is reapplied each tick because the duration may change during playback.
        setPlayerSeekBarGroupMax(mediaPlayInfo.duration);
        LogUtil.debug(SportsSeekBarControlView.class.getSimpleName(), "lastProgress=" + lastProgress + "  progress=" + progress + "  duration==" + mediaPlayInfo.duration);
        // 拖动后的跳转尚未生效时，不用旧进度覆盖
        if (lastProgress != -1) {
            if (lastProgress != progress) {
                // After a left seek, a position still at least one step past the target is treated
                // as stale; with target 300 and step 10, 315 is skipped and 305 is accepted.
                if (lastKeyCode == KeyEvent.KEYCODE_DPAD_LEFT && progress >= lastProgress + playerSeekBar.getEveryTime()) {
                    return;
                }
                // After a right seek, a position below the target is treated as stale.
                if (lastProgress > progress && lastKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return;
                }
            }
        }
        LogUtil.debug(SportsSeekBarControlView.class.getSimpleName(), "lastProgress=" + lastProgress + "  progress=" + progress);
        // Once a position is accepted, later ticks apply directly until the next seek.
        lastProgress = -1;
        setPlayerSeekBarGroupInt(progress);
    }

    public void setTitle() {
        // The title text is rewritten only when it changes, so repeated ticks leave the marquee
        // alone.
        if (mediaPlayInfo != null && mediaPlayInfo.videoBean != null && !mediaPlayInfo.videoBean.title.equals(videoTitle)) {
            videoTitle = mediaPlayInfo.videoBean.title;
            videoNameText.setText(videoTitle);
        }
        // The clock text is refreshed on every call, once per timer tick.
        videoTimeText.setText(TimeUtils.getCurrentHourMinute());
    }
}
