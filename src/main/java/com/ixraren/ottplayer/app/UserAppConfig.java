package com.ixraren.ottplayer.app;

import com.ixraren.ottplayer.player.LogicUnit;
import com.ixraren.ottplayer.player.VodLogicUnit;

import java.util.HashMap;

/**
 * What the host configures of the standard player UI, handed to OTTPlayerManager.init (which
 * makes it AppConfig.config): the key units of each kind of play, the loading animation and the
 * ad texts and switches.
 */
public class UserAppConfig {
    public VodLogicUnit vodLogicUnit;
    public LogicUnit liveUnit;
    /** Animates the episode and definition lists before they hide. */
    public boolean showListAnim;
    /** Shows the time of the carousel programme. */
    public boolean showCarouseTime;
    /** Lists the engines in the play settings. */
    public boolean showEngineList;
    /** The drawable of the loading animation. */
    public int loadingDrawableRes;
    /** The text under an ad's countdown, by the ad's click uri. */
    public HashMap<String, String> adClickCountDownLableMap;
    /** The text under every ad's countdown. */
    public String adCountDownLable;
    /** Shows the overlay (natant) ads. */
    public boolean shouldShowNatantAd;
    /** A carousel channel stops at the end of its programme list instead of starting over. */
    public boolean carouselNotLoopProgram;
    /** Plays mid-roll ads. */
    public boolean mid_ad_switch;
}
