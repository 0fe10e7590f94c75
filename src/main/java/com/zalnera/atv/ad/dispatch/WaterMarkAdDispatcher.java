/*
 * Dispatches VideoAdListener events for a watermark ad to the observers as AdMessages, logging
 * each callback through AdLogger. The position tag is the literal string "300120", not an
 * AdPosition constant. Two counters, set through setWaterMark and setPlayCount, are stamped into
 * every image-ad and video-ad message at send time, so they must be set before those calls to take
 * effect; otherwise both read 0. Image and video messages place the click URL and watermark in
 * different fields.
 */
package com.zalnera.atv.ad.dispatch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.atv.ad.AdObservable;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.ad.p.VideoAdListener;
import com.zalnera.atv.ad.utils.AdLogger;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

import java.util.ArrayList;

public class WaterMarkAdDispatcher extends AdObservable implements VideoAdListener {

    public WaterMarkAdDispatcher(ArrayList<Callback2> observers){
        addAllObservers(observers);
    }

    /**
     * Copied into extraObj5 of image and video messages; stays 0 until setPlayCount is called.
     */
    private int playCount=0;
    /**
     * Copied into obj2 of image messages and extraObj4 of video messages; stays 0 until
     * setWaterMark is called.
     */
    private int waterMark=0;
    /**
     * The Integer is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setWaterMark(Integer count)
    {
        AdLogger.logError("mouthadcontrol setWaterMark " + count);
        waterMark=count;
    }
    @Override
    public void adRequestError(AdStatisticsFields afs) {
        AdLogger.logError("mouthadcontrol adRequestError ");
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST_ERROR;
        msg.obj = (Object) afs;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Only exist == false notifies, with "300120" in extraObj1 as the sole payload.
     */
    @Override
    public void isAdExist(boolean exist) {
        AdLogger.logError("mouthadcontrol isAdExist " + exist);
        if(!exist){
            AdMessage msg = new AdMessage();
            msg.code = MyMsgCode.AD_LOAD_FAIL;
            msg.extraObj1 = "300120";
            setChanged();
            notifyObservers(msg);

        }
    }

    @Override
    public void pleasePlayVideo() {
        AdLogger.logError("mouthadcontrol pleasePlayVideo ");
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLEASE_PLAY_VIDEO;
        msg.extraObj1 = "300120";
        setChanged();
        notifyObservers(msg);
    }

    /**
     * TextUtils.isEmpty covers null and "", so either one makes obj3 "300120"; a non-empty URL
     * passes through unchanged. With waterMark 2 and playCount 1, observers get obj2 = 2 and
     * extraObj5 = 1.
     */
    @Override
    public void prepareToPlayImageAd(Bitmap icon, String clickUrl) {
        AdLogger.logError("mouthadcontrol prepareToPlayImageAd "+clickUrl);
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLEASE_PLAY_IMG_AD;
        msg.extraObj1 = "300120";
        msg.obj3 = TextUtils.isEmpty(clickUrl)?"300120":clickUrl;
        msg.obj2 = waterMark;
        msg.extraObj5 = playCount;
        msg.obj  = icon;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Compared with the image message, obj2 and obj3 swap roles: obj3 is the handler, obj2 the
     * click URL (null or "" becomes "300120"), and the watermark moves to extraObj4; playCount
     * stays in extraObj5.
     */
    @Override
    public void prepareToPlayVideoAd(Handler controlHandler, String url,
                                     String clickurl, int count, AdStatisticsFields afs) {
        AdLogger.logError("mouthadcontrol prepareToPlayVideoAd "+clickurl+"  "+url);
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLEASE_PLAY_VIDEO_AD;
        msg.extraObj1 = "300120";
        msg.obj3 = (Object)controlHandler;
        msg.obj2 = TextUtils.isEmpty(clickurl)?"300120":clickurl;
        msg.extraObj2 = count;
        msg.extraObj3 = (Object) afs;
        msg.obj = (Object)url;
        msg.extraObj5 = playCount;
        msg.extraObj4 = waterMark;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void sendAdPlayTimeOut(AdStatisticsFields afs) {
        AdLogger.logError("mouthadcontrol sendAdPlayTimeOut ");
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLAY_TIMEOUT;
        msg.obj = (Object) afs;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void sendTracking(AdStatisticsFields afs) {
        AdLogger.logError("mouthadcontrol sendTracking ");
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_SEND_TRACKING;
        msg.obj = (Object) afs;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Overwrites the counter read by later prepare calls; messages already sent keep the old
     * value.
     */
    public void setPlayCount(int playcount) {
        playCount = playcount;
    }
}
