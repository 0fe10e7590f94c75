package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.view.AsyncImageView;

/**
 * Video frame of the detail page: the wallpaper player shows through it, the poster/purchase
 * image (fragment_video_view_bg) covers it until playing starts. It is a small window beside the
 * details, or the whole screen; every switch is reported to the OnScreenChanageListener.
 */
public class DetailMainVideoView extends FrameLayout {

    public interface OnScreenChanageListener {
        void onChanage(boolean isScreen);
    }

    private boolean fullscreen = false;
    private AsyncImageView mPurchaseOrPost;
    private FrameLayout.LayoutParams mSmallParams;
    private OnScreenChanageListener mOnScreenChanageListener;

    public DetailMainVideoView(Context context) {
        this(context, null);
    }

    public DetailMainVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailMainVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPurchaseOrPost = (AsyncImageView) findViewById(R.id.fragment_video_view_bg);
    }

    public AsyncImageView getmPurchaseOrPost() {
        return mPurchaseOrPost;
    }

    public void setOnScreenChanageListener(OnScreenChanageListener listener) {
        mOnScreenChanageListener = listener;
    }

    /** The small-window size and place; setFullScreen(false, ..) goes back to it. */
    public void setVideoViewLayout(FrameLayout.LayoutParams params) {
        mSmallParams = params;
        setLayoutParams(params);
    }

    public boolean isFullScreen() {
        return fullscreen;
    }

    /** Full screen hides the similar-titles row; the small window shows it again. */
    public void setFullScreen(boolean isFullScreen, DetailSimilarView similarView) {
        if (isFullScreen) {
            setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setBackgroundColor(0);
            if (similarView != null) {
                similarView.setVisibility(View.GONE);
            }
        } else {
            if (mSmallParams != null) {
                setLayoutParams(mSmallParams);
            }
            setBackgroundColor(0);
            if (similarView != null) {
                similarView.setVisibility(View.VISIBLE);
            }
        }
        fullscreen = isFullScreen;
        if (mOnScreenChanageListener != null) {
            mOnScreenChanageListener.onChanage(isFullScreen);
        }
    }
}
