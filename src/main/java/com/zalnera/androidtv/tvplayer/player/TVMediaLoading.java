/*
 * Loading overlay that shows a title, an optional source name, the download rate and a progress
 * animation. show(title, source) makes it visible and starts the animation. With a title it also
 * posts a traffic update, and it always schedules the back-key hint after 30 seconds. hide cancels
 * the animation, hides the overlay and the hint, and drops the pending hint. Hiding by hideLoading
 * and the periodic work are driven through messages to mHandler, a LoadingHandler bound to this
 * view. initView must run before show or hide, since it finds the views and creates the animator
 * they use.
 */
package com.zalnera.androidtv.tvplayer.player;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidtv.tvplayer.AnimIds;
import com.zalnera.androidtv.tvplayer.DrawableIds;
import com.zalnera.androidtv.tvplayer.IdRes;
import com.zalnera.androidtv.tvplayer.ResourceIds;
import com.zalnera.androidtv.tvplayer.player.base.BaseMediaLoading;
import com.zalnera.androidtv.tvplayer.player.util.PlayerUtils;

public class TVMediaLoading extends BaseMediaLoading {
    /**
     * Delay in ms for a non-immediate hide.
     */
    private static final int HIDE_LOADINGVIEW_DELAY = 1500;
    private static final int MSG_HIDE_LOADINGVIEW = 1;
    // show BackKey hint view timeout
    private static final int MSG_SHOW_BACKKEY_HINT = 2;
    private static final int MSG_UPDATE_TRAFFIC = 0;
    /**
     * The back-key hint is scheduled this many ms after show.
     */
    private static final int SHOW_BACKKEY_HINT_TIMEOUT = 30000;
    private static final int TRAFFIC_UPDATE_TIMEOUT = 1000;
    View backKeyHintView;
    public Handler mHandler = new LoadingHandler(this);
    private Animator animator;
    private Context mContext;
    private ImageView progressBar;
    private String source;
    private TextView sourceAndTrafficView;
    private TextView titleView;
    /**
     * Byte counter read at the previous sample, used as the baseline for the next rate.
     */
    private long totalRXByte;

    public TVMediaLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    final void hide() {
        // Also removes the pending hint message, so a hint cannot appear after the overlay is
        // gone.
        this.animator.cancel();

        setVisibility(View.INVISIBLE);
        this.backKeyHintView.setVisibility(View.INVISIBLE);
        this.mHandler.removeMessages(MSG_SHOW_BACKKEY_HINT);
    }

    private void hideLoading(boolean immidate) {
        // An immediate hide first drops any delayed hide, so exactly one hide message is queued.
        // Otherwise a hide is posted 1500 ms later.
        if (immidate) {
            this.mHandler.removeMessages(MSG_HIDE_LOADINGVIEW);
            this.mHandler.sendEmptyMessage(MSG_HIDE_LOADINGVIEW);
        } else {
            this.mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADINGVIEW, HIDE_LOADINGVIEW_DELAY);
        }
    }

    private void setLoadingAnim() {
        // The animator is only created when the progress image exists, while show and hide use it
        // unconditionally.
        if (this.progressBar != null) {
            this.animator = AnimatorInflater.loadAnimator(this.mContext, AnimIds.loading_progress);
            this.animator.setTarget(this.progressBar);
        }
    }

    private void show() {
        setVisibility(View.VISIBLE);
        this.animator.start();
    }

    final void updateSourceAndTraffix() {
        long currRXByte = PlayerUtils.getTotalRxBytes();
        // The rate is the bytes received since the last sample divided by 1024. For example,
        // 10,240,000 then 10,342,400 gives 102,400 / 1024 = "100". With a source, the source name
        // is wrapped in an orange font tag and the text is parsed as HTML.
        String traffic = String.valueOf((currRXByte - this.totalRXByte) / 1024L);
        if (TextUtils.isEmpty(this.source)) {
            this.sourceAndTrafficView.setText(this.mContext.getString(ResourceIds.loading_traffic, traffic));
        } else {
            this.sourceAndTrafficView.setText(Html.fromHtml(this.mContext.getString(ResourceIds.loading_source_traffic,
                    "<font color =#ff9600>" + this.source + "</font> " + traffic)));
        }

        // Moves the baseline forward so each update reports only the latest interval.
        this.totalRXByte = currRXByte;
    }

    public void immidiateHide(boolean immidate) {
        hideLoading(immidate);
    }

    @Override
    protected void initView() {
        this.titleView = ((TextView) findViewById(IdRes.loading_title));
        this.sourceAndTrafficView = ((TextView) findViewById(IdRes.loading_source_traffic));
        findViewById(IdRes.loading_background).setBackgroundDrawable(getResources().getDrawable(DrawableIds.loading_background));
        this.progressBar = ((ImageView) findViewById(IdRes.loading_progress));
        this.backKeyHintView = findViewById(IdRes.back_key_hint);
        setLoadingAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops queued traffic updates and hides from running after the view leaves the window.
        // The back-key hint message is not removed here.
        this.mHandler.removeMessages(MSG_UPDATE_TRAFFIC);
        this.mHandler.removeMessages(MSG_HIDE_LOADINGVIEW);
    }

    public void show(String title, String source) {
        // An empty title clears both texts and posts no traffic update, and the stored source
        // stays as it was.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
            this.source = source;
            // Resets the baseline so the first rate covers only bytes received after this show.
            this.totalRXByte = PlayerUtils.getTotalRxBytes();
            this.mHandler.sendEmptyMessage(MSG_UPDATE_TRAFFIC);
        } else {
            this.titleView.setText("");
            this.sourceAndTrafficView.setText("");
        }

        // Cancels any earlier delayed hide, so it cannot close the overlay that is being shown
        // now.
        this.mHandler.removeMessages(MSG_HIDE_LOADINGVIEW);
        setVisibility(View.VISIBLE);
        this.animator.start();
        this.mHandler.sendEmptyMessageDelayed(MSG_SHOW_BACKKEY_HINT, SHOW_BACKKEY_HINT_TIMEOUT);
    }
}
