/*
 * Maps ImageAdListener events for the pause slot onto AdMessages for the observers given at
 * construction. A loaded bitmap is sent as an image-ad message tagged with the pause position; a
 * missing ad sends AD_LOAD_FAIL with that position. The loading and info-loaded callbacks send
 * nothing.
 */
package com.zalnera.atv.ad.dispatch;

import android.graphics.Bitmap;

import com.zalnera.atv.ad.AdObservable;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.ad.p.ImageAdListener;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

import java.util.ArrayList;

public class PauseAdDispatcher extends AdObservable implements ImageAdListener {


    public PauseAdDispatcher(ArrayList<Callback2> observers){
        addAllObservers(observers);
    }

    /**
     * Both onAdLoading and onAdInfoLoaded have empty bodies, so observers get no message until the
     * bitmap arrives or a failure is reported.
     */
    @Override
    public void onAdLoading() {

    }

    @Override
    public void onAdInfoLoaded() {

    }

    /**
     * The bitmap goes in obj; extraObj1 set to the pause position separates this from other slots
     * that use AD_PLEASE_PLAY_IMG_AD.
     */
    @Override
    public void onAdloaded(Bitmap icon) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLEASE_PLAY_IMG_AD;
        msg.extraObj1 = AdPosition.VAST_PAUSE_AD;
        msg.obj  = icon;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void adRequestError(AdStatisticsFields afs) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST_ERROR;
        msg.obj = (Object)afs;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * exist == true produces no message; only false notifies, with no payload besides the
     * position.
     */
    @Override
    public void isAdExist(boolean exist) {
        if(!exist){
            AdMessage msg = new AdMessage();
            msg.code = MyMsgCode.AD_LOAD_FAIL;
            msg.extraObj1 = (Object) AdPosition.VAST_PAUSE_AD;
            setChanged();
            notifyObservers(msg);

        }
    }

    @Override
    public void sendTracking(AdStatisticsFields afs) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_SEND_TRACKING;
        msg.obj = (Object) afs;
        setChanged();
        notifyObservers(msg);
    }
}
