// Stand-in for the Marlin DRM runtime's proxy listener (com.quasaza.wasabi.media.PlaylistProxyListener).
package com.quasaza.wasabi.media;

public interface PlaylistProxyListener {
    void onErrorNotification(int errorCode, String errorMessage);
}
