/*
 * Splits AdTrackingListener events for the start ad between two outlets. Visibility and lifecycle
 * changes go straight to the AdControlListener given to the constructor, each guarded by a null
 * check so a null callback silently drops them. Data-bearing events (progress, video and image
 * play requests, errors, timeouts, tracking) become AdMessages for the observers, with play
 * requests tagged by AdPosition.START_AD in extraObj1.
 */
package com.zalnera.atv.ad.dispatch;

import android.graphics.Bitmap;
import android.os.Handler;

import com.zalnera.atv.ad.AdObservable;
import com.zalnera.atv.ad.o.AdControlListener;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.p.AdTrackingListener;
import com.zalnera.atv.ad.p.Callback2;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

import java.util.ArrayList;

public class StartAdDispatcher extends AdObservable implements AdTrackingListener {
    /**
     * Public and not final, so it can be replaced or cleared after construction; every use checks
     * it for null first.
     */
    public AdControlListener callback;

    public StartAdDispatcher(AdControlListener callback ,ArrayList<Callback2> observers){
        this.callback = callback;
        addAllObservers(observers);
    }


    /**
     * Goes to the callback only and never to the observers.
     */
    @Override
    public void setAdVisible(boolean visible) {
        if (callback != null) {
            callback.onVisibilityChanged(visible);
        }
    }

    @Override
    public void adRequestError(AdStatisticsFields afs) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST_ERROR;
        msg.obj = afs;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Completion maps to onHide on the callback; no observer message is sent.
     */
    @Override
    public void onAdCompleted() {
        if (callback != null) {
            callback.onHide();
        }
    }

    /**
     * Only count reaches observers, in arg1 under AD_COUNT_DOWN, the same code
     * CountDownAdDispatcher uses, so observers cannot tell the source by code.
     */
    @Override
    public void onAdProgress(int count, int success) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_COUNT_DOWN;
        msg.arg1 = count;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Closing maps to onPlayFinished on the callback.
     */
    @Override
    public void onAdClosed() {
        if (callback != null) {
            callback.onPlayFinished();
        }
    }

    /**
     * A failure maps to onPlayPaused on the callback; observers get no message for it.
     */
    @Override
    public void onAdFailed() {
        if (callback != null) {
            callback.onPlayPaused();
        }
    }

    /**
     * Display maps to onShow on the callback.
     */
    @Override
    public void onAdDisplayed() {
        if (callback != null) {
            callback.onShow();
        }
    }

    @Override
    public void sendAdPlayTimeOut(AdStatisticsFields afs) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLAY_TIMEOUT;
        msg.obj = (Object) afs;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void sendTracking(AdStatisticsFields afs) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_SEND_TRACKING;
        msg.obj = (Object) afs;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * totalplaytime sits in extraObj2, the slot the other video dispatchers use for count, and
     * extraObj3 is left unset because no statistics fields are passed in.
     */
    @Override
    public void playAdVideo(Handler handler, String uri, int totalplaytime) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLEASE_PLAY_VIDEO_AD;
        msg.extraObj1 = (Object) AdPosition.START_AD;
        msg.obj3 = (Object)handler;
        msg.extraObj2 = totalplaytime;
        msg.obj = (Object)uri;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * The bitmap goes in obj with START_AD in extraObj1, sharing AD_PLEASE_PLAY_IMG_AD with other
     * slots.
     */
    @Override
    public void onImageLoaded(Bitmap icon) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLEASE_PLAY_IMG_AD;
        msg.extraObj1 = AdPosition.START_AD;
        msg.obj  = icon;
        setChanged();
        notifyObservers(msg);
    }
}
