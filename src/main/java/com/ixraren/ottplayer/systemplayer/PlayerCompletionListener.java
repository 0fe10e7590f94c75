/*
 * Reacts to the end of playback on one prepared player for one program. A looping program returns
 * at once. Otherwise the owner's detachListeners clears the player's callbacks and, unless the
 * program is already STOPPED, a CompletionRestartTask built from this listener runs on a new
 * thread.
 */
package com.ixraren.ottplayer.systemplayer;

import com.ixraren.ottplayer.protocols.iplayer.IMediaPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;

class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {

    final MediaPlayInfo playInfo;

    final IMediaPlayer player;

    final SystemPlayerImp owner;

    PlayerCompletionListener(SystemPlayerImp owner, MediaPlayInfo playInfo, IMediaPlayer player){
        this.owner = owner;
        this.playInfo = playInfo;
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer iPlayer) {
        // loop is the same flag onPrepared passes to setLooping, so in loop mode the listeners
        // stay attached.
        if(playInfo.program.loop){
            owner.logger_d("onCompletion","on player status completed with loop mode true");
            return;
        }
        owner.detachListeners(iPlayer);
        owner.logger_d("onCompletion", "on player status completed:" + playInfo.program.url);
        if (playInfo.status == StatesEnu.STOPPED) {
            //return directly if the program is already released.
            return;
        }
        Thread t = new Thread(new CompletionRestartTask(this));
        t.start();
    }
}
