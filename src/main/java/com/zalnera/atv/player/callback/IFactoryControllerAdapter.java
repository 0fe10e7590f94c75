/*
 * A FrameLayout that meets the player event listener contract with do-nothing methods, so a
 * controller view can extend it and override only what it handles. The three constructors pass
 * straight to FrameLayout, and the setters and the stop and prepare callbacks ignore their input.
 * getObservers and getPlayManager return null, so callers must expect null unless a subclass
 * overrides them.
 */
package com.zalnera.atv.player.callback;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

/**
 * 空实现，子类按需覆盖
 */
public class IFactoryControllerAdapter extends FrameLayout implements PlayerEventListener {
    public IFactoryControllerAdapter(@NonNull Context context) {
        super(context);
    }

    public IFactoryControllerAdapter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IFactoryControllerAdapter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayType(int playType) {

    }

    public void setProgressBarData(int duration) {

    }

    public Callback2 getObservers() {
        return null;
    }

    public HistoryPlayManager getPlayManager() {
        return null;
    }

    public void setExtra(MediaPlayInfo mediaPlayInfo) {

    }

    public void onStopped() {

    }

    public void onMediaPrepared(MediaPlayInfo mediaPlayInfo) {

    }
}
