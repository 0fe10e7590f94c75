/*
 * Converts VideoAdListener callbacks for the midroll slot into AdMessages for the observers given
 * at construction. Load failure, resume-video, image-ad and video-ad messages stamp extraObj1 with
 * the midroll position, while request errors, timeouts and tracking carry only the statistics
 * fields in obj. The handler given with a video ad is passed to observers by reference in obj3.
 * The class keeps no state of its own beyond what AdObservable holds.
 */
package com.zalnera.atv.ad.dispatch;

import android.graphics.Bitmap;
import android.os.Handler;

import com.zalnera.atv.ad.AdObservable;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.ad.p.VideoAdListener;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

import java.util.ArrayList;

public class MidrollAdDispatcher  extends AdObservable implements VideoAdListener {
    public MidrollAdDispatcher(ArrayList<Callback2> observers){
        addAllObservers(observers);
    }
    @Override
    public void adRequestError(AdStatisticsFields afs) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST_ERROR;
        msg.obj = (Object) afs;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Only absence is reported: exist == true sends nothing here, and false sends AD_LOAD_FAIL
     * with the midroll position and no other payload.
     */
    @Override
    public void isAdExist(boolean exist) {
        if(!exist){
            AdMessage msg = new AdMessage();
            msg.code = MyMsgCode.AD_LOAD_FAIL;
            msg.extraObj1 = (Object) AdPosition.VAST_MIDROLL_AD;
            setChanged();
            notifyObservers(msg);

        }
    }

    /**
     * Carries no payload beyond the position in extraObj1, so observers act on the code alone.
     */
    @Override
    public void pleasePlayVideo() {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLEASE_PLAY_VIDEO;
        msg.extraObj1 = AdPosition.VAST_MIDROLL_AD;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * The bitmap goes in obj under AD_PLEASE_PLAY_IMG_AD, the same code the preroll, pause and
     * start dispatchers send, so extraObj1 is what marks the message as midroll.
     */
    @Override
    public void prepareToPlayImageAd(Bitmap icon, String clickUrl) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLEASE_PLAY_IMG_AD;
        msg.extraObj1 = AdPosition.VAST_MIDROLL_AD;
        msg.obj  = icon;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Observers must match this layout: obj = url, obj3 = controlHandler, extraObj2 = count,
     * extraObj3 = afs, extraObj1 = position.
     */
    @Override
    public void prepareToPlayVideoAd(Handler controlHandler, String url,
                                     String clickurl, int count, AdStatisticsFields afs) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLEASE_PLAY_VIDEO_AD;
        msg.extraObj1 = AdPosition.VAST_MIDROLL_AD;
        msg.obj3 = (Object)controlHandler;
        msg.extraObj2 = count;
        msg.extraObj3 = (Object) afs;
        msg.obj = (Object)url;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Timeouts carry only the statistics fields in obj and no position, so observers cannot tell
     * midroll timeouts from other slots by this message.
     */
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

}
