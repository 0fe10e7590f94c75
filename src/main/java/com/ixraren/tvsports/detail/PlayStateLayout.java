/*
 * Status layer that shows a state image or a pay image for a video, and loads the pay image from a
 * URL. The constructor chain runs initViews, which inflates the child views into this FrameLayout,
 * so every other method can rely on them existing. setState first hides the state, pay and error
 * views and then shows at most one of the first two. It also reports an exposure event through
 * SaUtils when a PlayInfoListener is set. setPayImg fills the pay view that state 16 reveals.
 */
package com.ixraren.tvsports.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.utils.ImageUrlUtil;
import com.ixraren.tvsports.common.utils.TLog;

import java.util.ArrayList;
import java.util.List;

public class PlayStateLayout extends FrameLayout{
    private final String TAG = getClass().getSimpleName();
    /**
     * Never null: it starts empty and setNextFocusRightIds ignores null.
     */
    List<Integer> nextFocusRightIds = new ArrayList<>();
    private ImageView playStateView;
    private ImageView payStateView;
    private View loadingView;
    private TextView errorView;

    /**
     * Optional; when it is null, setState still changes visibility but sends no exposure events.
     */
    private PlayInfoListener playInfoListener;

    public PlayStateLayout(Context context) {
        this(context, null);
    }
    public PlayStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PlayStateLayout(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setPlayInfoListener(PlayInfoListener playInfoListener) {
        this.playInfoListener = playInfoListener;
    }

    public void setNextFocusRightIds(List<Integer> nextFocusRightIds) {
        if (nextFocusRightIds != null) {
            // The caller's list object itself is stored, so later changes the caller makes to it
            // are visible here.
            this.nextFocusRightIds = nextFocusRightIds;
        }
    }
    private void initViews() {
        // attachToRoot true adds the inflated children directly to this layout, so the
        // findViewById calls below search this view's own tree.
        LayoutInflater.from(getContext()).inflate(R.layout.play_state_layout, this, true);
        playStateView = (ImageView) findViewById(R.id.play_state_view);
        payStateView = (ImageView) findViewById(R.id.pay_state_view);
        loadingView = findViewById(R.id.loading_view);
        errorView = (TextView) findViewById(R.id.error_view);
    }

    // 1: not started, 2: ended, 3: not supported, 16: payment required
    public void setState(int state) {
        TLog.i(TAG, "setState: "+state);
        // Resetting all three first means no image from an earlier state stays visible;
        // loadingView is not touched here. State 0, and any value the switch does not list, ends
        // with all three hidden.
        playStateView.setVisibility(GONE);
        payStateView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        switch (state) {
            case 0:
                break;
            case 1:
                playStateView.setVisibility(VISIBLE);
                playStateView.setBackgroundResource(R.drawable.video_unstart_bg);
                // Each state sends its own exposure label: P1 here, P2 for ended and P3 for pay.
                // State 3 sends none.
                if (playInfoListener != null) {
                    SaUtils.sendDetailWindowExposure(getContext(), playInfoListener.getCid(), playInfoListener.getSectionId(), "P1");
                }
                break;
            case 2:
                playStateView.setVisibility(VISIBLE);
                playStateView.setBackgroundResource(R.drawable.program_end_bg);
                if (playInfoListener != null) {
                    SaUtils.sendDetailWindowExposure(getContext(), playInfoListener.getCid(), playInfoListener.getSectionId(), "P2");
                }
                break;
            case 3:
                playStateView.setVisibility(VISIBLE);
                playStateView.setBackgroundResource(R.drawable.no_support_for_watching_bg);
                break;
            case 16:
                payStateView.setVisibility(VISIBLE);
                if (playInfoListener != null) {
                    SaUtils.sendDetailWindowExposure(getContext(), playInfoListener.getCid(), playInfoListener.getSectionId(), "P3");
                }
                break;
        }
    }
    public void setPayImg(String uri) {
        // Returns without loading when there is no context, or when the context is an Activity
        // that is already finishing.
        if (getContext() == null || (getContext() instanceof Activity && ((Activity)getContext()).isFinishing())) {
            return;
        }
        // If the load fails, Glide puts video_price_bg in the pay view; dontAnimate shows the
        // result without a transition.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.video_price_bg)
                .dontAnimate();
        Glide.with(getContext())
                .load(ImageUrlUtil.formatUrl(uri))
                .apply(options)
                .into(payStateView);
    }
    /**
     * Supplies the cid and section id that setState attaches to exposure events.
     */
    interface PlayInfoListener {
        String getSectionId();
        String getCid();
    }
}
