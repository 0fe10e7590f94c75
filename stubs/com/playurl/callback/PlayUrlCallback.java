// Stand-in for the url-fetch SDK's callback (com.playurl.callback.PlayUrlCallback), which no registry
// serves: the play addresses of a vid, or the reason none could be had.
package com.playurl.callback;

public interface PlayUrlCallback {

    void onSuccess(String[] urls);

    void onFailure(String msg);
}
