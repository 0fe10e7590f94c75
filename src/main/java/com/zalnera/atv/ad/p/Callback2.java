/*
 * Delivers a result of type C together with its sending AdObservable.
 */
package com.zalnera.atv.ad.p;

import com.zalnera.atv.ad.AdObservable;

public interface Callback2<C> {
    void onResult(AdObservable sender, C context);
}
