/*
 * Relays marquee ad events from an AdInfoListener to the registered observers as AdMessages. Data
 * rides in obj: one AdSlotInfo at start, the whole slot list once strategy info has loaded, and
 * statistics fields for request errors and tracking. Of these five events, only the end event also
 * tags extraObj1 with the marquee position.
 */
package com.zalnera.atv.ad.dispatch;

import com.zalnera.atv.ad.AdObservable;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.AdSlotInfo;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.p.AdInfoListener;
import com.zalnera.atv.ad.p.Callback2;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

import java.util.ArrayList;

public class MarqueeAdDispatcher extends AdObservable implements AdInfoListener {
    public MarqueeAdDispatcher(ArrayList<Callback2> observers){
        addAllObservers(observers);
    }

    /**
     * obj holds a single AdSlotInfo, while onAdInfoloaded sends a list, so observers must tell the
     * two apart by code before casting obj.
     */
    @Override
    public void onSingleAdInfo(AdSlotInfo slotInfo) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_MARQUEE_START;
        msg.obj = slotInfo;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void adRequestError(AdStatisticsFields afs) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST_ERROR;
        msg.obj = afs;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void onAdInfoloaded(ArrayList<AdSlotInfo> slotlist) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_MARQUEE_STRATEGY_SUCCESS;
        msg.obj = slotlist;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * No payload goes in obj; the position in extraObj1 is the only data this message carries.
     */
    @Override
    public void onAdPlayEnd() {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_MARQUEE_END;
        msg.extraObj1 = AdPosition.VAST_MARQUEE_AD;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * Uses the shared AD_SEND_TRACKING code, so observers handle it the same way as tracking from
     * the other dispatchers.
     */
    @Override
    public void sendTracking(AdStatisticsFields afs) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_SEND_TRACKING;
        msg.obj = (Object) afs;
        setChanged();
        notifyObservers(msg);
    }
}
