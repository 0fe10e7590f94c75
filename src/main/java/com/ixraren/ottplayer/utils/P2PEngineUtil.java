/*
 * Binds the app to a local data service through Android Messengers, and turns player requests into
 * numbered messages and localhost URLs for that service. startP2PEngine binds PPService or
 * PPMainProcessService, and onServiceConnected then sends a what=2 handshake. The reply, handled
 * by IncomingHandler, stores the service's HTTP, RTSP and P2P ports and fires the queued
 * P2PReadyCallbacks. The URL builders read those ports, so a URL built before that reply uses the
 * defaults 9008, 9001 and 5056. Request methods send a Bundle with replyTo set to clientMessenger;
 * replies come back to IncomingHandler, which updates static fields or calls callbacks registered
 * by hash. All state is static and shared by every caller in the process.
 */
package com.ixraren.ottplayer.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.NetworkUtils;
import com.ixraren.ottplayer.service.PPMainProcessService;
import com.ixraren.ottplayer.service.PPService;
import com.ixraren.ottplayer.streamsdk.P2PInfoCallback;
import com.ixraren.ottplayer.streamsdk.P2PReadyCallback;
import com.ixraren.ottplayer.streamsdk.SetPlayInfoCallback;
import com.ixraren.ottplayer.streamsdk.SwitchStreamCallback;
import com.ixraren.xplayer.utils.ConfigUtil;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The request methods share one pattern. Each builds a Message with a what code and a Bundle in
 * obj, and sets replyTo to clientMessenger. It logs and returns if serverMessenger is null, and a
 * RemoteException is logged, not rethrown.
 */
public class P2PEngineUtil {

    /**
     * Query prefix for the bandwidth type; the three values below are what getPlayMode returns,
     * apart from its literal "3".
     */
    public static final String P2PType = "bwtype=";
    public static final String P2PType_P2P = "0";
    public static final String P2PType_CDNP2P = "1";
    public static final String P2PType_CDN = "2";

    @Deprecated
    public static final String TYPE_ZALNERA = "zalnera";
    @Deprecated
    public static final String TYPE_ZALNERA2 = "zalnera2";

    @Deprecated
    public static final String TYPE_PPVOD = "ppvod";

    public static final String TYPE_PPVOD2 = "ppvod2";
    /**
     * The typed RTSP builders put TYPE_ZALNERA3, TYPE_PPVOD2 and TYPE_UNICOM into the type query
     * parameter.
     */
    public static final String TYPE_ZALNERA3 = "zalnera3";

    public static final String TYPE_ZALNERA4 = "rtmp";

    public static final String TYPE_UNICOM = "ppliveunicom";

    /**
     * Every service URL targets the loopback address; only the port changes, and it comes from
     * getPortByProtocol.
     */
    private static final String LOCAL_HOST = "127.0.0.1";
    /**
     * Record formats take the port as the first %s and the URL-encoded playlink as the second; a
     * short port renders in decimal, e.g. 9008.
     */
    private static final String RECORD_MP4_PPVOD2_FORMAT = "http://" + LOCAL_HOST + ":%s/record.mp4?type=ppvod2&playlink=%s";
    private static final String RECORD_M3U8_PPVOD2_FORMAT = "http://" + LOCAL_HOST + ":%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5";
    private static final String RECORD_M3U8_PPVOD2_SEGMENT_FORMAT = "http://" + LOCAL_HOST + ":%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5";
    private static final String RECORD_M3U8_PPLIVE3_FORMAT = "http://" + LOCAL_HOST + ":%s/record.m3u8?type=zalnera3&playlink=%s&mux.M3U8.segment_duration=5";
    /**
     * Same as the zalnera3 m3u8 format, with m3u8seekback=true added in front of the type.
     */
    private static final String RECORD_M3U8_SEEKBACK_PPLIVE3_FORMAT = "http://" + LOCAL_HOST + ":%s/record.m3u8?m3u8seekback=true&type=zalnera3&playlink=%s&mux.M3U8.segment_duration=5";

    //add type to build play url
    private static final String RTSP_PLAY_TYPED_FORMAT = "rtsp://" + LOCAL_HOST + ":%s/play.es?type=%s&playlink=%s";
    /**
     * Untyped variant used by buildRtspPlayUrl; it has no placeholder for a type.
     */
    private static final String RTSP_PLAY_FORMAT = "rtsp://" + LOCAL_HOST + ":%s/play.es?playlink=%s";
    private static final String PPVOD2_PLAY_URI_FORMAT = "ppvod2:///%s";
    private static final String ZALNERA3_PLAY_URI_FORMAT = "zalnera3:///%s";

    private static final String PLAYINFO_URL_FORMAT = "http://" + LOCAL_HOST + ":%s/playinfo.mp4";
    private static final String MEDIAINFO_URL_FORMAT = "http://" + LOCAL_HOST + ":%s/mediainfo.mp4?type=ppvod2&playlink=%s";

