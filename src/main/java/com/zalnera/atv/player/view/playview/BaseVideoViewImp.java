/*
 * Gives play views a FrameLayout base that implements PlayerEventListener with empty callbacks, so
 * subclasses override only the events they need. getObservers and getPlayManager return null here.
 * BaseEventHandleView replaces getPlayManager with a lazy lookup.
 */
package com.zalnera.atv.player.view.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.player.callback.PlayerEventListener;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public class BaseVideoViewImp extends FrameLayout implements PlayerEventListener {

    /**
     * Only defers to FrameLayout, leaving an override point for subclasses.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public BaseVideoViewImp(Context context) {
        super(context);
    }

    public BaseVideoViewImp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoViewImp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onMediaPrepared(MediaPlayInfo mediaPlayInfo) {

    }

    @Override
    public void setExtra(MediaPlayInfo mediaInfo) {

    }

    @Override
    public void setProgressBarData(int currentDuration) {

    }

    @Override
    public void setPlayType(int playTypeCode) {

    }

    /**
     * Null means no observers are offered. BaseEventHandleView keeps this result.
     */
    public Callback2 getObservers() {
        return null;
    }

    /**
     * Null means there is no manager. Callers must check for it before use.
     */
    public HistoryPlayManager getPlayManager() {
        return null;
    }
}
