/*
 * Turns ad-state callbacks into AdMessage notifications for the observers handed to the
 * constructor. Each event builds a fresh AdMessage, fills its code and integer arguments, then
 * calls setChanged before notifyObservers; onAdLoading sends nothing.
 */
package com.zalnera.atv.ad.dispatch;

import com.zalnera.atv.ad.AdObservable;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.p.AdStateListener;
import com.zalnera.atv.ad.p.Callback2;

import java.util.ArrayList;

public class CountDownAdDispatcher extends AdObservable implements AdStateListener {

    public CountDownAdDispatcher(ArrayList<Callback2> observers){
        addAllObservers(observers);
    }
    /**
     * The count passes through unchanged, so a callback with 5 reaches observers as arg1 = 5 under
     * AD_COUNT_DOWN.
     */
    @Override
    public void onAdCountDown(int count) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_COUNT_DOWN;
        msg.arg1 = count;
        setChanged();
        notifyObservers(msg);
    }

    /**
     * errno lands in arg1 and errcode in arg2, so observers must read them in that order.
     */
    @Override
    public void onAdError(int errno, int errcode) {
        AdMessage msg = new AdMessage();
        msg.arg1 = errno;
        msg.arg2 = errcode;
        msg.code = MyMsgCode.AD_ERROR;
        setChanged();
        notifyObservers(msg);
    }

    @Override
    public void onAdLoading() {

    }

    @Override
    public void onAdStarted(int percent) {
        AdMessage msg = new AdMessage();
        msg.arg1 = percent;
        msg.code = MyMsgCode.AD_START;
        setChanged();
        notifyObservers(msg);
    }


}
