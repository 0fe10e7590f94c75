/*
 * Connects UPnP AVTransport actions (set URI, play, pause, seek, stop) and the position and state
 * queries to the app's player. The ThrowPlayManager singleton holds the shared state.
 * setAVTransportURI pulls tagged sections out of the metadata string, stores parameters, IDs and
 * title on the singleton, then opens the "/throw/activity" route. The other methods read the
 * singleton's playView; while it is null, queries return "00:00:00" or null and commands skip the
 * player. transportState on the singleton is written by setAVTransportURI, play and getPlayState,
 * and returned by getPlayState.
 */
package org.fourthline.cling.support.avtransport.impl;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.ServerConfigUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.player.definition.TimeUtils;
import com.zalnera.atv.player.view.playview.BaseEventHandleView;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.zalnera.atv.throwscreen.ThrowPlayManager;
import com.zalnera.android.network.ParseUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.commons.text.StringEscapeUtils;
import org.fourthline.cling.support.model.TransportState;

/**
 * 投屏侧控制
 */
public class ThrowScreenPlayer {
    /**
     * 解析播放参数
     */
    private HashMap<String, String> getParameter(String currentURIMetaData) {
        String playParams = null;
        if (currentURIMetaData != null && currentURIMetaData.contains("<playparameter>")
                && currentURIMetaData.contains("</playparameter>")) {
            playParams = currentURIMetaData.substring(currentURIMetaData.indexOf("<playparameter>") + "<playparameter>".length(), currentURIMetaData.indexOf("</playparameter>"));
            if (!TextUtils.isEmpty(playParams)) {// URL解码
                try {
                    // If decoding throws, playParams keeps the undecoded slice and parsing
                    // continues on it.
                    playParams = URLDecoder.decode(playParams, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.d(ThrowPlayManager.TAG, "playparameter==" + playParams);
        }
        HashMap<String, String> result = new HashMap<>();
        // Only text containing the &amp; separator is split. A single pair without it yields no
        // map.
        if (!TextUtils.isEmpty(playParams) && playParams.contains("&amp;")) {
            try {
                String[] str = playParams.split("&amp;");
                for (int i = 0; i < str.length; i++) {
                    // Only pieces with exactly one "=" are kept: "k=a=b" splits into three parts
                    // and "k=" into one, because split drops trailing empty strings, so both are
                    // skipped.
                    String[] value = str[i].split("=");
                    if (value != null && value.length == 2) {
                        // Some incoming keys are renamed before storing, e.g. "appId=7" is stored
                        // under "appid" and "channel" under "app_channel"; other keys pass through
                        // unchanged, and a repeated key keeps its last value.
                        if ("channel".equals(value[0])) {
                            value[0] = "app_channel";
                        }
                        if ("appId".equals(value[0])) {
                            value[0] = "appid";
                        }
                        if ("appVer".equals(value[0])) {
                            value[0] = "appver";
                        }
                        if ("appPlt".equals(value[0])) {
                            value[0] = "appplt";
                        }
                        if ("allowFt".equals(value[0])) {
                            value[0] = "allowft";
                        }
                        if ("cipher".equals(value[0]) || "token".equals(value[0])) {// URL编码
                            // The whole block was decoded above, so cipher and token values are
                            // re-encoded here; a decoded "a/b" is stored as "a%2Fb".
                            value[1] = URLEncoder.encode(value[1], "UTF-8");
                        }
                        LogUtil.d(ThrowPlayManager.TAG, "getParameter--" + value[0] + "=" + value[1]);
                        result.put(value[0], value[1]);
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop, but pairs stored before it stay in the map.
                e.printStackTrace();
                LogUtil.e(ThrowPlayManager.TAG, "getParameter--报错");
            }
        }
        // Callers get null, not an empty map, when no pair was kept.
        return result.isEmpty() ? null : result;
    }

    /**
     * 获取时长
     */
    public String getDuration() {
        BaseEventHandleView vv = ThrowPlayManager.getInstance().playView;
        if (vv == null) {
            return "00:00:00";
        }
        // A two-field result such as "05:30" is padded to "00:05:30"; a three-field result is
        // returned unchanged.
        String result = TimeUtils.formatDuration(vv.getPlayManager().getDuration());
        if (result.split(":").length == 2) {
            result = "00:" + result;
        }
        return result;
    }

    /**
     * 获取播放状态
     */
    public TransportState getPlayState() {
        BaseEventHandleView vv = ThrowPlayManager.getInstance().playView;
        if (vv == null) {
            return null;
        }
        int playManagerState = vv.getPlayManager().getPlayState();
        // Player states 3, 4 and 5 map to PLAYING and 7 to PAUSED_PLAYBACK; any other state leaves
        // the stored value, which play or setAVTransportURI may have set.
        if (playManagerState == 3
                || playManagerState == 4
                || playManagerState == 5) {
            ThrowPlayManager.getInstance().transportState = TransportState.PLAYING;
        } else if (playManagerState == 7) {
            ThrowPlayManager.getInstance().transportState = TransportState.PAUSED_PLAYBACK;
        }
        return ThrowPlayManager.getInstance().transportState;
    }

    /**
     * 播放进度
     */
    public String onRelTimeChange() {
        BaseEventHandleView vv = ThrowPlayManager.getInstance().playView;
        if (vv == null) {
            return "00:00:00";
        }
        String result;
        int currentPosition = vv.getPlayManager().getProgress();
        int duration = vv.getPlayManager().getDuration();
        if (currentPosition >= duration) {//大于总时长，设置为总时长
            result = getDuration();
        } else {
            // Padded the same way as getDuration, so "01:15" becomes "00:01:15".
            result = TimeUtils.formatDuration(currentPosition);
            if (result.split(":").length == 2) {
                result = "00:" + result;
            }
        }
        return result;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        final PlayVideoView vv = ThrowPlayManager.getInstance().playView;
        if (vv == null) {
            return;
        }
        // The key event is posted so it is dispatched on the view's UI thread instead of the
        // calling thread.
        vv.post(new Runnable() {
            @Override
            public void run() {
                // Pause sends the center key whatever the player state is, while play sends it
                // only in state 7.
                vv.dispatchVodKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            }
        });
    }

    /**
     * 开始播放
     */
    public void play(String speed) {
        // This is set before the null check, so the stored state becomes PLAYING even when there
        // is no view.
        ThrowPlayManager.getInstance().transportState = TransportState.PLAYING;
        final PlayVideoView vv = ThrowPlayManager.getInstance().playView;
        if (vv == null) {
            return;
        }
        if (vv.getPlayManager().getPlayState() == 7) {
            vv.post(new Runnable() {
                @Override
                public void run() {
                    vv.dispatchVodKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                }
            });
        }
        // The speed argument is only logged and does not change the playback rate.
        LogUtil.d(ThrowPlayManager.TAG + "---ThrowPlayer---", "play---speed=" + speed);
    }

    /**
     * 设置播放进度
     */
    public void seek(final String unit, final String target) {
        final BaseEventHandleView vv = ThrowPlayManager.getInstance().playView;
        if (vv == null) {
            return;
        }
        int playState = vv.getPlayManager().getPlayState();
        if (playState != 2 && playState != 8 && playState != 6
                && playState != 5 && playState != 7) {//其他状态300毫秒后重试
            // The whole seek runs again with the same arguments after 300 ms, and keeps doing so
            // while the state is outside 2, 5, 6, 7 and 8; states 2, 6 and 8 match neither branch,
            // so the request is dropped.
            ThrowPlayManager.getInstance().uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    seek(unit, target);
                }
            }, 300);
        } else if (playState == 5
                || playState == 7) {//播放和暂停状态才接收此seek操作
            // target is read as hours:minutes:seconds: "01:02:03" gives 3600 + 120 + 3 = 3723.
            // Parts after the third are ignored, and fewer than three parts drop the request.
            String[] split = target.split(":");
            if (split == null || split.length < 3) {
                return;
            }
            int s;
            // A seconds field such as "05.000" fails Integer.valueOf, so "00:10:05.000" is logged
            // and dropped.
            try {
                s = Integer.valueOf(split[0].trim()) * 60 * 60
                        + Integer.valueOf(split[1].trim()) * 60
                        + Integer.valueOf(split[2].trim());
            } catch (NumberFormatException e) {
                LogUtil.e(ThrowPlayManager.TAG, "seek--target=" + target);
                return;
            }
            // unit is never consulted; seekTo receives whole seconds.
            vv.getPlayManager().seekTo(s);
            // play("1") marks the transport as PLAYING and sends the resume key only if the player
            // is in state 7.
            play("1");
            LogUtil.d(ThrowPlayManager.TAG + "---ThrowPlayer---", "seek---target=" + target + "--s=" + s);
        }
    }

    /**
     * 设置播放链接
     */
    public void setAVTransportURI(String currentURI,
                                  String currentURIMetaData) {
        // Previous parameters are cleared first, so a disabled switch or metadata with no usable
        // pairs leaves them null.
        ThrowPlayManager.getInstance().setPlayParams((HashMap<String, String>) null);
        HashMap<String, String> playParams = null;
        // Metadata sections are parsed only when the stored switch value is not 1; it defaults to
        // 2 when absent, so parsing is on by default.
        if (SharedPrefsUtil.getThrowScreenInstance().getInt(ServerConfigUtil.screenSwitchKey, 2) != 1) {
            playParams = getParameter(currentURIMetaData);//获取播放需要的参数
            if (currentURIMetaData != null && currentURIMetaData.contains("<detailparameter>")
                    && currentURIMetaData.contains("</detailparameter>")) {
                String detailparameter = currentURIMetaData.substring(currentURIMetaData.indexOf("<detailparameter>")
                        + "<detailparameter>".length(), currentURIMetaData.indexOf("</detailparameter>"));
                // As in getParameter, the &amp; separator is required. vid goes to setDlnaUrl and
                // cid to setVideoTitle, each as the decimal text of ParseUtil.parseLong's result.
                if (!TextUtils.isEmpty(detailparameter) && detailparameter.contains("&amp;")) {
                    String[] str = detailparameter.split("&amp;");
                    for (int i = 0; i < str.length; i++) {
                        String[] value = str[i].split("=");
                        if (value == null || value.length != 2) {
                            continue;
                        }
                        if ("vid".equals(value[0])) {
                            ThrowPlayManager.getInstance().setDlnaUrl(ParseUtil.parseLong(value[1]) + "");
                        } else if ("cid".equals(value[0])) {
                            ThrowPlayManager.getInstance().setVideoTitle(ParseUtil.parseLong(value[1]) + "");
                        }
                    }
                    if (ThrowPlayManager.getInstance().getVideoTitle().equals("0")) {//id解析为0，直接使用dlnaUrl
                        ThrowPlayManager.getInstance().setVideoTitle(ThrowPlayManager.getInstance().getDlnaUrl());
                    }
                }
            }

            if (currentURIMetaData != null && currentURIMetaData.contains("<extparameter>")
                    && currentURIMetaData.contains("</extparameter>")) {
                String extparameter = currentURIMetaData.substring(currentURIMetaData.indexOf("<extparameter>")
                        + "<extparameter>".length(), currentURIMetaData.indexOf("</extparameter>"));
                if (!TextUtils.isEmpty(extparameter)) {
                    // Unlike detailparameter, a single pair without &amp; is still read here.
                    String[] str = extparameter.split("&amp;");
                    for (int i = 0; i < str.length; i++) {
                        String[] value = str[i].split("=");
                        if (value != null && value.length == 2) {
                            if ("ft".equals(value[0])) {
                                // Only ft is stored; a skip pair is matched but has no effect.
                                ThrowPlayManager.getInstance().setVideoIdText(value[1]);
                            } else if ("skip".equals(value[0])) {

                            }
                        }
                    }
                }
            }
        }

        ThrowPlayManager.getInstance().transportState = TransportState.PLAYING;
        // The raw URI is stored as mediaId and the entire metadata string as castDeviceId.
        ThrowPlayManager.getInstance().mediaId = currentURI;
        ThrowPlayManager.getInstance().castDeviceId = currentURIMetaData;

        String title = null;
        if (currentURIMetaData != null && currentURIMetaData.contains("<dc:title>")
                && currentURIMetaData.contains("</dc:title>")) {
            // Raw text between the first dc:title tags. Only the castUrl copy below is
            // HTML-unescaped, e.g. &amp; becomes &. The route and the log get the raw text.
            title = currentURIMetaData.substring(currentURIMetaData.indexOf("<dc:title>") + "<dc:title>".length(), currentURIMetaData.indexOf("</dc:title>"));
        }
        // With no dc:title, title stays null and setCastUrl receives null, since unescapeHtml4
        // returns null for null input.
        ThrowPlayManager.getInstance().setCastUrl(StringEscapeUtils.unescapeHtml4(title));

        ThrowPlayManager.getInstance().setPlayParams(playParams);//设置播放参数
        ARouter.getInstance().build("/throw/activity").withCharSequence("uri", currentURI).withCharSequence("title", title).navigation();
        LogUtil.d(ThrowPlayManager.TAG + "---ThrowPlayer---", "setAVTransportURI----title=" + title + "+\n currentURIMetaData= \n" + currentURIMetaData);

    }

    /**
     * Teardown is delegated to ThrowPlayManager.finishPlay; transportState is not changed here.
     */
    public void stop() {
        ThrowPlayManager.getInstance().finishPlay();
        LogUtil.d(ThrowPlayManager.TAG + "---ThrowPlayer---", "stop");
    }
}
