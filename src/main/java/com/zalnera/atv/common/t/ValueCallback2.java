package com.zalnera.atv.common.t;

/**
 * Presenter side of a screen: takes the view it works for.
 */
public interface ValueCallback2<V> {

    void attachView(V view);
}
