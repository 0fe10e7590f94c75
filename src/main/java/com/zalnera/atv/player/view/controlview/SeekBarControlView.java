/*
 * Shows playback progress for a TV player: a seek bar, elapsed and total time labels, a play-state
 * icon, the title and a clock, all fed from whichever of two play managers was last passed to
 * start. start stores the manager, sets the bar maximum and launches a timer whose ticks post
 * updateProgress to the UI thread about once a second, pulling position and duration into the bar.
 * Key-down Enter or centre toggles pause here, while other events are handed to the SeekBarTv, for
 * which this view is registered as listener. Its onKey and onSeek callbacks use the tracking flag
 * to freeze tick updates during a seek, then issue the seek. The lastProgress field carries the
 * seek target so the next tick can skip a position that has not caught up yet.
 */
package com.zalnera.atv.player.view.controlview;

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
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.view.widget.SeekBarTv;

import java.util.Timer;
import java.util.TimerTask;

public class SeekBarControlView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, SeekBarTv.SeekBarListener {

    private View playStateView;
    private TextView currentTimeView;
    private TextView allTimeView;
    private TextView videoNameView;
    private TextView videoTimeView;

    private SeekBarTv seekBar;

    private Timer progressTimer;
    private TimerTask progressTimerTask;

    private HistoryPlayManager playManager;
    /**
     * When true, updateProgress leaves the bar alone so ticks do not overwrite a position the user
     * is stepping through; set by onKey and touch tracking, cleared by onSeek, touch release and
     * setReset.
     */
    private boolean tracking;
    /**
     * Last title written to videoNameView; updateTitle compares against it so the text is only
     * rewritten when the title changes.
     */
    private String videoName;

    /**
     * Thumb drawables swapped by onKey (thumbIcon, shown while seeking) and onSeek (thumbGone).
     */
    private Drawable thumbGone = null;
    private Drawable thumbIcon = null;

    /**
     * Target of the latest onSeek, or 0 when none is pending; updateProgress skips one tick when
     * the reported position differs from it, then clears it.
     */
    public int lastProgress;

    /** The older control bar (PlayerControlView) drives the bar with the older play manager. */
    private PlayManager olderPlayManager;
    /**
     * Optional listener told on every setVisibility call, including repeated calls with the same
     * value.
     */
    private SeekBarControlViewVisibility seekBarControlViewVisibility;

    public SeekBarControlView(Context context) {
        super(context);
        initView(context);

    }

    public SeekBarControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeekBarControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // Inflates straight into this layout, then registers the view as both the SeekBarTv key
        // listener and the standard seek bar change listener.
        View view = LayoutInflater.from(context).inflate(PlayerLayoutIds.layout_seek_bar_view, this);
        currentTimeView = (TextView) view.findViewById(ViewIds.player_current_time_tv);
        playStateView = view.findViewById(ViewIds.player_state_image);
        allTimeView = (TextView) view.findViewById(ViewIds.player_all_time_tv);
        seekBar = (SeekBarTv) view.findViewById(ViewIds.player_seekbar);
        videoNameView = (TextView) view.findViewById(ViewIds.video_name_tv);
        videoTimeView = (TextView) view.findViewById(ViewIds.video_time_tv);
        seekBar.setMySeekBarChangeListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        videoNameView.setHorizontalFadingEdgeEnabled(false);

