package com.zalnera.atv.player.callback;

import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

/**
 * What a play view is told by its play manager: the media was prepared or stopped, the current
 * play info, the progress bar length and the play type.
 */
public interface PlayerEventListener extends
                                    PlayerEventMarker {

    void onStopped();

    void onMediaPrepared(MediaPlayInfo mediaPlayInfo);

    void setExtra(MediaPlayInfo mediaPlayInfo);

    void setProgressBarData(int duration);

    void setPlayType(int playType);
}
