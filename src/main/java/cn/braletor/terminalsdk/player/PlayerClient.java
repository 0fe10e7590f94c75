/*
 * Singleton that turns each player event into a play report: every public method names an action
 * and at most one value, and report adds the CIBN ids, the stream URL, the media type and the
 * current time before sending the JSON body to the play report URL. The URL comes from the last
 * setPlayDataSource and the media type from the last setVideoDisc, both kept on the shared
 * instance, so they should be set before the other events.
 */
package cn.braletor.terminalsdk.player;

import cn.braletor.terminalsdk.base.BaseUrl;
import cn.braletor.terminalsdk.base.CibnBase;
import cn.braletor.terminalsdk.base.jni.HttpRequest;
import cn.braletor.terminalsdk.base.jni.HttpResponseListener;
import cn.braletor.terminalsdk.base.utils.Lg;
import cn.braletor.terminalsdk.bean.PlayerClientBean;

import com.alibaba.fastjson.JSONObject;

/**
 * CIBN play reports: each player step is sent with the ids of the authenticated device. Until the
 * device authentication has given those ids, the steps are only logged.
 */
public class PlayerClient {
    private static final String TAG = "CibnPlayerClient";
    private static final PlayerClient INSTANCE = new PlayerClient();

    private PlayerClientBean videoDisc;
    private String url;

    public static PlayerClient getInstance() {
        return INSTANCE;
    }

    public void setVideoDisc(PlayerClientBean videoDisc) {
        this.videoDisc = videoDisc;
    }

    public void setPlayDataSource(String url, int startPos) {
        this.url = url;
        report("dataSource", "pos", startPos);
    }

    public void setOnPrepared(int startPos) {
        report("prepared", "pos", startPos);
    }

    public void start() {
        report("start", null, null);
    }

    public void pause() {
        report("pause", null, null);
    }

    public void setOnCompletion(int currentPos) {
        report("completion", "pos", currentPos);
    }

    public void setErrorLogCatch(String code, String msg, int currentPos) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("msg", msg);
        error.put("pos", currentPos);
        // The error code, message and position travel as one nested object under the error key.
        report("error", "error", error);
    }

    public void onPlayerDestroy(int currentPos) {
        report("destroy", "pos", currentPos);
    }

    public void seekTo(long from, int to) {
        JSONObject seek = new JSONObject();
        seek.put("from", from);
        seek.put("to", to);
        // Seeks are nested too, e.g. seekTo(1000, 5000) sends "seek":{"from":1000,"to":5000}.
        report("seek", "seek", seek);
    }

    /**
     * 701 buffering starts, 702 buffering ends.
     */
    public void setOnInfo(int what) {
        report("info", "what", what);
    }

    public void setTimeTick(int currentPos) {
        report("tick", "pos", currentPos);
    }

    private void report(String action, String key, Object value) {
        // Only the term id is checked; the app id is sent as CibnBase holds it.
        if (CibnBase.cibnTermId == null) {
            Lg.d(TAG, "device not authenticated, play report " + action + " not sent");
            return;
        }
        JSONObject body = new JSONObject();
        body.put("appId", CibnBase.cibnAppId);
        body.put("termId", CibnBase.cibnTermId);
        body.put("action", action);
        // url is null in the body if setPlayDataSource has not run yet.
        body.put("url", url);
        if (videoDisc != null) {
            body.put("mediaType", videoDisc.getMediaType());
        }
        if (key != null) {
            // start and pause pass a null key and so send no payload field; e.g.
            // setOnCompletion(5000) adds "pos":5000 with action completion.
            body.put(key, value);
        }
        body.put("time", System.currentTimeMillis());
        HttpRequest.getInstance().excute("playReport", BaseUrl.returnPlayReportUrl(), body.toJSONString(),
                new HttpResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        Lg.d(TAG, "play report " + response);
                    }

                    @Override
                    public void onError(String error) {
                        Lg.d(TAG, "play report error " + error);
                    }
                });
    }
}
