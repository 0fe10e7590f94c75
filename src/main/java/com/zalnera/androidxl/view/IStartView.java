/*
 * View contract driven by the start presenter: it plays the boot ad with the supplied parameters
 * and callbacks, then reacts to ad start and finish.
 */
package com.zalnera.androidxl.view;

import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.zalnera.atv.player.callback.PlayStateCallback;

import java.util.HashMap;

public interface IStartView {
    void playBootAd(HashMap<String, String> adParams, IPlayerStatusCallback statusCallback, PlayStateCallback bootAdListener);

    void delayGotoHome();

    void adStart();

    void adFinished();
}