    /**
     * Used by closeM3U8Connection and closeSerialConnection: one closes without a serial, the
     * other passes serialnum.
     */
    private static final String CLOSE_URL_FORMAT = "http://" + LOCAL_HOST + ":%s/close";
    private static final String CLOSE_SERIAL_URL_FORMAT = "http://" + LOCAL_HOST + ":%s/close?serialnum=%s";

    /**
     * Keys accepted by getPortByProtocol; the match is case-sensitive.
     */
    private static final String PROTOCOL_HTTP = "http";
    private static final String PROTOCOL_P2P = "p2p";
    private static final String PROTOCOL_RTSP = "rtsp";

    // default ports until the service reports its own
    private static short httpPort = 9008;
    private static short p2pPort = 9001;
    private static short rtspPort = 5056;
    /**
     * Set from the VERSION entry of the handshake reply; null until that reply arrives.
     */
    private static String serverVersion;

    /**
     * Set in onServiceConnected and nulled on disconnect or stop; every request method checks it
     * for null before sending.
     */
    private static Messenger serverMessenger;
    /**
     * Passed as replyTo on each request so that the service's replies reach incomingHandler.
     */
    private static Messenger clientMessenger;
    private static IncomingHandler incomingHandler;
    private static ServiceConnection serviceConnection;
    /**
     * Only one switch callback is held; each switchStream call replaces it, and reply 12 goes to
     * whichever one is current.
     */
    private static SwitchStreamCallback switchStreamCallback;
    /**
     * Keyed by the hash passed to setPlayInfo; reply 1 carries the same hash back to pick the
     * callback. Entries stay until addPlayInfoCallback removes them.
     */
    private static SparseArray<SetPlayInfoCallback> playInfoCallbacks = new SparseArray<SetPlayInfoCallback>(5);
    /**
     * Holds at most one entry after a registration, because setPeerInfoCallback clears it before
     * putting.
     */
    private static SparseArray<P2PInfoCallback> peerInfoCallbacks = new SparseArray<P2PInfoCallback>(10);
    /**
     * Callbacks waiting for the handshake reply. A CopyOnWriteArrayList lets the thread started in
     * case 2 iterate over a snapshot while startP2PEngine adds to it under the class lock.
     */
    private static CopyOnWriteArrayList<P2PReadyCallback> readyCallbacks;
    /**
     * Last speed reported by reply 3; getP2PSpeed returns this cached value.
     */
    static int p2pSpeed;
    static {
        // Created in the static initializer so that the first startP2PEngine call can add to it.
        readyCallbacks = new CopyOnWriteArrayList<P2PReadyCallback>();
        LogUtils.e("PPDATA--", "[P2PEngineUtil][CLASS INIT]");
    }

    /**
     * getBufferTimes returns this array itself, not a copy, so a caller's reference changes when
     * reply 9 arrives; it starts as {0, 0}.
     */
    static int[] bufferTimes = new int[] {
            0, 0
    };
    /**
     * True from onServiceConnected until a disconnect or stopP2PEngine; startP2PEngine and
     * onServiceConnected both branch on it.
     */
    public static boolean mBound;
    /**
     * Set once the handshake reply (case 2) has stored the service's ports.
     */
    private static volatile boolean portsReady;

    /**
     * @param url
     * @return p2p speed
     */
    protected static int getP2PSpeed(String url) {
        // Sends request 3 and returns at once. The answer arrives later through IncomingHandler
        // case 3, so the returned value is the speed from an earlier reply, or 0 before any reply.
        Message msg = Message.obtain();
        msg.what = 3;
        Bundle data = new Bundle();
        data.putString("url", url);
        msg.obj = data;
        msg.replyTo = clientMessenger;
        try {
            if (null == serverMessenger) {
                LogUtils.e("PPDATA--", "[P2PEngineUtil][getP2PSpeed][Exception happened,"
                                + "the server messenger is null,may be killed by system ."
                                + "won't set getP2PSpeed for core]");
                // Returns 0 without touching p2pSpeed when the service is not connected.
                return 0;
            }
            serverMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.e("PPDATA--",
                    "[P2PEngineUtil][getP2PSpeed][Failed to send grep request:" + e.toString());
        }
        return p2pSpeed;
    }

    protected static final String buildZalnera3Uri(String url) {
        return String.format(ZALNERA3_PLAY_URI_FORMAT, url);
    }

    protected static final String buildPpvod2Uri(String url) {
        return String.format(PPVOD2_PLAY_URI_FORMAT, url);
    }

    /**
     * Maps a protocol key to the port stored from the handshake, e.g. "http" gives 9008 before the
     * reply. Any other string gives -1, and a null key throws NullPointerException from equals.
     */
    protected static short getPortByProtocol(String protocolType) {
        if (protocolType.equals(PROTOCOL_HTTP)) {
            return httpPort;
        }
        if (protocolType.equals(PROTOCOL_P2P)) {
            return p2pPort;
        }
        if (protocolType.equals(PROTOCOL_RTSP)) {
            return rtspPort;
        }
        return -1;
    }

