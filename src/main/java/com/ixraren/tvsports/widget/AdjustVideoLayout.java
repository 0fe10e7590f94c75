/*
 * Adds focus handling for a video view and a press-twice back handler to the full-screen layout.
 * Entering full screen lets descendants take focus and moves focus to the video view. Exiting
 * returns focus to the layout and makes the video view unfocusable and unclickable.
 * handleBackPress uses lastExitPromptTime to require a second press within two seconds.
 */
package com.ixraren.tvsports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.view.PlayVideoView;

import java.util.List;

public class AdjustVideoLayout extends AdjustFullScreenLayout {

    protected PlayVideoView videoView;
    private List<View> otherViews;
    /**
     * Milliseconds of the last exit prompt; 0 makes the next back press always prompt.
     */
    protected long lastExitPromptTime = 0;

    public AdjustVideoLayout(Context context) {
        super(context);
    }

    public AdjustVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void enterFullScreen() {
        super.enterFullScreen();
        // The layout only takes focus when no descendant wants it, letting the video view hold it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        if (videoView != null) {
            videoView.setInterceptKeyEvent(false);
            videoView.setFocusable(true);
            videoView.requestFocus();
            videoView.setmIsFullPlay(true);
            videoView.setClickable(true);
        }
    }

    @Override
    public void exitFullScreen() {
        super.exitFullScreen();
        setFocusable(true);
        // Makes the first back press after leaving full screen prompt instead of exit.
        lastExitPromptTime = 0;
        // The layout is tried before its descendants, so requestFocus below lands on the layout
        // itself.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        if (videoView != null) {
            videoView.setInterceptKeyEvent(true);
            videoView.setmIsFullPlay(false);
            videoView.setFocusable(false);
            videoView.getPlayerView().setFocusable(false);
        }

        requestFocus();
        if (videoView != null) {
            videoView.setClickable(false);
        }
    }

    public PlayVideoView getVideoView() {
        return videoView;
    }

    public void setOtherViews(List<View> views) {
        this.otherViews = views;
    }

    public void setOtherViewsVisibility(boolean show) {
        if (otherViews != null && otherViews.size() > 0) {
            for (View v : otherViews) {
                if (v != null) {
                    // INVISIBLE keeps the views' space in the layout; null entries are skipped.
                    v.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    /**
     * @return true if application need to exit
     */
    public boolean handleBackPress() {
        boolean isNeedToExit = false;
        // Example: prompt at 10000 ms, press at 11500 gives 1500, not over 2000, so it returns
        // true; a press at 12500 gives 2500 and prompts again. Exactly 2000 counts as a second
        // press.
        long isExitTime = System.currentTimeMillis() - lastExitPromptTime;
        if (isExitTime > 2000L) {
            TVSportsUtils.showErrorToast(
                    getContext(),
                    TVSportsUtils.getString(getContext(), R.string.press_again_to_exit),
                    Toast.LENGTH_SHORT);
            lastExitPromptTime = System.currentTimeMillis();
        } else {
            if (videoView != null) {
                videoView.cancelGuideAnimation();
            }
            isNeedToExit = true;
        }
        return isNeedToExit;
    }
    
}
