/*
 * Prepares DRM-protected streams for playback through a local playlist proxy. makeUrl first makes
 * sure the runtime is set up and personalized once per process. It then ensures a license exists
 * for the token's content, replaces any running proxy with a fresh one, and asks that proxy for a
 * local URL that serves the remote file as a single M4F source. The init flag and the proxy are
 * static, so all instances share them, and errors the proxy reports later are only logged.
 */
package com.ixraren.xplayer.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quasaza.wasabi.ErrorCodeException;
import com.quasaza.wasabi.Runtime;
import com.quasaza.wasabi.media.PlaylistProxy;
import com.quasaza.wasabi.media.PlaylistProxyListener;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.xplayer.entity.DRMToken;

import java.util.EnumSet;

public class WasUtil  implements PlaylistProxyListener{
    private static final String TAG = "WasUtil";
    /**
     * Stays true until initialization and personalization both succeed, so a failed attempt is
     * retried on the next init call.
     */
    private static boolean isNotInit = true;
    private static PlaylistProxy sPlayerProxy;

    private static void processToken(DRMToken token, Bundle drmInfo) throws ErrorCodeException {
        try{
            LogUtils.d(TAG,"processToken contentId="+token.getContentId());
            // A stored license for the content id makes the token unnecessary; only when this
            // check throws is the service token processed, and an error from that propagates to
            // the caller.
            Runtime.checkLicense(token.getContentId());
        }catch (ErrorCodeException e){
            LogUtils.d(TAG,"processToken token="+token.getContentId());
            Runtime.processServiceToken(token.getToken());
        }
    }

    public static void init(Context context){
        if (isNotInit)
            try {
                Runtime.setProperty(Runtime.Property.ROOTED_OK, true);
                Runtime.initialize(context.getDir("wasabi", Context.MODE_PRIVATE).getAbsolutePath());
                if (!Runtime.isPersonalized())
                    Runtime.personalize();
                isNotInit = false;
            } catch (NullPointerException e) {
            } catch (ErrorCodeException e) {
                LogUtils.e(TAG, "runtime initialization or personalization error: " + e.getLocalizedMessage());
            }
    }

    public String makeUrl(Context context, String url, DRMToken token){
        String localUrl;
        init(context);
        try {
            processToken(token,null);
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }
        try {
            EnumSet<PlaylistProxy.Flags> flags = EnumSet.noneOf(PlaylistProxy.Flags.class);
            // Only one proxy is kept, so the previous one is stopped before the reference is
            // replaced.
            if (sPlayerProxy != null)
                sPlayerProxy.stop();
            sPlayerProxy = new PlaylistProxy(flags, this, new Handler());
            sPlayerProxy.start();
        } catch (ErrorCodeException e) {
            LogUtils.e(TAG, "playlist proxy error: " + e.getLocalizedMessage());
        }
        ProxyContentType type = ProxyContentType.M4F;
        PlaylistProxy.MediaSourceParams sourceParams = new PlaylistProxy.MediaSourceParams();
        sourceParams.sourceContentType = type.getContentType();
        // Yields null when the proxy cannot build a URL, so callers must handle a missing local
        // URL.
        try {
            localUrl = sPlayerProxy.makeUrl(url, PlaylistProxy.MediaSourceType.SINGLE_FILE, sourceParams);
        } catch (Exception e) {
            localUrl = null;
            e.printStackTrace();
        }
        return localUrl;
    }

    @Override
    public void onErrorNotification(int errorCode, String errorMessage) {
        LogUtils.e(TAG, "PlaylistProxy Event: Error Notification, error code = " + Integer.toString(errorCode) +
                ", error string = " + errorMessage);
    }
}
