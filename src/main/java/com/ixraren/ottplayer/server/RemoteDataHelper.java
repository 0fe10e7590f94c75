/*
 * Turns a play request into a playable url. requestPlayData asks DataServiceMgr for the program's
 * play data, and the callback parses it into a PPMediaSourceBean. fillInfo then picks the
 * definition and the url and reports success, or an SdkError, to the PlayDataListener together
 * with the request type. Results that arrive after releaseRemoteHelper are dropped. Passageway and
 * setP2PStatus pass the play position and status to the P2P engine, keyed by the url.
 */
package com.ixraren.ottplayer.server;

import android.content.Context;
import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.entity.play.OnePlayData;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.error.Type;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.ixraren.ottplayer.protocols.iplayer.StartPos;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.service.DataServiceMgr;
import com.ixraren.ottplayer.streamsdk.OnePlayDataCallback;
import com.ixraren.ottplayer.streamsdk.StreamSDKUtil;
import com.ixraren.ottplayer.utils.OnePlayJsonParser;
import com.ixraren.ottplayer.utils.P2PEngineAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the play data of a program from the play service (DataServiceMgr), turns it into a
 * PPMediaSourceBean with one url per definition, picks the definition to play and hands the
 * filled MediaPlayInfo to the controller. It also passes the player's status and position on to
 * the P2P engine.
 */
public class RemoteDataHelper {

    private static final String TAG = "PPRemoteHelper";

