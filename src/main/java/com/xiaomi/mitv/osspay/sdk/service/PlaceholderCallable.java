/*
 * Filler callable for the future's constructor; calling it fails with an IllegalStateException.
 */
package com.xiaomi.mitv.osspay.sdk.service;

import java.util.concurrent.Callable;

class PlaceholderCallable implements Callable{
    @Override
    public Object call() {
        throw new IllegalStateException("this should never be called");
    }
}
