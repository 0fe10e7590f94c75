/*
 * Callback that is handed a URI string to act on.
 */
package com.zalnera.atv.player.callback;

public interface UriCallback {

    void onUri(String uri);
}
