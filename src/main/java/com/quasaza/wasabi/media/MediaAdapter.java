/*
 * Wraps a native media adapter handle opened from a Config. Each adapt call stops and drops any
 * previous PlaylistProxy, starts a new one and passes it with the Params to the native adapt. The
 * native call fills one-element holder arrays with a success flag and a PlaybackInfo. On success
 * the running proxy is stored in the returned info; on failure it is stopped and cleared. close
 * stops any held proxy and then closes the native handle. adapt and close are synchronized because
 * both replace the shared playlistProxy field.
 */
package com.quasaza.wasabi.media;

import com.quasaza.wasabi.ErrorCodeException;

import java.util.EnumSet;

public class MediaAdapter {

    public static class Config {

        public DrmType drmType;
        public LicenseType licenseType;
    }

    /**
     * the drm type
     */
    public enum DrmType {

        PREFER_NATIVE_DRM,
        /**
         * do not try marlin.
         */
        ONLY_NATIVE_DRM,
        /**
         * do not try native
         */
        ONLY_MARLIN_DRM,
    };

    /**
     * the license type
     */
    public enum LicenseType {

        /**
         * streaming license
         */
        STREAMING_LICENSE,
        /**
         * persistent license
         */
        PERSISTENT_LICENSE,
    };

    public static class Params {

        public PlaylistProxy.MediaSourceType mediaSourceType;

        public String mediaSource;

        public PlaylistProxy.MediaSourceParams mediaSourceParams;

        public String tokenUrl;

        public EnumSet<PlaylistProxy.Flags> flags;

        public PlaylistProxyListener listener;

        public Object handler;
    }

    public static class PlaybackInfo {

        public String contentUrl;

        public PlaylistProxy playlistProxy;

        public String tokenUrl;
    }

    public MediaAdapter(
            Config config)
            throws ErrorCodeException {
        long[] handle = new long[1];
        // The native open writes the new handle into handle[0]; checkResult throws on an error
        // code before the handle is stored.
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaAdapter.open(config, handle));
        nativeHandle = handle[0];
        playlistProxy = null;
    }

    public synchronized PlaybackInfo adapt(
            Params params)
            throws ErrorCodeException {
        // Only one proxy is kept per adapter, so a second adapt call stops the first proxy before
        // creating its replacement.
        if (null != playlistProxy) {
            playlistProxy.stop();
            playlistProxy = null;
        }
        playlistProxy = new PlaylistProxy(params.flags,
                params.listener,
                params.handler
        );

        playlistProxy.start();

        Boolean[] successHolder = new Boolean[1];
        PlaybackInfo[] infoHolder = new PlaybackInfo[1];

        // If checkResult throws here, the proxy started above stays in the field and is stopped by
        // the next adapt or by close.
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaAdapter.adapt(
                nativeHandle,
                params,
                playlistProxy,
                successHolder,
                infoHolder));

        Boolean success = successHolder[0];
        PlaybackInfo info = infoHolder[0];

        // On failure the info object is still returned, but with a null playlistProxy, so callers
        // can tell the two outcomes apart.
        if (success) {
            info.playlistProxy = playlistProxy;
        } else {
            playlistProxy.stop();
            playlistProxy = null;
            info.playlistProxy = null;
        }

        return info;
    }

    public synchronized void close()
            throws ErrorCodeException {
        if (null != playlistProxy) {
            playlistProxy.stop();
            playlistProxy = null;
        }
        ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.MediaAdapter.close(nativeHandle));
        // Zeroing the handle after a successful close marks the adapter as closed.
        nativeHandle = 0;
    }
    private long nativeHandle;
    private PlaylistProxy playlistProxy;
}
