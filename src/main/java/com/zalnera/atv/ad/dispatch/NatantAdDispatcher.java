/*
 * Forwards NatantAdListener events to the observers as AdMessages. Strategy results send the
 * AdMediaSize list in obj, start sends the click URL string in obj, and the end event alone tags
 * extraObj1 with the natant position. Request errors and tracking carry the statistics fields in
 * obj, as in the other dispatchers.
 */
package com.zalnera.atv.ad.dispatch;

import com.zalnera.atv.ad.AdObservable;
import com.zalnera.atv.ad.entity.AdMediaSize;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.ad.p.NatantAdListener;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

import java.util.ArrayList;

public class NatantAdDispatcher extends AdObservable implements NatantAdListener {

    public  NatantAdDispatcher(ArrayList<Callback2> observers){
        addAllObservers(observers);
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
     * obj is an ArrayList of AdMediaSize here, not AdSlotInfo as in the marquee strategy message,
     * and the code AD_NATANT_STRATEGY_SUCCESS is what tells them apart.
     */
    @Override
    public void onAdInfoloaded(ArrayList<AdMediaSize> mediaSizes) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_NATANT_STRATEGY_SUCCESS;
        msg.obj = mediaSizes;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void onAdPlayEnd() {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_NATANT_END;
        msg.extraObj1 = (Object) AdPosition.VAST_NATANT_AD;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * The start payload is the click URL string rather than a bitmap, and no position is set, so
     * observers identify it by AD_NATANT_START alone.
     */
    @Override
    public void prepareToPlayNatantAd(String clickUrl) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_NATANT_START;
        msg.obj = clickUrl;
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
