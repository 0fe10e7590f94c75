/*
 * Adjusts the player UI for on-demand shop videos: a user seek shows the seekbar indicator and a
 * direction-specific play status button, and each ready event resets the seekbar.
 */
package com.ixraren.ottplayer.standardui.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ixraren.ottplayer.external.IShopPlayerContract;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public abstract class ShopVodVideoView extends StandLiveVideoView implements
        IShopPlayerContract.VodView {
    public ShopVodVideoView(@NonNull Context context) {
        super(context);
    }

    public ShopVodVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopVodVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPreUserSeek(boolean fwd) {
        if (viewType == 0) {
            showSeekbarIndicator(true);
            setPlayStatusBtn(fwd ? 2 : 3);
        }
    }

    @Override
    public void onAfterUserSeek(boolean fwd, boolean isPaused) {
        // Hides the indicator again and sets status 1 when paused, or 0 when playing.
        if (viewType == 0) {
            showSeekbarIndicator(false);
            if (isPaused) {
                setPlayStatusBtn(1);
            } else {
                setPlayStatusBtn(0);
            }
        }
    }

    @Override
    public void onReady(MediaPlayInfo mMediaPlayInfo) {
        super.onReady(mMediaPlayInfo);
        // Runs after the parent's onReady, so the seekbar starts at 0 for the new media.
        updateSeekBar(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (toastManager != null && toastManager.bottomToastview.bottomToastHandler != null) {
        }
    }
}
