/*
 * Gives every method of the player SDK's status listener an empty body, so a subclass overrides
 * only the callbacks it needs, as the play activity does with onStatus alone. The data prepared,
 * status, event and error callbacks do nothing here. So do the ad request begin, success, error,
 * absence and countdown callbacks, and no state is kept.
 */
package com.zalnera.atv.player.callback;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;

import java.util.HashMap;

public class FreshPlayStatusAdapter implements IFreshPlayStatusListener {
    @Override
    public void onDataPrepared(MediaPlayInfo mediaPlayInfo) {

    }

    @Override
    public void onStatus(int message, MediaPlayInfo mediaPlayInfo) {

    }

    @Override
    public void onEvent(int event, MediaPlayInfo mediaPlayInfo){

    }


    @Override
    public void onError(MediaPlayInfo mediaPlayInfo, SdkError error) {
    }

    @Override
    public void adRequestBegin() {

    }

    @Override
    public void adRequestSuccess(String vid, HashMap<Program, FreshAdBean> adsMap) {

    }

    @Override
    public void adRequestError(AdStatisticsFields errorStatistics) {

    }

    @Override
    public void adNonExistent() {

    }

    @Override
    public void adCountDown(int countDownTime) {

    }

    @Override
    public void adCountDownFinish() {

    }

}
