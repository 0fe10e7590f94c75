/*
 * Declares two video resolution change callbacks: one receives play info and an SdkError, the
 * other takes no arguments.
 */
package com.ixraren.ottplayer.app;

import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public interface ISWitchResolutionChangeListener {
    void onVideoResolutionChanged(MediaPlayInfo data, SdkError error);

    void onVideoResolutionChanging();
}
