// Stand-in for the multi-url fetch SDK's listener (com.multiurl.callback.MultiUrlListener), which no
// registry serves: the play addresses of a vid, or the reason none could be had.
package com.multiurl.callback;

public interface MultiUrlListener {

    void onSuccess(String[] urls);

    void onError(String msg);
}
