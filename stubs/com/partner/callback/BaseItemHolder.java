/*
 * Stand-in for the 4K partner SDK's authorisation callback (com.partner), which no registry
 * serves: only the members this app implements.
 */
package com.partner.callback;

public interface BaseItemHolder {
    void onSuccess(boolean isPlay);

    void onFailed(String error);
}
