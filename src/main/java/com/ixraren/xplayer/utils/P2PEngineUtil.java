/*
 * Talks to a bound local P2PService through a pair of Messengers and builds loopback URLs that
 * point players at that engine's HTTP and RTSP ports. startP2PEngine binds the service; on
 * connection it creates the reply handler, stores the service messenger and asks for engine info,
 * whose reply fills the static port and version fields. The setter and getter methods each pack a
 * Bundle under a fixed what code and send it with replyTo set, so replies land in ClientHandler
 * and update shared static state. The URL builders read those ports, so they format a port of -1
 * until the engine-info reply has been handled. stopP2PEngine unbinds and clears the service
 * messenger.
 */
package com.ixraren.xplayer.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixraren.protocols.datasource.SetPlayInfoCallback;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.xplayer.P2PService;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * All state is static, so one binding and one set of ports serve the whole process.
 */
public class P2PEngineUtil {
    private static final String TAG = "P2PService";
    private static final String PORT_HTTP = "http";
    public static final String P2PType = "bwtype=";
    public static final String P2PType_P2P = "0";
    public static final String P2PType_CDNP2P = "1";
    public static final String P2PType_CDN = "2";
    private static final String HOST = "127.0.0.1";
    private static final String PPVOD2_URL = "ppvod2:///%s";
    private static final String ZALNERA3_URL = "zalnera3:///%s";
    private static final String HTTP_M3U8_RECORD_PPVOD2_CHUNKED = "http://127.0.0.1:%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5";
    private static final String HTTP_M3U8_RECORD_PPVOD2 = "http://127.0.0.1:%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5";
    private static final String HTTP_M3U8_PLAY_ZALNERA3 = "http://127.0.0.1:%s/record.m3u8?type=zalnera3&playlink=%s&mux.M3U8.segment_duration=5";
    private static final String HTTP_M3U8_PLAY_ZALNERA_LIVE_BACK = "http://127.0.0.1:%s/record.m3u8?m3u8seekback=true&type=zalnera3&playlink=%s&mux.M3U8.segment_duration=5";
    private static final String HTTP_M3U8_CLOSE_URL = "http://127.0.0.1:%s/close";
    private static final String HTTP_M3U8_CLOSE_URL_LIVE = "http://127.0.0.1:%s/close?serialnum=%s";
    private static final String HTTP_MP4_RECORD_PPVOD2 = "http://127.0.0.1:%s/record.mp4?type=ppvod2&playlink=%s";
    private static final String HTTP_MP4_MEDIAINFO_PPVOD2 = "http://127.0.0.1:%s/mediainfo.mp4?type=ppvod2&playlink=%s";
    private static final String HTTP_MP4_PLAYINFO = "http://127.0.0.1:%s/playinfo.mp4";
    private static final String RTSP_ES_URL = "rtsp://127.0.0.1:%s/play.es?type=%s&playlink=%s";
    private static final String RTMP_URL = "rtsp://127.0.0.1:%s/play.es?playlink=%s";
    private static final String PORT_RTSP = "rtsp";
    private static final String PORT_P2P = "p2p";
    @Deprecated
    public static final String TYPE_ZALNERA = "zalnera";
    @Deprecated
    public static final String TYPE_ZALNERA2 = "zalnera2";
    public static final String TYPE_ZALNERA3 = "zalnera3";
    public static final String TYPE_UNICOM = "ppliveunicom";
    public static final String TYPE_ZALNERA4 = "rtmp";
    @Deprecated
    public static final String TYPE_PPVOD = "ppvod";
    public static final String TYPE_PPVOD2 = "ppvod2";

    /**
     * -1 marks a port not yet reported; ClientHandler overwrites all three from the engine-info
     * reply (what 2), and getPort also returns -1 for an unknown name.
     */
    private static short httpPort = -1;
    private static short p2pPort = -1;
    private static short rtspPort = -1;

    /**
     * Null until the first engine-info reply is handled.
     */
    private static String version;

