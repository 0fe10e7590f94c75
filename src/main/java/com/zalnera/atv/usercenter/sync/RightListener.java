package com.zalnera.atv.usercenter.sync;

/**
 * Reports how a history / favourites sync with the server ended.
 */
public interface RightListener {
    void onComplete();

    void onError();
}
