/*
 * Describes a view the player renders into: getSurfaceTarget returns its surface of type T,
 * getView the Android View, and callers attach surface event callbacks, a visibility listener and
 * a ResizeMode.
 */
package com.ixraren.ottplayer.protocols.iplayer;

import android.view.View;

public interface IResizeModeView<T> {

    @interface SCALE_MODE {

    }

    int SCALE_FIT = 0;
    int SCALE_FULL = 1;

    public interface OnSurfaceInVisibleListener {
        void onSurfaceInVisible(boolean visible);
    }

    void setOnSurfaceInVisibleListener(OnSurfaceInVisibleListener l);

    void removeSurfaceInVisibleListener();

    void addCallback(SurfaceEventCallback callback);

    View getView();

    T getSurfaceTarget();

    void  setVisible(@SCALE_MODE int visible);


    void setAspectRatio(float mRatio);
    void setResizeMode(ResizeMode mode);
    ResizeMode getResizeMode();

}
