/*
 * An observer whose onResult does nothing, which can itself also hold observers.
 */
package com.zalnera.atv.ad;

import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.p.Callback2;

public class DefaultAdObserver extends AdObservable implements Callback2<AdMessage> {

    @Override
    public void onResult(AdObservable observable, AdMessage object) {

    }
}
