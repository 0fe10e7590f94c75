package com.ixraren.ottplayer.app;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;

import java.util.HashMap;

/**
 * Callbacks for playback status, errors, the ad request and the ad countdown. The final on
 * adCountDown's parameter does not bind implementations. siteInfo is keyed by Program, so its
 * lookups depend on Program's equals and hashCode.
 */
public interface IFreshPlayStatusListener {

    /**
     * listener about core play net status
     * @param status
     * @param data
     */
    void onStatus(int status, MediaPlayInfo data);
    /**
     * The error is delivered together with the play info it belongs to.
     */
    void onError(MediaPlayInfo data, SdkError error);

    void onDataPrepared(MediaPlayInfo data);

    /**
     * player core event witch about playing state;
     */
    void onEvent(int status,MediaPlayInfo data);

    /**
     * request ad success
     */
    void adRequestSuccess(String didData, HashMap<Program, FreshAdBean> siteInfo);

    /**
     * request ad begin
     */
    void adRequestBegin();

    /**
     * request ad error
     */
    void adRequestError(AdStatisticsFields adStatistics);

    /**
     * no ad exist;
     */
    void adNonExistent();

    /**
     * ad count down
     * @param secondsLeft  time left
     */
    void adCountDown(final int secondsLeft);

    /**
     * ad count finish
     */
    void adCountDownFinish();
}