    /**
     * Held weakly so a stored callback does not keep its owner from being collected; each
     * setPlayXml call replaces it.
     */
    private static WeakReference<SetPlayInfoCallback> callback;
    /**
     * Non-null means a binding is registered; startP2PEngine and stopP2PEngine test it so they
     * neither bind twice nor unbind twice.
     */
    private static ServiceConnection mConnection;
    /**
     * Set on connect and cleared on disconnect or stop; every send method checks it for null and
     * logs instead of sending.
     */
    private static Messenger mServerMessenger = null;
    private static Messenger mClientMessenger = null;
    private static ClientHandler clientHandler = null;
    public static boolean mBound;
    /**
     * Written by ClientHandler when a what 3 reply arrives; getP2PSpeed returns whatever value is
     * here at the moment of the call.
     */
    static int speed;
    /**
     * Index 0 holds the set buffer time and index 1 the calculated one, filled from a what 9
     * reply; callers get this same array object, so its contents change under them when later
     * replies arrive.
     */
    static int[] buffertimes = {0, 0};

    // Receives replies from P2PService
    static class ClientHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // play xml set
                    LogUtils.v(TAG, "setPlayInfo success");
                    if (callback != null && callback.get() != null) {
                        callback.get().setPlayInfoSuccess();
                    }
                    break;
                case 2: // engine info
                    Bundle data = (Bundle) msg.obj;
                    // Bundle.getShort returns 0 for a missing key, so a reply lacking a port key
                    // sets that port to 0 rather than leaving -1.
                    httpPort = data.getShort("HTTP_PORT");
                    rtspPort = data.getShort("RTSP_PORT");
                    p2pPort = data.getShort("P2P_PORT");
                    version = data.getString("VERSION");
                    LogUtils.v(TAG, "GET_INFO success httpPort: " + httpPort);
                    break;
                case 3: // p2p speed
                    Bundle speedData = (Bundle) msg.obj;
                    speed = speedData.getInt("SPEED");
                    break;
                case 9: // buffer times
                    LogUtils.v(TAG, "getBufferTime success");
                    buffertimes[0] = ((Bundle) msg.obj).getInt("get_buffer_set_time");
                    buffertimes[1] = ((Bundle) msg.obj).getInt("get_buffer_cal_time");
                    break;
                default:
                    // Any other what code goes to the base Handler, whose handleMessage does
                    // nothing.
                    super.handleMessage(msg);
            }
        }
    }

    public static final String getPPVOD2Url(String vid) {
        return String.format(PPVOD2_URL, vid);
    }

    public static final String getZALNERA3Url(String vid) {
        return String.format(ZALNERA3_URL, vid);
    }

    /**
     * Matches the name exactly against http, p2p and rtsp; any other name gives -1, and a null
     * name throws NullPointerException from equals.
     */
    public static short getPort(String port_type) {
        if (port_type.equals(PORT_HTTP)) {
            return httpPort;
        } else if (port_type.equals(PORT_P2P)) {
            return p2pPort;
        } else if (port_type.equals(PORT_RTSP)) {
            return rtspPort;
        }
        return -1;
    }

    protected static void setPlayInfo(String src, String type, String xml, String id, SetPlayInfoCallback cb) {
        setPlayXml(src, type, xml, id, cb);
    }

    /**
     * Sends what 8 with the url and the position in milliseconds and waits for nothing;
     * ClientHandler has no case for this code, and a RemoteException is only logged.
     */
    protected static void setPlayerCurrentPosition(String src, String id, int time_ms) {
        LogUtils.v(TAG, "[P2PEngineUtil][setPlayerCurrentPosition]"
                + "[invoke_source:" + (src == null ? "null" : src) + "" + "url:" + id + ",time_ms:" + time_ms + "]");
        Message msg = Message.obtain();
        msg.what = 8;
        Bundle data = new Bundle();
        data.putString("url", id);
        data.putInt("position", time_ms);
        // A Bundle is used because Messenger can only carry a Parcelable framework object in obj
        // across processes.
        msg.obj = data;
        msg.replyTo = mClientMessenger;
        try {
            if (mServerMessenger == null) {
                LogUtils.e("P2PEngineUtil", "[Exception happened,the server messenger is null,may be killed by system .won't set play status for core]");
            } else {
                mServerMessenger.send(msg);
            }

        } catch (RemoteException e) {
            LogUtils.e(TAG, "Failed to send grep request", e);
        }
    }
    /**
     * Sends what 5 with the url and an integer status, with the same null-messenger and
     * RemoteException handling as setPlayerCurrentPosition.
     */
    protected static void setPlayStatus(String src, String id, int status) {
        LogUtils.v(TAG, "[P2PEngineUtil][setPlayStatus]"
                + "[invoke_source:" + (src == null ? "null" : src) + "" + "url:" + id + ",status:" + status + "]");
        Message msg = Message.obtain();
        msg.what = 5;
        Bundle data = new Bundle();
        data.putString("url", id);
        data.putInt("status", status);
        msg.obj = data;
        msg.replyTo = mClientMessenger;
        try {
            if (mServerMessenger == null) {
                LogUtils.e("P2PEngineUtil", "[Exception happened,the server messenger is null,may be killed by system .won't set play status for core]");
            } else {
                mServerMessenger.send(msg);
            }

        } catch (RemoteException e) {
            LogUtils.e(TAG, "Failed to send grep request", e);
        }
    }
    /**
     * Sends what 7 carrying only download_size; unlike the other setters it names no url.
     */
    protected static void setDownloadBufferSize (String src, int size) {
        LogUtils.v(TAG, "[P2PEngineUtil][setDownloadBufferSize]"
                + "[invoke_source:" + (src == null ? "null" : src) + ","
                + "with size value:" + size + "]");
        Message msg = Message.obtain();
        msg.what = 7;
        Bundle data = new Bundle();
        data.putInt("download_size", size);
        msg.obj = data;
        msg.replyTo = mClientMessenger;
        try {
            if (mServerMessenger == null) {
                LogUtils.e("P2PEngineUtil", "[Exception happened,the server messenger is null,may be killed by system .won't set setDownloadBufferSize for core]");
            } else {
                mServerMessenger.send(msg);
            }

        } catch (RemoteException e) {
            LogUtils.e(TAG, "Failed to send grep request", e);
        }

    }
    /**
     * Sends what 6 with the url and the buffersize value.
     */
    protected static void setBufferSize(String src, String id, int size) {
        LogUtils.v(TAG, "[P2PEngineUtil][setBufferSize]"
                + "[invoke_source:" + (src == null ? "null" : src) + "" + "url:" + id + "size:" + size + "]");
        Message msg = Message.obtain();
        msg.what = 6;
        Bundle data = new Bundle();
        data.putString("url", id);
        data.putInt("buffersize", size);
        msg.obj = data;
        msg.replyTo = mClientMessenger;
        try {
            if (mServerMessenger == null) {
                LogUtils.e(TAG, "[Exception happened,the server messenger is null,may be killed by system .won't set setBufferSize for core]");
            } else {
                mServerMessenger.send(msg);
            }

        } catch (RemoteException e) {
            LogUtils.e(TAG, "Failed to send grep request", e);
        }
    }
    /**
     * Stores cb weakly, then sends what 1 with vid, type and xml. The callback is called right
     * after the send attempt, whether the send worked, threw RemoteException or was skipped for a
     * null messenger; ClientHandler calls it again if the service answers with what 1, so callers
     * should expect more than one call.
     */
    private static void setPlayXml(String src, String type, String xml, String id, SetPlayInfoCallback cb) {
        callback = new WeakReference<SetPlayInfoCallback>(cb);
        LogUtils.v(TAG, "[P2PEngineUtil][setPlayXml]"
                + "[invoke_source:" + (src == null ? "null" : src) + ""
                + "url:" + id + ",type:"
                + type + "]");
        Message msg = Message.obtain();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("vid", id);
        data.putString("type", type);
        data.putString("xml", xml);
        msg.obj = data;
        msg.replyTo = mClientMessenger;
        try {
            if (mServerMessenger == null) {
                LogUtils.e("P2PEngineUtil", "[Exception happened,the server messenger is null,may be killed by system .won't set setPlayXml for core]");
                if (callback != null && callback.get() != null) {
                    callback.get().setPlayInfoSuccess();
                }
                return;
            } else {
                mServerMessenger.send(msg);
            }
        } catch (RemoteException e) {
            LogUtils.e(TAG, "Failed to send grep request", e);
        }
        if (callback != null && callback.get() != null) {
            callback.get().setPlayInfoSuccess();
        }
    }
    /**
     * Sends what 3 and returns speed at once; send does not wait, so the value comes from an
     * earlier reply (0 before any reply), not from this request. Returns 0 when no service
     * messenger exists.
     */
    public static int getP2PSpeed(String id) {
        Message msg = Message.obtain();
        msg.what = 3;
        Bundle data = new Bundle();
        data.putString("url", id);
        msg.obj = data;
        msg.replyTo = mClientMessenger;
        try {
            if (mServerMessenger == null) {
                LogUtils.e("P2PEngineUtil", "[Exception happened,the server messenger is null,may be killed by system .won't set getP2PSpeed for core]");
                return 0;
            } else {
                mServerMessenger.send(msg);
            }
        } catch (RemoteException e) {
            LogUtils.e(TAG, "Failed to send grep request", e);
        }
        return speed;
    }
    /**
     * Same pattern as getP2PSpeed, but with no messenger it writes -1 into both slots of the
     * shared array before returning it, and those -1 values stay until a what 9 reply overwrites
     * them.
     */
    public static int[] getBuffertimes(String id) {
        Message msg = Message.obtain();
        msg.what = 9;
        Bundle data = new Bundle();
        data.putString("url", id);
        msg.obj = data;
        msg.replyTo = mClientMessenger;
        try {
            if (mServerMessenger == null) {
                LogUtils.e("P2PEngineUtil", "[Exception happened,the server messenger is null,may be killed by system .won't set getBufferTime for core]");
                buffertimes[0] = -1;
                buffertimes[1] = -1;
                return buffertimes;
            } else {
                mServerMessenger.send(msg);
            }
        } catch (RemoteException e) {
            LogUtils.e(TAG, "Failed to send grep request", e);
        }
        return buffertimes;
    }

    /**
     * URLEncoder keeps the playlink's own ?, & and = inside the playlink parameter, e.g. a?b=1
     * becomes a%3Fb%3D1; the short port is formatted as decimal text. Any exception, such as a
     * null playlink, is printed and null is returned.
     */
    public static final String getHttpM3u8PPVOD2Url(String playlink) {
        try {
            short port = getPort("http");
            playlink = URLEncoder.encode(playlink, "utf-8");
            String url = String.format(HTTP_M3U8_RECORD_PPVOD2, port, playlink);
            return url;
        } catch (Throwable e) {
            Throwable throwable = e;
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as getHttpM3u8PPVOD2Url, applied to the chunked template.
     */
    public static final String getHttpM3u8PPVOD2UrlwithChunked(String playlink) {
        try {
            short port = getPort("http");
            playlink = URLEncoder.encode(playlink, "utf-8");
            String url = String.format(HTTP_M3U8_RECORD_PPVOD2_CHUNKED, port, playlink);
            return url;
        } catch (Throwable e) {
            Throwable throwable = e;
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Same encoding and port lookup, producing the engine's record.mp4 URL for a ppvod2 playlink.
     */
    public static final String getHttpMp4PPVOD2Url(String playlink) {
        try {
            short port = getPort("http");
            playlink = URLEncoder.encode(playlink, "utf-8");
            String url = String.format(HTTP_MP4_RECORD_PPVOD2, port, playlink);
            return url;
        } catch (Throwable e) {
            Throwable throwable = e;
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps with type=zalnera3 in the m3u8 URL.
     */
    public static final String getHttpM3U8ZALNERA3Url(String playlink) {
        try {
            short port = getPort("http");
            playlink = URLEncoder.encode(playlink, "utf-8");
            String url = String.format(HTTP_M3U8_PLAY_ZALNERA3, port, playlink);
            return url;
        } catch (Throwable e) {
            Throwable throwable = e;
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps with m3u8seekback=true placed before type=zalnera3.
     */
    public static final String getHttpM3U8PPLIVELIVEBACKUrl(String playlink) {
        try {
            short port = getPort("http");
            playlink = URLEncoder.encode(playlink, "utf-8");
            String url = String.format(HTTP_M3U8_PLAY_ZALNERA_LIVE_BACK, port, playlink);
            return url;
        } catch (Throwable e) {
            Throwable throwable = e;
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the type value that getRtspEsUrl writes into the RTSP URL.
     */
    public static String getRtspEsPPVOD2Url(String playlink) {
        return getRtspEsUrl(playlink, TYPE_PPVOD2);
    }
    public static String getRtspEsZALNERA3Url(String playlink) {
        return getRtspEsUrl(playlink, TYPE_ZALNERA3);
    }

    public static String getRtmpZALNERA4Url(String playlink) {
        return getRtmpUrl(playlink, TYPE_ZALNERA4);
    }

    public static String getRtspEsUnicomUrl(String playlink) {
        return getRtspEsUrl(playlink, TYPE_UNICOM);
    }

    /**
     * Appends &t= and the current time in milliseconds before encoding, so repeated calls for the
     * same playlink give different URLs. Because the suffix is encoded too, it stays inside
     * playlink rather than becoming its own parameter, e.g. abc at time 12345 gives
     * playlink=abc%26t%3D12345. The port comes from the rtsp entry.
     */
    private static String getRtspEsUrl(String playlink, String type) {
        playlink = playlink + "&t=" + System.currentTimeMillis();
        try {
            short port = getPort("rtsp");
            playlink = URLEncoder.encode(playlink, "utf-8");
            String url = String.format(RTSP_ES_URL, port, type, playlink);
            return url;
        } catch (Throwable e) {
            Throwable throwable = e;
            throwable.printStackTrace();
        }
        return null;
    }
    /**
     * Formats the rtsp port and the encoded playlink into RTMP_URL, which has no type field and no
     * timestamp.
     */
    private static String getRtmpUrl(String playlink, String type) {
        try {
            short port = getPort("rtsp");
            playlink = URLEncoder.encode(playlink, "utf-8");
            String url = String.format(RTMP_URL, port, playlink);
            return url;
        } catch (Throwable e) {
            Throwable throwable = e;
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Requests the engine's mediainfo endpoint on the HTTP port with the encoded playlink through
     * HttpUtil; any exception is printed.
     */
    public static final String getMediaInfoPPVOD2(String playlink) {
        try {
            short port = getPort("http");
            playlink = URLEncoder.encode(playlink, "utf-8");
            HttpUtil.simpleHttpGet(String.format(HTTP_MP4_MEDIAINFO_PPVOD2, port, playlink));
        } catch (Throwable e) {
            Throwable throwable = e;
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Builds playlink?bwtype=<bwType> and adds &type= only for a non-empty type, e.g. x, 1, ppvod2
     * gives x?bwtype=1&type=ppvod2, and with an empty type x?bwtype=1. It always adds ?, even when
     * playlink already has a query.
     */
    @Deprecated
    public static String addPlaylinkParam(String playlink, String bwType, String type) {
        String newpath = playlink + "?" + P2PType + bwType;
        if (!TextUtils.isEmpty(type)) {
            newpath += "&type=" + type;
        }
        return newpath;
    }

    /**
     * The GET runs on a new thread because Android forbids network calls on the main thread; the
     * caller neither waits for nor learns the result.
     */
    private static void closeM3U8Connection() {
        new Thread() {
            public void run() {
                String url = String.format(HTTP_M3U8_CLOSE_URL, getPort("http"));
                LogUtils.d(TAG, "HTTP_M3U8_CLOSE_URL: " + url);
                HttpUtil.simpleHttpGet(url);
            }
        }.start();
    }

    /**
     * Like the private variant but names one stream by serial number, e.g. 7 gives
     * /close?serialnum=7; serialnum is final so the anonymous thread can capture it.
     */
    public static void closeM3U8Connection(final int serialnum) {
        new Thread() {
            public void run() {
                String url = String.format(HTTP_M3U8_CLOSE_URL_LIVE, getPort("http"), serialnum);
                LogUtils.d(TAG, "HTTP_M3U8_CLOSE_URL: " + url);
                HttpUtil.simpleHttpGet(url);
            }
        }.start();
    }

    /**
     * Returns a bwtype value as text: 0 (P2P), 2 (CDN), 3, or whatever ConfigUtil.getP2PPlaymode
     * gives. After the cindex check, a non-positive duration always yields CDN. Otherwise P2P wins
     * when the configured duration limit is at least the duration or when programId appears in the
     * tomp4 list.
     */
    public static String getP2PMode(Context context, int duration, String programId, int checkTime, String cindex) {
        String p2pMode = P2PType_P2P;
        if (cindex != null && cindex.equalsIgnoreCase("210660")) {
            return p2pMode;
        }
        if (duration > 0) {
            int tv = ConfigUtil.getTVP2pNetMode(context);
            int net = ConfigUtil.get3GP2pNetMode(context);
            int limit = ConfigUtil.getDuration(context);
            if (limit >= duration) {
                return p2pMode;
            }
            String tomp4 = ConfigUtil.getTomp4(context);
            if (!TextUtils.isEmpty(tomp4)) {
                // The bar is escaped because split takes a regular expression, where a bare |
                // matches the empty string and would split between every character.
                String[] tomp4Array = tomp4.split("\\|");
                for (String id : tomp4Array) {
                    // Comparison ignores case, and a null programId never matches.
                    if (id.equalsIgnoreCase(programId)) {
                        return p2pMode;
                    }
                }
            }
            // On a mobile network, net must be 1 to leave P2P, and tv of -1 then picks 3;
            // elsewhere tv must be 1 to use the configured play mode. E.g. duration 600, limit
            // 300, programId unlisted, not mobile and tv 1 returns getP2PPlaymode.
            if (NetworkUtil.isMobileNetwork(context)) {
                if (1 == net) {
                    if (tv == -1) {
                        return "3";
                    } else {
                        return ConfigUtil.getP2PPlaymode(context);
                    }
                } else {
                    return p2pMode;
                }
            } else {
                if (1 == tv) {

                    return ConfigUtil.getP2PPlaymode(context);
                } else {
                    return p2pMode;
                }
            }
        } else {
            return P2PType_CDN;
        }
    }

    public static String getPPBoxVersion() {
        return version;
    }

    /**
     * The anonymous connection captures the callback parameter, which hides the static callback
     * field, so this callback is not the one setPlayXml stores and ClientHandler calls.
     */
    protected static boolean startP2PEngine(Context context, SetPlayInfoCallback callback) {
        // When a binding is already registered, returns true and does not bind again.
        if (mConnection == null) {
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    LogUtils.v(TAG, "on data service connected");
                    clientHandler = new ClientHandler();
                    mClientMessenger = new Messenger(clientHandler);
                    mServerMessenger = new Messenger(service);

                    mBound = true;
                    Message msg = Message.obtain();
                    // Asks for engine info; ClientHandler fills the ports and version from the
                    // reply.
                    msg.what = 2; // request engine info

                    msg.replyTo = mClientMessenger;
                    try {
                        mServerMessenger.send(msg);
                    } catch (RemoteException e) {
                        LogUtils.e(TAG, "Failed to send grep request", e);
                    }
                    // Runs before the engine-info reply can be handled, since that reply is queued
                    // on this same main thread, so on a first connection the ports still read -1
                    // here.
                    if (callback != null) {
                        callback.setPlayInfoSuccess();
                    }

                }

                @Override
                public void onServiceDisconnected(ComponentName arg) {
                    mServerMessenger = null;
                    mBound = false;
                    LogUtils.v(TAG, "data service disconnect---");

                }
            };

            Intent intent = new Intent(context, P2PService.class);
            // BIND_AUTO_CREATE starts the service if it is not running. On a false result the
            // connection is unbound and cleared so that the next call tries again.
            boolean result = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            if (!result) {
                context.unbindService(mConnection);
                mConnection = null;
            }
            LogUtils.v(TAG, "start bind p2p service ---");
            return result;
        }
        return true;
    }

    /**
     * Always returns true. Calling it when no binding is registered does nothing.
     */
    public static boolean stopP2PEngine(Context context) {
        // After unbinding, every send method finds a null service messenger and logs instead until
        // startP2PEngine binds again; the port and version fields keep their last values.
        LogUtils.v(TAG, "stopP2PEngine mBound---" + mBound);
        if (mConnection != null) {
            context.unbindService(mConnection);
            mConnection = null;
            mServerMessenger = null;
            mBound = false;
        }
        return true;
    }

    public interface P2PServiceCallback {
        public void onBind(boolean result);

    }
}
