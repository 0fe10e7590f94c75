/*
 * A player control bar that inflates a seek bar layout, shows elapsed and total time, and drives a
 * HistoryPlayManager. Enter or center toggles between resume and pause; every other key goes to
 * the SeekBarTv. The seek bar calls back onKey while a key seek is in progress and onSeek when it
 * ends, and progress changes move the elapsed-time label along the bar. Key handling, size
 * changes, setVisibility and the max setter all read playerManager without a null check.
 */
package com.zalnera.atv.sports.view;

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
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.definition.TimeUtils;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.view.widget.SeekBarTv;

import java.util.Timer;
import java.util.TimerTask;

public class SportsSeekBarControlView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, SeekBarTv.SeekBarListener {

    private int playType;
    private HistoryPlayManager playerManager;
    private TextView currentTimeText;
    private TextView allTimeText;
    private SeekBarTv seekBar;
    private View playStateImage;
    private TextView videoNameText;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * thumbIcon is shown while seeking by key and thumbGone after the seek ends.
     */
    private Drawable thumbIcon = null;
    private Drawable thumbGone = null;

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


    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(PlayerLayoutIds.layout_seek_bar_view, this);
        currentTimeText = (TextView) view.findViewById(ViewIds.player_current_time_tv);
        playStateImage = view.findViewById(ViewIds.player_state_image);
        allTimeText = (TextView) view.findViewById(ViewIds.player_all_time_tv);
        seekBar = (SeekBarTv) view.findViewById(ViewIds.player_seekbar);
        videoNameText = (TextView) view.findViewById(ViewIds.video_name_tv);
        TextView videoTimeText = (TextView) view.findViewById(ViewIds.video_time_tv);
        // This view is registered both as the TV seek listener (onKey, onSeek) and as the standard
        // change listener (onProgressChanged).
        seekBar.setMySeekBarChangeListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoNameText.setHorizontalFadingEdgeEnabled(false);
        thumbIcon = ContextCompat.getDrawable(getContext(), DrawableResources.thumb_icon);
        thumbGone = ContextCompat.getDrawable(getContext(), DrawableResources.thumb_gone);
    }

    /*
     * 处理键盘按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Enter is consumed even when the bar is hidden, so it never reaches the seek bar;
                // without play info it does nothing.
                if (getVisibility() == View.VISIBLE) {
                    if (playerManager.getPlayInfo() == null) {
                        return true;
                    }
                    // At status 7 it resumes and shows video_play; at any other status it pauses
                    // and shows the video_puse image.
                    if (playerManager.getPlayStatus() == 7) {
                        playStateImage.setBackgroundResource(DrawableResources.video_play);
                        playerManager.resumePlay();
                    } else {
                        playerManager.pausePlay(true);
                        playStateImage.setBackgroundResource(DrawableResources.video_puse);
                    }
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) { //onKey()处理
                event.getKeyCode();
            }
        }
        // All other events, left and right included, go to the seek bar, and its result is
        // returned.
        return seekBar.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the timer and task and zeroing progress leaves no scheduled work and an empty
        // bar for the next attach.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != seekBar) {
            seekBar.setProgress(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
        setPlayerCurrentTime(progress);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // The label is repositioned only at status 7 and only when the view grows wider, since its
        // margin depends on the bar width.
        if (playerManager.getPlayStatus() == 7 && null != seekBar) {
            if (xOld < xNew) {
                setPlayerCurrentTime(seekBar.getProgress());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekb) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekb) {
    }

    public void setPlayType(int type) {
        playType = type;
    }

    public void setPlayerCurrentTime(int time) {
        currentTimeText.setText(TimeUtils.formatDuration(time));
        // Measuring with UNSPECIFIED gives the label's natural width for its new text before the
        // next layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        currentTimeText.measure(w, h);
        int currentTextWidth = currentTimeText.getMeasuredWidth();
        int h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        currentTimeText.measure(w, h1);
        int barWidth = seekBar.getMeasuredWidth();
        RelativeLayout.LayoutParams currentTextParams = (RelativeLayout.LayoutParams) currentTimeText.getLayoutParams();
        // The label's left margin follows the thumb: the time/max share of the bar width, minus
        // the same share of the label width, keeps the label inside the bar. Example: time 30 of
        // max 120, bar 800 and label 60 give 200 - 15 = 185.
        currentTextParams.leftMargin = (int) (time * 1.0 / seekBar.getMax() * barWidth - time * 1.0 * currentTextWidth / seekBar.getMax());
        currentTimeText.setLayoutParams(currentTextParams);
        // This method only ever shows the label, once time is positive and the label has moved
        // past the bar start.
        if (time > 0 && currentTextParams.leftMargin > 1) {
            currentTimeText.setVisibility(View.VISIBLE);
        }
    }

    public void setPlayerSeekBarGroupInt(int position) {
        try {
            // Any exception from the seek bar is logged by its message and dropped.
            seekBar.setProgress(position);
        } catch (Exception e) {
            LogUtil.error("SportsSeekBarControlView", e.getMessage());
        }
    }

    public void setPlayerSeekBarGroupMax(int time) {
        // Local playback takes its maximum from the played count instead of the given time.
        if (playerManager.isLocal()) {
            time = playerManager.getPlayedCount();
        }
        // Returns early when the maximum is unchanged, and for play type 1 also when it would
        // shrink, so the bar never gets shorter in that mode.
        if (seekBar.getMax() == time || (playType == 1 && time < seekBar.getMax())) {
            return;
        }
        // The key step is one sixtieth of the total, at least 1: 600 gives 10 per step and 45
        // gives 1.
        if (time >= 60) {
            int every = time / 60;
            seekBar.setEveryTime(every);
        } else {
            seekBar.setEveryTime(1);
        }
        seekBar.setMax(time);
        allTimeText.setText(TimeUtils.formatDuration(time));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The name text is selected only while the bar is visible, and the play-state image is
        // refreshed on every visibility change.
        if (visibility == View.VISIBLE) {
            videoNameText.setSelected(true);
        } else {
            videoNameText.setSelected(false);
        }
        updatePlayStateImage();
    }

    public void updatePlayStateImage() {
        if (playerManager.getPlayStatus() == 7) {
            playStateImage.setBackgroundResource(DrawableResources.video_puse);
        } else {
            playStateImage.setBackgroundResource(DrawableResources.video_play);
        }
    }

    @Override
    public void onKey(KeyEvent event) {
        // Right shows the fast-forward image and any other key the back-off image; the visible
        // thumb appears while seeking.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            playStateImage.setBackgroundResource(DrawableResources.video_fastforward);
        } else {
            playStateImage.setBackgroundResource(DrawableResources.video_backoff);
        }
        seekBar.setThumb(thumbIcon);
    }

    @Override
    public void onSeek(int seekPosition, KeyEvent keyEvent) {
        playStateImage.setBackgroundResource(DrawableResources.video_play);
        if (playerManager.getPlayInfo() == null) {
            return;
        }
        int position = seekPosition;
        // Positions at or past the duration are pulled back by 3, and anything at or below 3
        // becomes 3. Example: with duration 100, a seek to 100 gives 97 and a seek to 1 gives 3.
        if (position >= playerManager.getPlayInfo().duration) {
            position = position - 3;
        }
        if (position <= 3) {
            position = 3;
        }
        // A seek made at status 7 resumes playback before seeking.
        if (playerManager.getPlayStatus() == 7) {
            playerManager.resumePlay();
        }
        playerManager.seekTo(position);
        seekBar.setThumb(thumbGone);
    }
}