    /**
     * Goes through the untyped RTSP format, so unlike the typed builders the result has no type
     * parameter and no t timestamp.
     */
    protected static String buildRtmpUrl(String playlink) {
        return buildRtspPlayUrl(playlink, TYPE_ZALNERA4);
    }

    protected static String buildZalnera3RtspUrl(String playlink) {
        return buildTypedRtspUrl(playlink, TYPE_ZALNERA3);
    }

    protected static String buildPpvod2RtspUrl(String playlink) {
        return buildTypedRtspUrl(playlink, TYPE_PPVOD2);
    }

    protected static String buildUnicomRtspUrl(String playlink) {
        return buildTypedRtspUrl(playlink, TYPE_UNICOM);
    }

    /**
     * Reads the serialnum query value; empty or null input gives null, as does a URL without that
     * parameter. Only the setPlayXml log uses it.
     */
    private static String parseSerialNum(String StringUrl) {
        String serialNum = null;
        if (!TextUtils.isEmpty(StringUrl)) {
            Uri uri = Uri.parse(StringUrl);
            serialNum = uri.getQueryParameter("serialnum");
        }
        return serialNum;
    }

    /**
     * Takes the HTTP port. The playlink is URL-encoded so its own ? and & stay inside the playlink
     * value. A null playlink makes URLEncoder throw, and the catch turns that into a null result.
     */
    protected static final String buildSeekbackPplive3M3u8Url(String playlink) {
        try {
            short port = getPortByProtocol(PROTOCOL_HTTP);
            String encodedPlaylink = URLEncoder.encode(playlink, "utf-8");
            return String.format(RECORD_M3U8_SEEKBACK_PPLIVE3_FORMAT, port, encodedPlaylink);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    protected static final String buildPpvod2M3u8Url(String playlink) {
        try {
            short port = getPortByProtocol(PROTOCOL_HTTP);
            String encodedPlaylink = URLEncoder.encode(playlink, "utf-8");
            return String.format(RECORD_M3U8_PPVOD2_FORMAT, port, encodedPlaylink);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats with RECORD_M3U8_PPVOD2_SEGMENT_FORMAT; encoding and the null result on failure
     * match buildPpvod2M3u8Url.
     */
    protected static final String buildPpvod2M3u8Link(String playlink) {
        try {
            short port = getPortByProtocol(PROTOCOL_HTTP);
            String encodedPlaylink = URLEncoder.encode(playlink, "utf-8");
            return String.format(RECORD_M3U8_PPVOD2_SEGMENT_FORMAT, port, encodedPlaylink);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the record.mp4 form with the HTTP port; any failure returns null.
     */
    protected static final String buildPpvod2Mp4Url(String playlink) {
        try {
            short port = getPortByProtocol(PROTOCOL_HTTP);
            String encodedPlaylink = URLEncoder.encode(playlink, "utf-8");
            return String.format(RECORD_MP4_PPVOD2_FORMAT, port, encodedPlaylink);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the mediainfo GET on the calling thread through HttpUtil and discards the response; the
     * method returns null on every path.
     */
    protected static final String requestMediaInfo(String playlink) {
        try {
            short port = getPortByProtocol(PROTOCOL_HTTP);
            String encodedPlaylink = URLEncoder.encode(playlink, "utf-8");
            String mediaInfoUrl = String.format(MEDIAINFO_URL_FORMAT, port, encodedPlaylink);
            HttpUtil.simpleHttpGet(mediaInfoUrl);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    protected static String getServerVersion() {
        return serverVersion;
    }

    /**
     * Sends request 8 with url and position; invoke_source is not sent, and IncomingHandler has no
     * case for a reply to 8.
     */
    protected static void setPlayerCurrentPosition(String invoke_source, String url, int posi) {
        Message msg = Message.obtain();
        msg.what = 8;
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putInt("position", posi);
        msg.obj = data;
        msg.replyTo = clientMessenger;

        try {
            if (null == serverMessenger) {
                LogUtils.e("PPDATA--",
                                "[P2PEngineUtil][setPlayerCurrentPosition][Exception happened,the server messenger is null,may be killed by system ."
                                        + "won't set play status for core]");
                return;
            }
            serverMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.e("PPDATA--",
                    "[P2PEngineUtil][setPlayerCurrentPosition][Failed to send grep request exception:"
                                    + e.toString());
        }
    }

    /**
     * Sends request 5 with url and status; invoke_source appears only in the log line.
     */
    protected static void setPlayStatus(String invoke_source, String url, int status) {
        LogUtils.d("PPDATA--", "[P2PEngineUtil][setPlayStatus]"
                + "[invoke_source:" + ((invoke_source == null) ? "null"
                : invoke_source) + "url:" + url + ",status:" + status + "]");
        Message msg = Message.obtain();
        msg.what = 5;
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putInt("status", status);
        msg.obj = data;
        msg.replyTo = clientMessenger;
        try {
            if (null == serverMessenger) {
                LogUtils.e("PPDATA--", "[P2PEngineUtil][setPlayStatus][Exception happened,"
                        + "the server messenger is null,may be killed by system .won't set play status for core]");
                return;
            }
            serverMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.e("PPDATA--",
                    "[P2PEngineUtil][setPlayStatus][Failed to send grep request,with exception:"
                                    + e.toString());
        }
    }

    /**
     * The callback is stored before request 11 is sent, so it stays set even when the send is
     * skipped. The result comes back as message 12 carrying serialnum and switch_result.
     */
    protected static void switchStream(String serial, String url, String xml, SwitchStreamCallback callback) {
        switchStreamCallback = callback;
        Message msg = Message.obtain();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("xml", xml);
        data.putString("serialnum", serial);
        msg.obj = data;
        msg.replyTo = clientMessenger;
        try {
            if (null == serverMessenger) {
                LogUtils.e("PPDATA--",
                        "[P2PEngineUtil][setPlayerCurrentPosition][Exception happened,the server messenger is null,may be killed by system ."
                                        + "won't set play status for core]");
                return;
            }
            serverMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.e("PPDATA--",
                    "[P2PEngineUtil][setPlayerCurrentPosition][Failed to send grep request:"
                            + e.toString());
        }
    }

    /**
     * Sends GET /close on a new thread so the HTTP call does not block the caller; the port is
     * read when the thread runs.
     */
    private static void closeM3U8Connection() {
        new Thread() {
            @Override
            public void run() {
                short httpPort = getPortByProtocol(PROTOCOL_HTTP);
                String HTTP_M3U8_CLOSE_URL = String.format(CLOSE_URL_FORMAT, httpPort);
                LogUtils.d("PPDATA--", "[P2PEngineUtil][closeM3U8Connection][HTTP_M3U8_CLOSE_URL: " + HTTP_M3U8_CLOSE_URL);
                HttpUtil.simpleHttpGet(HTTP_M3U8_CLOSE_URL);
            };
        }.start();
    }

    /**
     * Uses the zalnera3 record.m3u8 format with segment_duration=5; encoding and the null result
     * on failure match the ppvod2 builders.
     */
    protected static final String buildZalnera3M3u8Url(String playlink) {
        try {
            short port = getPortByProtocol(PROTOCOL_HTTP);
            String encodedPlaylink = URLEncoder.encode(playlink, "utf-8");
            return String.format(RECORD_M3U8_PPLIVE3_FORMAT, port, encodedPlaylink);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends request 1 with vid, type, xml and the callback hash; success arrives later as reply 1
     * with the same hash. If the service is absent or the send fails, the callback under that hash
     * is told of failure at once. The callback must therefore be registered with
     * addPlayInfoCallback before this call.
     */
    private static void setPlayXml(String invoke_source, String type, String xml, String vid, final int hashCode) {
        LogUtils.d("PPDATA--", "[P2PEngineUtil][setPlayXml]"
                + "[serialNumber:" + parseSerialNum(vid)
                + "][invoke_source:" + ((invoke_source == null ? "null" : invoke_source)) + "url:" + vid
                + ",type:" + type + ",callbackHash:" + hashCode);

        Message msg = Message.obtain();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("vid", vid);
        data.putString("type", type);
        data.putString("xml", xml);
        data.putInt("hash", hashCode);
        msg.obj = data;
        msg.replyTo = clientMessenger;
        try {

            if (null == serverMessenger) {
                LogUtils.e("PPDATA--", "[P2PEngineUtil][setPlayXml][Exception happened,"
                                + "the server messenger is null,may be killed by system"
                                + " .resuming the service first]");

                if (null != playInfoCallbacks && playInfoCallbacks.get(hashCode) != null) {
                    playInfoCallbacks.get(hashCode).setPlayInfoSuccess(false, "播放进程服务异常(IPC服务中断)");
                } else {
                    LogUtils.e("PPDATA--", "[P2PEngineUtil][setPlayXml][callback fail because callback is null]");
                }
                return;
            }
            serverMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.e("PPDATA--",
                    "[P2PEngineUtil][setPlayXml][Failed to send grep request:"
                            + e.toString());
            if (null != playInfoCallbacks && playInfoCallbacks.get(hashCode) != null) {
                playInfoCallbacks.get(hashCode).setPlayInfoSuccess(false, "播放进程服务异常(IPC服务失去连接)");
            } else {
                LogUtils.e("PPDATA--", "[P2PEngineUtil][setPlayXml][callback fail because callback is null]");
            }
        }
    }

    /**
     * Forwards its arguments unchanged to setPlayXml.
     */
    protected static void setPlayInfo(String invoke_source, String type, String xml, String vid, int hashCode) {
        setPlayXml(invoke_source, type, xml, vid, hashCode);
    }

    /**
     * Sends request 7 with only download_size; no url goes with it, so the size is not tied to one
     * stream.
     */
    protected static void setDownloadBufferSize(String invoke_source, int size) {
        LogUtils.v("PPDATA--", "[P2PEngineUtil][setDownloadBufferSize]"
                        + "[invoke_source:" + ((invoke_source == null) ? "null" : invoke_source) + ",with size value:" + size + "]");

        Message msg = Message.obtain();
        msg.what = 7;
        Bundle data = new Bundle();

        data.putInt("download_size", size);
        msg.obj = data;
        msg.replyTo = clientMessenger;
        try {
            if (null == serverMessenger) {
                LogUtils.e("PPDATA--",
                                "[P2PEngineUtil][setDownloadBufferSize][Exception happened,"
                                        + "the server messenger is null,may be killed by system ."
                                        + "won't set setDownloadBufferSize for core]");
                return;
            }
            serverMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.e("PPDATA--", "[P2PEngineUtil][setDownloadBufferSize]"
                    + "Failed to send grep request"
                    + e.toString());
        }
    }

    /**
     * Sends request 6 with url and buffersize; IncomingHandler handles no reply for it.
     */
    protected static void setBufferSize(String invoke_source, String url, int size) {
        Message msg = Message.obtain();
        msg.what = 6;
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putInt("buffersize", size);
        msg.obj = data;
        msg.replyTo = clientMessenger;
        try {
            if (null == serverMessenger) {
                LogUtils.e("PPDATA--",
                        "[P2PEngineUtil][setBufferSize][Exception happened,"
                                + "the server messenger is null,may be killed by system ."
                                + "won't set setBufferSize for core]");
                return;
            }
            serverMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.e("PPDATA--", "[P2PEngineUtil][setBufferSize]"
                    + "[Failed to send grep request"
                    + e.toString());
        }
    }

    /**
     * @param url
     * @return array[0] means set time value;
     *         array[1] means calculated time value;
     */
    protected static int[] getBufferTimes(String url) {
        // Sends request 9 and returns the shared bufferTimes array at once. Its values are those
        // of the previous reply 9, or {0, 0} before any reply.
        Message msg = Message.obtain();
        msg.what = 9;
        Bundle data = new Bundle();
        data.putString("url", url);
        msg.obj = data;
        msg.replyTo = clientMessenger;
        try {
            if (null == serverMessenger) {
                LogUtils.e("PPDATA--", "[P2PEngineUtil][getBuffertimes][Exception happened,"
                        + "the server messenger is null,may be killed by system ."
                        + "won't set getBufferTime for core]");
                // -1 in both slots marks a missing service; the values stay until a later reply 9
                // overwrites them.
                bufferTimes[0] = -1;
                bufferTimes[1] = -1;
                return bufferTimes;
            }
            serverMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtils.e("PPDATA--", "[P2PEngineUtil][getBuffertimes]"
                    + "[Failed to send grep request:"
                    + e.toString());
        }
        return bufferTimes;
    }

    /**
     * A null cb unregisters: hash -1 clears every entry, and any other hash removes only that key.
     * A non-null cb is appended, and SparseArray replaces a callback already stored under the same
     * hash.
     */
    protected static void addPlayInfoCallback(SetPlayInfoCallback cb, int hashCode) {
        LogUtils.d("PPDATA--", "[" + "addPlayInfoCallBack" + "]"
                + "[add playInfoCallBack with hashCode:" + hashCode);
        if (cb == null) {
            if (hashCode == -1) {
                playInfoCallbacks.clear();
            } else {
                playInfoCallbacks.remove(hashCode);
            }
        } else {
            playInfoCallbacks.append(hashCode, cb);
        }
    }

    /**
     * A non-null cb replaces every earlier peer callback, and request 10 then tells the service
     * the sn to report with. A null cb removes its key, and -1 clears all. The callback is stored
     * before the send, so it stays registered even when the service is absent.
     */
    protected static void setPeerInfoCallback(P2PInfoCallback cb, int hashCode) {
        LogUtils.d("PPDATA--", "[P2PEngineUtil][setPeerInfoCallback]");
        if (cb == null) {
            peerInfoCallbacks.remove(hashCode);
            if (hashCode == -1) {
                peerInfoCallbacks.clear();
            }
        } else {
            peerInfoCallbacks.clear();
            peerInfoCallbacks.put(hashCode, cb);
            LogUtils.d("PPDATA--", "ipc-peercallback: client,add :" + hashCode);
            Message msg = Message.obtain();
            msg.what = 10;
            msg.replyTo = clientMessenger;
            Bundle data = new Bundle();
            data.putInt("sn", hashCode);
            msg.obj = data;
            try {
                if (null == serverMessenger) {
                    LogUtils.e("PPDATA--",
                            "[P2PEngineUtil][setPeerInfoCallback][Exception happened,"
                                    + "the server messenger is null,may be killed by system ."
                                    + "won't set getP2PSpeed for core]");
                    return;
                }
                serverMessenger.send(msg);
            } catch (RemoteException e) {
                LogUtils.e("PPDATA--", "[P2PEngineUtil]"
                        + "[setPeerInfoCallback][Failed to send grep request:"
                        + e.toString());
            }
        }
    }

    private static String buildTypedRtspUrl(String playlink, String type) {
        long currentTime = System.currentTimeMillis();
        playlink = playlink + "&t=" + currentTime;
        try {
            short port = getPortByProtocol(PROTOCOL_RTSP);
            String encodedPlaylink = URLEncoder.encode(playlink, "utf-8");
            return String.format(RTSP_PLAY_TYPED_FORMAT, port, type, encodedPlaylink);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes the playlink into RTSP_PLAY_FORMAT with the RTSP port; failures return null.
     */
    private static String buildRtspPlayUrl(String playlink, String type) {
        try {
            short port = getPortByProtocol(PROTOCOL_RTSP);
            String encodedPlaylink = URLEncoder.encode(playlink, "utf-8");
            return String.format(RTSP_PLAY_FORMAT, port, encodedPlaylink);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: vid "v1", bwType "2" and rid "r" give v1?bwtype=2&type=r. An empty or null rid
     * leaves the type part off, and the ? is added whatever vid contains.
     */
    @Deprecated
    protected static String buildBwTypeUrl(String vid, String bwType, String rid) {
        String url = vid + "?bwtype=" + bwType;
        if (!TextUtils.isEmpty(rid)) {// 加type参数
            url = url + "&type=" + rid;
        }
        return url;
    }

    /**
     * Sends GET close?serialnum=N on a new thread; serialnum is final so the anonymous thread can
     * read it.
     */
    protected static void closeSerialConnection(final int serialnum) {
        new Thread(){
            @Override
            public void run() {
                short port = getPortByProtocol(PROTOCOL_HTTP);
                String CLOSE_SERIAL_URL = String.format(CLOSE_SERIAL_URL_FORMAT, port, serialnum);
                LogUtils.d("PPDATA--", "HTTP_M3U8_CLOSE_URL: " + CLOSE_SERIAL_URL);
                HttpUtil.simpleHttpGet(CLOSE_SERIAL_URL);
            };
        }.start();
    }

    /**
     * Built in onServiceConnected with the no-argument Handler constructor, so it runs on the
     * Looper of the thread that delivers service connection callbacks, which is the main thread.
     * Replies are therefore processed one at a time, in arrival order.
     */
    static class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Handshake reply: the ports replace the defaults, and a missing key reads as
                    // 0 from Bundle.getShort.
                    Bundle bundle = (Bundle) msg.obj;
                    httpPort = bundle.getShort("HTTP_PORT");
                    rtspPort = bundle.getShort("RTSP_PORT");
                    p2pPort = bundle.getShort("P2P_PORT");
                    serverVersion = bundle.getString("VERSION");
                    // Once this is set, startP2PEngine fires new callbacks directly instead of
                    // only queueing them.
                    portsReady = true;
                    LogUtils.d("PPDATA--", "[P2PEngineUtil][handleMessage][GET_INFO success httpPort: " + httpPort);
                    if (readyCallbacks != null && readyCallbacks.size() > 0) {
                        // Callbacks run on a new thread rather than the handler's, so a slow
                        // callback does not hold up later replies; the list is cleared after the
                        // pass.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (readyCallbacks != null && readyCallbacks.size() > 0) {
                                    for (P2PReadyCallback callback : readyCallbacks) {
                                        callback.onP2PServiceReady(true, null);
                                        LogUtils.d("PPDATA--",
                                                "[P2PEngineUtil][startP2PEngine][CALL] "
                                                        + readyCallbacks.size()
                                                        + ",tid:" + Thread.currentThread().getName());
                                    }
                                    readyCallbacks.clear();
                                }
                            }
                        }).start();
                    } else {
                        LogUtils.d("PPDATA--",
                                        "[P2PEngineUtil][handleMessage][GET_INFO callback fail because p2pReadyCall= null");
                    }
                    break;
                case 1:

                    Bundle play_info_bundle = (Bundle) msg.obj;
                    // The hash echoes the one sent by setPlayXml and selects the callback; the
                    // entry is not removed after success.
                    int hash = play_info_bundle.getInt("hash");
                    if (playInfoCallbacks != null && playInfoCallbacks.get(hash) != null) {
                        LogUtils.d("PPDATA--", "[P2PEngineUtil][handleMessage][setPlayInfo success");
                        playInfoCallbacks.get(hash).setPlayInfoSuccess(true, null);
                    } else {
                        LogUtils.d("PPDATA--", "[P2PEngineUtil][handleMessage][setPlayInfo success but callback is null]");
                    }
                    break;
                case 3:
                    Bundle speedData = (Bundle) msg.obj;
                    // Updates the cached speed that later getP2PSpeed calls return.
                    p2pSpeed = speedData.getInt("SPEED");
                    break;
                case 10:
                    if (null != msg.obj) {
                        Bundle p2pCallbackBundle = (Bundle) msg.obj;
                        // type is the info code handed to the callback registered under sn; the
                        // callback receives the literal text "msg" as its message.
                        int reason = p2pCallbackBundle.getInt("type");
                        int sn = p2pCallbackBundle.getInt("sn");
                        LogUtils.d("PPDATA--",
                                "[P2PEngineUtil][handleMessage][IPC_P2P_CALLBACK success,code:"
                                        + reason + ",sn:" + sn + "]");
                        if (peerInfoCallbacks.get(sn) != null) {
                            peerInfoCallbacks.get(sn).onP2PInfoCallback(reason, "msg");
                        } else {
                            LogUtils.e("PPDATA--",
                                    "[P2PEngineUtil][handleMessage][IPC_P2P_CALLBACK fail with callback null]");
                        }
                    } else {
                        LogUtils.e("PPDATA--",
                                "[P2PEngineUtil][handleMessage][IPC_P2P_CALLBACK fail with msg.obj null]");
                    }
                    break;
                case 12:
                    // Passes the serial number and long result returned by the service to the one
                    // current switchStreamCallback, if any.
                    Bundle result = (Bundle) msg.obj;
                    long switchResult = result.getLong("switch_result");
                    String serialNum = result.getString("serialnum");
                    if(switchStreamCallback != null) {
                        switchStreamCallback.switchStreamCallback(serialNum, switchResult);
                    }
                    break;
                case 9:
                    // Fills the shared array handed out by getBufferTimes: slot 0 is the set time,
                    // slot 1 the calculated time.
                    bufferTimes[0] = ((Bundle)msg.obj).getInt("get_buffer_set_time");
                    bufferTimes[1] = ((Bundle)msg.obj).getInt("get_buffer_cal_time");
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Chooses the bwtype value. A vid equal to the fixed string 210660 gets P2P, and mCid <= 0
     * gets CDN ("2"). Further rules apply only when the configured duration is below mCid. Every
     * case that no branch returns from gets P2P ("0").
     */
    protected static String getPlayMode(Context context, int mCid, String rid, int converkbps, String vid) {
        if (vid != null && vid.equalsIgnoreCase("210660")) {
            return P2PType_P2P;
        }
        if (mCid <= 0) {
            return P2PType_CDN;
        }
        int TVP2pNetMode = ConfigUtil.getTVP2pNetMode(context);

        int C3GP2pNetMode = ConfigUtil.get3GP2pNetMode(context);

        // Example: mCid 5 with duration 10 skips this block and returns "0". Duration 3, tomp4
        // "a|b" and rid "B" match case-insensitively and also return "0".
        if (ConfigUtil.getDuration(context) < mCid) {
            String tomp4 = ConfigUtil.getTomp4(context);
            boolean inCDNList = false;
            if (!TextUtils.isEmpty(tomp4)) {
                String[] rids = tomp4.split("\\|");
                for (String s : rids) {
                    if (s.equalsIgnoreCase(rid)) {
                        inCDNList = true;
                        break;
                    }
                }
            }
            if (inCDNList) {
                return P2PType_P2P;
            } else if (NetworkUtils.getConnectionType(context) == 3) {
                if (1 == C3GP2pNetMode) {
                    if (TVP2pNetMode == -1) {
                        return "3";
                    } else {
                        return ConfigUtil.getP2PPlaymode(context);
                    }
                } else {
                    return P2PType_P2P;
                }
            } else if (1 == TVP2pNetMode) {
                return ConfigUtil.getP2PPlaymode(context);
            }
        }
        return P2PType_P2P;
    }

    /**
     * start p2p engine service.
     *
     * @param context    the context used for service binder.
     * @param readyCallback the callback when service is ready.
     */

    protected static synchronized boolean startP2PEngine(Context context, P2PReadyCallback readyCallback) {
        // Runs under the class lock, so concurrent callers cannot both create a ServiceConnection.
        // Returns false only for a null context or a failed bindService.
        LogUtils.d("PPDATA--", "[P2PEngineUtil][startP2PEngine][ method invoked");
        if (context == null) {
            LogUtils.e("PPDATA--", "startP2PEngine fail because context is null");
            return false;
        }
        // The callback is queued even when already bound. It is fired and cleared in the block
        // below once the handshake reply has arrived, and otherwise by that reply (case 2).
        readyCallbacks.add(readyCallback);
        if (mBound) {
            // On this path the callbacks run synchronously on the calling thread, unlike the case
            // 2 path, which runs them on a new thread.
            if (portsReady && readyCallbacks != null && readyCallbacks.size() > 0) {
                for (P2PReadyCallback callback : readyCallbacks) {
                    LogUtils.d("PPDATA--", "[P2PEngineUtil][startP2PEngine][on ready callback]");
                    callback.onP2PServiceReady(true, null);
                }
                readyCallbacks.clear();
            }
            return true;
        } else {
            // A connection that is still bound or binding is kept, and the queued callback fires
            // on its handshake reply. The mBound check in
            // onServiceConnected stops a second connection from replacing the messengers already
            // in use.
            if (serviceConnection != null) {
                return true;
            }
            // Kept in a static field so that stopP2PEngine can unbind this same instance later.
            serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtils.d("PPDATA--", "[P2PEngineUtil][startP2PEngine][on data service connected]" + Thread.currentThread().getName());

                    if (mBound) {
                        LogUtils.d("PPDATA--", "[P2PEngineUtil][startP2PEngine][on data service connected]"
                                        + "[service already bounded,abandon bound cation!]");
                        return;
                    }
                    mBound = true;
                    // Each accepted connection gets a fresh handler and client messenger, so after
                    // a reconnect replies go to the new handler.
                    incomingHandler = new IncomingHandler();
                    clientMessenger = new Messenger(incomingHandler);
                    serverMessenger = new Messenger(service);
                    // Handshake request 2 asks the service for its ports and version; its reply
                    // drives IncomingHandler case 2.
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.replyTo = clientMessenger;
                    try {
                        serverMessenger.send(msg);
                    } catch (RemoteException e) {
                        LogUtils.e("PPDATA--",
                                "[P2PEngineUtil][startP2PEngine][Failed to send grep request:" + e.toString());
                        // If the handshake cannot be sent, each queued callback is told of failure
                        // with the exception text, or a fixed text when the message is null, and
                        // the queue is then emptied.
                        if (readyCallbacks != null && readyCallbacks.size() > 0) {
                            for (P2PReadyCallback callback : readyCallbacks) {
                                callback.onP2PServiceReady(false, "播放数据服务异常(详情:"
                                        + (e.getMessage() == null ? "未知" : e.getMessage()) + ")");
                            }
                            readyCallbacks.clear();
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Pending ready callbacks are dropped without being notified. The binding is
                    // kept, so the system connects it again when the service restarts.
                    serverMessenger = null;
                    // After a restart, onServiceConnected sees mBound false and repeats the
                    // handshake with new messengers.
                    mBound = false;
                    portsReady = false;
                    readyCallbacks.clear();
                    LogUtils.d("PPDATA--", "[P2PEngineUtil][startP2PEngine][data service disconnect---");
                }
            };

            // DataConfig.multiProcess picks PPService or PPMainProcessService; the explicit class
            // makes getComponent below non-null.
            Intent bindIntent = new Intent(context, DataConfig.multiProcess ? PPService.class : PPMainProcessService.class);

            // BIND_AUTO_CREATE starts the service if needed. The connection callbacks arrive
            // later, so true here means only that binding has begun.
            boolean ret = context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (!ret) {
                // Resetting the field on failure lets a later call try to bind again instead of
                // returning early at the serviceConnection check.
                serviceConnection = null;
            }
            String className = bindIntent.getComponent()
                    .getClassName();
            LogUtils.d("PPDATA--", "[P2PEngineUtil][startP2PEngine][start bind p2p service ---" + className);
            return ret;
        }
    }

    /**
     * stop p2p engine service
     *
     * @param context
     * @return whether stop service success
     */
    protected static boolean stopP2PEngine(Context context) {
        // Returns true on every path; with no connection there is nothing to undo.
        LogUtils.d("PPDATA--", "[P2PEngineUtil][stopP2PEngine][stopP2PEngine mBound---" + mBound);
        if (serviceConnection == null) {
            return true;
        }
        // unbindService does not trigger onServiceDisconnected, so the state that callback would
        // reset is reset here.
        context.unbindService(serviceConnection);
        serviceConnection = null;
        portsReady = false;
        // Then kills every running process whose name contains ":ppdata".
        killService(context, ":ppdata");
        serverMessenger = null;
        mBound = false;
        return true;
    }

    /**
     * Matches by substring, so every listed process whose name contains processName is signalled.
     * A null ActivityManager or process list returns without doing anything.
     */
    protected static void killService(Context activity, String processName) {
        int pid;
        final ActivityManager activityManager = (ActivityManager) activity
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procList = activityManager == null ? null
                : activityManager.getRunningAppProcesses();
        if (procList == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
            if (appProcess.processName.contains(processName)) {
                pid = appProcess.pid;
                LogUtils.d("PPDATA--", "[P2PEngineUtil][killService][killService pid --- " + pid);
                LogUtils.d("PPDATA--", "[P2PEngineUtil][killService][killService processName --- " + appProcess.processName);

                android.os.Process.killProcess(pid);

                android.os.Process.sendSignal(pid, android.os.Process.SIGNAL_KILL);
            }
        }
    }
}
