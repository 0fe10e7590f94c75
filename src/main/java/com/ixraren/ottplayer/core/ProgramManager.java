/*
 * Declares how a controller drives playback of a playlist of MediaPlayInfo items. It covers wiring
 * a status listener and video view, and editing the list: add, replace, remove with a stop type,
 * delete, and skip by index. It also covers transport control, volume, speed, engine choice and
 * release. BaseSceneController registers itself as the listener and forwards its pause, resume,
 * start, stop, volume and release calls here.
 */
package com.ixraren.ottplayer.core;

import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.videoview.BaseVideoView;

import java.util.List;

public interface ProgramManager {

    ProgramManager setStatusListener(BaseStatusListener listener);

    ProgramManager setSurface(BaseVideoView view);

    void release();

    void setPlaybackSpeed(float speed);

    void setEngineIndex(int engineIndex);

    void addProgram(MediaPlayInfo info);

    public void removeProgram(MediaPlayInfo info, IPlayer.StopType stopType);

    void replaceProgram(MediaPlayInfo oldInfo, MediaPlayInfo newInfo);

    void addPrograms(List<MediaPlayInfo> infos);

    int getPlaylistSize();

    void skipTo(int index);

    void deleteProgram(MediaPlayInfo info);

    void resume();

    int getPosition();

    int getDuration();

    void pause();

    void setVolume(float volume);

    ProgramManager start();

    void stop();

    void command(int action);
}