    /**
     * Why play data is requested: 0 a new program, 1 a definition change, 2 an engine change,
     * 3 a live time shift.
     */
    @IntDef({0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {
    }

    /**
     * Results of a play data request, with the request type it was made for.
     */
    public interface PlayDataListener {
        void onPlayInfoSuccess(boolean stateSwitch, String msg, MediaPlayInfo info, int requestType);

        void onPlayInfoError(MediaPlayInfo info, SdkError error, int requestType);

        void onPeerCallback(int status, String msg, MediaPlayInfo info, int extra);
    }

    /**
     * The channel to the P2P engine for the play position.
     */
    public static class Passageway {
        public void setPlayCurrentPos(String tag, String url, int positionMs) {
            if (!TextUtils.isEmpty(url)) {
                // The position is sent in whole seconds by integer division, so 1999 ms gives 1.
                // The definition argument is read back from the url itself, and an empty url sends
                // nothing.
                P2PEngineAgent.setPlayerCurrentPos(url, P2PEngineAgent.parseFtFromUrl(url), positionMs / 1000);
            }
        }
    }

    private final Context context;
    private PlayDataListener listener;
    private final Passageway passageway = new Passageway();
    /**
     * Volatile, so a release made on one thread is seen by callbacks that may run on another.
     */
    private volatile boolean released;

    public RemoteDataHelper(Context context, PlayDataListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Passageway getPassageway() {
        return passageway;
    }

    /**
     * Requests the play data of info's program with params; the definition asked for is the
     * info's current one, else the default.
     */
    public void requestPlayData(final MediaPlayInfo info, final HashMap<String, String> params,
                                @RequestType final int requestType) {
        final IPlayer.Definition wanted = info.currentFt != null ? info.currentFt : DataConfig.defaultFt;
        // A value of -1 means no start position. Only for a new program (type 0) does a positive
        // startOffset of the program replace it: with startPos null and startOffset 120, type 0
        // gives 120 and a definition change gives -1.
        int seekTime = info.startPos != null ? info.startPos.getValue() : -1;
        if (info.program != null && info.program.startOffset > 0 && requestType == 0) {
            seekTime = info.program.startOffset;
        }
        String vvid = info.program != null ? info.program.vvid : "";
        LogUtils.d(TAG, "[requestPlayData][vid:" + params.get("vid") + ",type:" + requestType + ",ft:" + wanted + "]");
        // params must not be null, because its "vid" is read. The wanted definition is sent as its
        // ft code together with seekTime.
        DataServiceMgr.getOnePlayJsonInThread(params.get("vid"), vvid, params, new OnePlayDataCallback() {
            @Override
            public void getOnePlayData(OnePlayData data, String input, HashMap<String, String> options, int ft) {
                // If the helper was released after the request, the result is discarded and no
                // listener is called.
                if (released) {
                    return;
                }
                PPMediaSourceBean bean = OnePlayJsonParser.oneplayToUpperPlayObj(options, data, input);
                // The text form of the options map seeds the stream sdk's init string for the
                // program; fillInfo reuses it when a definition has no direct url.
                bean.streamsdkInitString = StreamSDKUtil.buildStreamSdkProgramInitParams(options == null ? "" : options.toString());
                fillInfo(info, bean, wanted, requestType);
            }

            @Override
            public void onException(String type, String msg) {
                if (released) {
                    return;
                }
                SdkError error = new SdkError();
                error.code_type = Type.TYPE_DATA;
                error.urlEnum = "S1";
                try {
                    // A numeric failure type becomes the error code; a type such as "abc" falls
                    // back to 140.
                    error.code_real = Long.parseLong(type);
                } catch (NumberFormatException e) {
                    error.code_real = 140;
                }
                error.msg = msg;
                // The listener is copied first so that a concurrent releaseRemoteHelper cannot
                // clear it between the null check and the call.
                PlayDataListener current = listener;
                if (current != null) {
                    current.onPlayInfoError(info, error, requestType);
                }
            }
        }, IPlayer.Definition.toFt(wanted), seekTime);
    }

    private void fillInfo(MediaPlayInfo info, PPMediaSourceBean bean, IPlayer.Definition wanted, int requestType) {
        info.ppMediaSourceBean = bean;
        info.playObj = bean;
        // Only videoType "3" counts as on-demand; anything else, null included, is treated as
        // live.
        info.mediaType = "3".equals(bean.videoType) ? MediaType.VOD : MediaType.LIVE;
        if (info.startPos == null) {
            info.startPos = StartPos.NULL;
        }
        IPlayer.Definition ft = wanted;
        if (bean.urls != null && !bean.urls.isEmpty() && !bean.urls.containsKey(ft)) {
            // The highest definition not above the one asked for, else the lowest there is.
            IPlayer.Definition chosen = null;
            // Entries are walked in the map's key order, and the last key whose ordinal is not
            // above the wanted one wins. With keys ascending, urls at ordinals 0, 1 and 3 and a
            // wanted ordinal of 2 give 1. If only 3 is present, nothing matches and firstKey gives
            // 3.
            for (Map.Entry<IPlayer.Definition, PlayURL> entry : bean.urls.entrySet()) {
                if (entry.getKey().ordinal() <= ft.ordinal()) {
                    chosen = entry.getKey();
                }
            }
            ft = chosen != null ? chosen : bean.urls.firstKey();
        }
        // currentFt is stored before the error checks below, so it holds the chosen definition
        // even when the request is then reported as failed.
        info.currentFt = ft;
        String url = null;
        if (bean.urls != null && bean.urls.get(ft) != null) {
            PlayURL playURL = bean.urls.get(ft);
            url = playURL.url;
            // An entry with no direct url gets one from the stream sdk, built from the init string
            // and the play xml for that definition.
            if (TextUtils.isEmpty(url)) {
                PPStreamingSDK.UrlInfo urlInfo = new PPStreamingSDK.UrlInfo();
                StreamSDKUtil.getNextPlayUrlByMt(IPlayer.Definition.toFt(ft), bean.streamsdkInitString, bean.playXml, urlInfo);
                url = urlInfo.url;
            }
        }
        // A bean error is reported even when a url was found; only code 3 goes on to the url
        // check.
        if (bean.error != null && bean.error.code != 3) {
            SdkError error = new SdkError();
            error.code_type = Type.TYPE_DATA;
            error.urlEnum = "S1";
            error.code_real = bean.error.code;
            error.msg = bean.error.msg;
            PlayDataListener current = listener;
            if (current != null) {
                current.onPlayInfoError(info, error, requestType);
            }
            return;
        }
        // Reaching this point without a url, either because urls was empty or because the stream
        // sdk returned none, is reported with code 140.
        if (TextUtils.isEmpty(url)) {
            SdkError error = new SdkError();
            error.code_type = Type.TYPE_DATA;
            error.urlEnum = "S1";
            error.code_real = 140;
            error.msg = "no play url";
            PlayDataListener current = listener;
            if (current != null) {
                current.onPlayInfoError(info, error, requestType);
            }
            return;
        }
        info.url = DataServiceMgr.addCdnParam(url, new HashMap<String, String>());
        PlayDataListener current = listener;
        if (current != null) {
            current.onPlayInfoSuccess(true, "", info, requestType);
        }
    }

    /**
     * Tells the P2P engine the player's status for the program.
     */
    public void setP2PStatus(int status, MediaPlayInfo info) {
        if (info != null && !TextUtils.isEmpty(info.url)) {
            // The status is sent as decimal text, and the source type is 0 when there is no
            // program. Nothing is sent while info has no url.
            P2PEngineAgent.setPlayStatus(info.url, String.valueOf(status), info.program != null ? info.program.getSourceType() : 0);
        }
    }

    /**
     * DRM streams need the vendor's DRM agent, which this build does not have: always an error
     * (non-zero).
     */
    public long getDrmPlayUrl(Context context, MediaPlayInfo info, IPlayer.Definition ft) {
        LogUtils.e(TAG, "[getDrmPlayUrl][drm play url is not available]");
        return -1;
    }

    public void releaseRemoteHelper() {
        // After this, new data callbacks return at once. A callback that has already passed its
        // released check calls the listener only if it read the listener before it was cleared.
        released = true;
        listener = null;
    }
}
