/*
 * Callback that reports whether a load is in progress, through one boolean flag.
 */
package com.zalnera.atv.main.livecenter.callbacks;

public interface OnLoadingListener {

    void onLoadingChanged(boolean isLoading);
}
