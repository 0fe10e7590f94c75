// Stand-in for the in-process native P2P engine of the player sdk (no build of the native
// engine exists for this host). The engine "starts" at once and every url is played directly
// by the player: no local proxy, no peers, no buffer control.
package com.ixraren.ottplayer.service;

import android.content.Context;
import android.util.SparseArray;

import com.ixraren.ottplayer.streamsdk.P2PInfoCallback;
import com.ixraren.ottplayer.streamsdk.P2PReadyCallback;
import com.ixraren.ottplayer.streamsdk.SetPlayInfoCallback;
import com.ixraren.ottplayer.streamsdk.SwitchStreamCallback;

public class P2PData {

    public static String version = "direct";

    private static final SparseArray<SetPlayInfoCallback> playInfoCallbacks = new SparseArray<>();

    public static void startEngineAsync(Context context, P2PReadyCallback readyCallback) {
        if (readyCallback != null) {
            readyCallback.onP2PServiceReady(true, null);
        }
    }

    public static void scheduleDestroy() {
    }

    public static void addPeerInfoCallback(P2PInfoCallback callback, int interval) {
    }

    public static void addPlayInfoCallback(SetPlayInfoCallback callback, int hashCode) {
        synchronized (playInfoCallbacks) {
            if (callback == null) {
                playInfoCallbacks.clear();
            } else {
                playInfoCallbacks.put(hashCode, callback);
            }
        }
    }

    /**
     * The play info is taken at once; the callback registered under hashCode (the last
     * argument) is told so.
     */
    public static void setPlayInfo(String vip, String watch, String livekey, String duration, int hashCode) {
        SetPlayInfoCallback callback;
        synchronized (playInfoCallbacks) {
            callback = playInfoCallbacks.get(hashCode);
        }
        if (callback != null) {
            callback.setPlayInfoSuccess(true, null);
        }
    }

    public static void closeStream(int serialNum) {
    }

    public static int[] getBufferTimeArray(String url) {
        return new int[0];
    }

    public static int getSpeed(String url) {
        return 0;
    }

    public static short getPort(String url) {
        return 0;
    }

    public static void setBufferTime(String url, String ft, int time) {
    }

    public static void setDownloadBufferSize(String url, int time) {
    }

    public static void setPlayStatus(String url, String playStatus, int adv) {
    }

    public static void setPlayerPosition(String url, String ft, int sec) {
    }

    public static void switchStream(String curFt, String rid, String playlink, SwitchStreamCallback callback) {
        if (callback != null) {
            callback.switchStreamCallback(null, 0);
        }
    }
}
