/*
 * Full-screen layout that also moves focus and state onto its PlayVideoView. Entering full screen
 * lets children take focus, gives focus to the video view and marks it as full play. Exiting
 * reverses this: it restores the saved size through the base class and gives focus back to this
 * layout. It also shows or hides a list of other views supplied by the caller, and passes activity
 * results and back-key handling to the video view.
 */
package com.zalnera.atv.sports.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.sports.view.PlayVideoView;

import java.util.List;

public class AdjustVideoLayout extends AdjustFullScreenLayout {

    public AdjustVideoLayout(@NonNull Context context) {
        super(context);
    }

    public AdjustVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustVideoLayout(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected PlayVideoView videoView;

    private List<View> otherViews;

    public void setOtherViewsVisible(boolean isVisible) {
        if (otherViews != null && otherViews.size() > 0) {
            for (View view : otherViews) {
                if (view !=  null ) {
                    // INVISIBLE rather than GONE keeps the space of the hidden views, so the
                    // surrounding layout does not shift.
                    view.setVisibility(isVisible? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }
    public int forwardActivityResult(int requestCode, int resultCode, Intent data) {
        return videoView.handleActivityResult(requestCode, resultCode, data);
    }

    public boolean isVideoLayout() {
        return true;
    }

    @Override
    public void enterFullScreen() {
        super.enterFullScreen();
        // FOCUS_AFTER_DESCENDANTS lets focus pass into the video view, while exitFullScreen
        // switches back to FOCUS_BEFORE_DESCENDANTS so this layout takes focus first.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        if (videoView != null) {
            videoView.setFocusable(true);
            videoView.requestFocus();
            videoView.setmIsFullPlay(true);
        }
        videoView.setClickable(true);
    }

    @Override
    public void exitFullScreen() {
        super.exitFullScreen();
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        if (videoView != null) {
            videoView.setmIsFullPlay(false);
            videoView.setFocusable(false);
        }
        requestFocus();
        videoView.setClickable(false);
    }

    public boolean isVideoPlaying() {
        return videoView.handleBackKey();
    }

    public PlayVideoView getVideoView() {
        return videoView;
    }

    public void setOtherViews(List<View> views){
        this.otherViews = views;
    }
}