        // Both thumbs are loaded once here so onKey and onSeek can swap them without further
        // lookups.
        thumbIcon = ContextCompat.getDrawable(getContext(), DrawableResources.thumb_icon);
        thumbGone = ContextCompat.getDrawable(getContext(), DrawableResources.thumb_gone);
    }

    public void updateProgress() {
        // Title and clock are refreshed before the tracking check, so the clock keeps updating
        // while the user seeks.
        updateTitle();

        if (tracking) {
            return;
        }

        // With no HistoryPlayManager the older manager feeds the bar directly, without the
        // lastProgress check.
        if (playManager == null) {
            if (olderPlayManager != null) {
                setPlayerSeekBarGroupInt(olderPlayManager.getCurrentPosition());
                setPlayerSeekBarGroupMax(olderPlayManager.getDuration());
            }
            return;
        }
        // The value from getBufferingSpeed is used as the current play position in seek bar units;
        // the manager takes it from the player on this once-a-second tick.
        playManager.updatePosition();
        int progress = playManager.getBufferingSpeed();
        LogUtil.d(SeekBarControlView.class.getSimpleName(),"lastProgress=" + lastProgress + "  progress=" + progress);
        //拖动后进度尚未同步时跳过本次更新
        if (lastProgress != progress && lastProgress != 0) {
            lastProgress = 0;
            return;
        }

        setPlayerSeekBarGroupInt(progress);
        // The maximum is reapplied on every tick; setPlayerSeekBarGroupMax only touches the bar
        // when the value changed.
        setPlayerSeekBarGroupMax(playManager.getDuration());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            videoNameView.setSelected(true);

        } else {
            videoNameView.setSelected(false);

        }
        // Listener and play icon are refreshed on every call, whether or not visibility changed.
        if (seekBarControlViewVisibility != null) {
            seekBarControlViewVisibility.visibility(visibility == View.VISIBLE);
        }
        updatePlayState();
    }

    public void updatePlayState(){
        // Status 7 maps to the video_puse image and anything else, including no manager, to
        // video_play; dispatchKeyEvent uses the same pairing when it pauses.
        if(playManager != null && playManager.getPlayStatus() == 7){
            playStateView.setBackgroundResource(DrawableResources.video_puse);
        }else{
            playStateView.setBackgroundResource(DrawableResources.video_play);
        }
    }

    public void updateTitle() {
        // Nothing changes with no manager or a null title; an unchanged title leaves the text
        // alone.
        if (playManager != null && playManager.getCurrentTitle() != null && !playManager.getCurrentTitle().equals(videoName)) {

            videoName = playManager.getCurrentTitle();

            // Outside the SINGLE play type the list title is prefixed, giving the list title, a
            // space, then the current title.
            if (playManager.listVideo != null && playManager.getPlayType() != PlayManagerForAtv.PlayType.SINGLE) {
                videoNameView.setText(playManager.listVideo.title + " " + videoName);
            } else {
                videoNameView.setText(videoName);
            }

        }
        //更新时间
        videoTimeView.setText(TimeUtils.getCurrentHourMinute());
    }


    public void start( HistoryPlayManager videoPlayManager) {
        // Clearing lastProgress stops a stale seek target from making an early tick skip.
        lastProgress = 0;
        LogUtil.d("SeekBarControlView-----","start==" + lastProgress);

        this.playManager = videoPlayManager;

        // A null manager returns before the maximum is set and before the timer is started.
        if(playManager == null){
            return;
        }

        setPlayerSeekBarGroupMax(playManager.getDuration());
        startProgressTimer();

    }


    /** The older control bar starts the bar with the older play manager. */
    public void start(PlayManager videoPlayManager) {
        lastProgress = 0;
        // playManager is cleared so updateProgress, refreshIcon, onSeek and dispatchKeyEvent take
        // their older-manager branches.
        this.playManager = null;
        this.olderPlayManager = videoPlayManager;
        if (olderPlayManager == null) {
            return;
        }
        setPlayerSeekBarGroupMax(olderPlayManager.getDuration());
        startProgressTimer();
    }

    public void setSeekBarControlViewVisibility(SeekBarControlViewVisibility listener) {
        this.seekBarControlViewVisibility = listener;
    }

    /** The play-state icon after a status change of the older play manager (7 = paused). */
    public void refreshIcon() {
        // When both managers are set, playManager takes precedence and updatePlayState decides the
        // icon.
        if (playManager == null && olderPlayManager != null) {
            playStateView.setBackgroundResource(olderPlayManager.getMediaPlayerStatus() == 7 ? DrawableResources.video_puse : DrawableResources.video_play);
        } else {
            updatePlayState();
        }
    }

    /** A new programme's first frame: the bar starts from 0. */
    public void setReset() {
        lastProgress = 0;
        // Clearing tracking also lets timer ticks update the bar again if a seek was in progress.
        tracking = false;
        setPlayerSeekBarGroupInt(0);
    }

    /** Told when the bar shows or hides. */
    public interface SeekBarControlViewVisibility {
        void visibility(boolean visible);
    }

    public void startProgressTimer() {
        // Any earlier timer and task are cancelled first, so repeated start calls leave a single
        // ticker posting updates.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }

        progressTimer = new Timer();
        progressTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread; post hands updateProgress to the
                // view's UI thread because it touches views.
                post(() -> updateProgress());
            }
        };
        // First tick immediately, then every 1002 ms.
        progressTimer.schedule(progressTimerTask, 0, 1002);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {

                // Enter and centre are consumed even while hidden but only toggle playback when
                // visible: status 7 resumes and shows video_play, anything else pauses and shows
                // video_puse.
                if (getVisibility() == VISIBLE) {
                    // The older manager is used only when there is no HistoryPlayManager.
                    if (playManager == null && olderPlayManager != null) {
                        if (olderPlayManager.getMediaPlayerStatus() == 7) {
                            playStateView.setBackgroundResource(DrawableResources.video_play);
                            olderPlayManager.resumePlay();
                        } else {
                            olderPlayManager.pausePlay(true);
                            playStateView.setBackgroundResource(DrawableResources.video_puse);
                        }
                    }
                    if (playManager != null) {

                        if (playManager.getPlayState() == 7) {
                            playStateView.setBackgroundResource(DrawableResources.video_play);

                            playManager.resumePlay();

                        } else {
                            playManager.pausePlay(true);
                            playStateView.setBackgroundResource(DrawableResources.video_puse);
                        }

                    }
                }
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {

                if (getVisibility() == VISIBLE) {
                    if (playManager != null) {

                        if (playManager.getPlayState() == 7) {
                            playStateView.setBackgroundResource(DrawableResources.video_play);

                            playManager.resumePlay();

                        } else {
                            playManager.pausePlay(true);
                            playStateView.setBackgroundResource(DrawableResources.video_puse);
                        }

                    }
                }
                return true;
            }

            // Up is consumed here so it never reaches the seek bar.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                return true;
            }
        }

        // Left, right, key-up events and all other keys are handed to the SeekBarTv.
        return seekBar.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer keeps ticks from posting updates after the view leaves the window;
        // the bar is also zeroed.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        super.onDetachedFromWindow();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // While paused, a widening layout repositions the time label, since its margin depends on
        // the seek bar's measured width.
        if (playManager != null && playManager.getPlayStatus() == 7 && seekBar != null && oldw < w) {
            setPlayerCurrentTime(seekBar.getProgress());
        }
    }

    ////////////////////////////////
    //
    // 播放界面控制事件
    //
    ///////////////////////////////
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change, whether from the user or from setProgress on a tick, repositions
        // the elapsed-time label.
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

    @Override
    public void onKey(KeyEvent event) {
        // Right shows the fast-forward icon and any other key, not only left, the back-off icon;
        // the thumb appears and tracking freezes ticks until onSeek.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            playStateView.setBackgroundResource(DrawableResources.video_fastforward);
        } else {
            playStateView.setBackgroundResource(DrawableResources.video_backoff);
        }
        seekBar.setThumb(thumbIcon);
        
        tracking=true;

    }

    @Override
    public void onSeek(int progress, KeyEvent event) {

        playStateView.setBackgroundResource(DrawableResources.video_play);
        // lastProgress keeps the unclamped target. Example with duration 1000: a target of 1000
        // seeks to 997 and a target of 0 seeks to 3, for both managers.
        lastProgress = progress;
        if (playManager == null && olderPlayManager != null) {
            seekBar.setThumb(thumbGone);
            tracking = false;
            olderPlayManager.seekTo(Math.max(3, progress >= olderPlayManager.getDuration() ? progress - 3 : progress));
            return;
        }
        if(playManager == null){
            return;
        }

        if (progress >= playManager.getDuration()) {
            progress = progress - 3;

        }
        if (progress <= 3) {
            progress = 3;

        }
        
        seekBar.setThumb(thumbGone);
        
        tracking=false;
        
        if (playManager != null) {
            // A paused manager (status 7) is resumed before the seek.
            if(playManager.getPlayStatus() == 7){
                playManager.resumePlay();
            }
            playManager.seekTo(progress);
        }
    }

    /**
     * 设置播放进度
     **/
    public void setPlayerSeekBarGroupInt(int loadMs) {
        // Exceptions from setProgress are logged with their message and not rethrown.
        try {
                seekBar.setProgress(loadMs);
        } catch (Exception e) {
            LogUtil.e("SeekBarControlView", e.getMessage());
        }
    }

    /**
     * 设置进度条最大值
     **/
    public void setPlayerSeekBarGroupMax(int mDuration) {
        //播放缓存模式下，最大长度设置为播放的录制时间

        if(playManager != null && playManager.isLocal()){
            // For local playback the maximum is taken from getPlayedCount() instead of the passed
            // duration.
            mDuration = playManager.getPlayedCount();
        }

        // Bar and total label change only when the value differs, so repeated per-tick calls do
        // nothing.
        if (seekBar.getMax() != mDuration) {
            seekBar.setMax(mDuration);
            allTimeView.setText(TimeUtils.formatDuration(mDuration));
        }
    }

    /**
     * 设置当前时间
     **/
    public void setPlayerCurrentTime(int progress) {
        currentTimeView.setText(TimeUtils.formatDuration(progress));

        // The label is measured unconstrained to get the width of its new text.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        currentTimeView.measure(w, h);
        int x = currentTimeView.getMeasuredWidth();

        w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        currentTimeView.measure(w, h);
        int width = seekBar.getMeasuredWidth();

        RelativeLayout.LayoutParams param = (LayoutParams) currentTimeView.getLayoutParams();

        // The margin works out to progress / max × (bar width − label width), keeping the label
        // over the bar: max 1000, progress 250, bar 800 px, label 80 px gives 0.25 × 720 = 180; at
        // progress = max the label's right edge meets the bar's end.
        param.leftMargin = (int) ((double) progress / (double) seekBar.getMax() * (double) width - (double) x * (double) progress / (double) seekBar.getMax());

        currentTimeView.setLayoutParams(param);
        
        // The label is only ever made visible here, once progress and margin are positive; this
        // method never hides it.
        if(progress>0 && param.leftMargin>1){
            currentTimeView.setVisibility(VISIBLE);
        }

    }

}
