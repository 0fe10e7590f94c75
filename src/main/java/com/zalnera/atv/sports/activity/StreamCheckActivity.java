/*
 * Asks the server, with the given ids and this device's ROM version, which stream formats and
 * player engine to use, and keeps the answer in static fields. A valid reply updates the 4K and
 * H.265 statuses, the default engine and the H.265 rate map. applyPlayerConfig then writes a
 * playback format code from those values, and checkAndShowDialog uses openStatus and the rate map
 * to decide whether to set DataConfig.h265_enabled. Everything here is static and shared across
 * calls, so a later reply overwrites only the fields it actually sends.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.sports.activity.home.HomeDataSPFactory;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.StreamCheckResult;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.protocols.utils.SystemUtil;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Map;

public class StreamCheckActivity {

    public static String TAG = "StreamCheckActivity";
    /**
     * Both statuses start at 2 and change only to a server value other than -1;
     * savePlayerPreference acts only while the 4K status is 0.
     */
    public static int stream4KStatus = 2;
    private static int streamH265Status = 2;


    private static int defaultEngine = 0;  //默认播放器 0 正常，1 exo
    public static int defaultPlayer = 0; //服务端返回的默认播放器 1正常 2exo

    /**
     * Format codes stored through PlayerSettings.setFkValue; savePlayerPreference picks one by
     * engine and H.265 status.
     */
    private static int xtH264Code = 0;  //xt 264 ID
    private static int exoH264Code = 1; //exo 264 ID
    private static int xtH265Code = 2;  //xt 265 ID
    private static int exoH265Code = 3; //exo 265 ID

    /**
     * Stays -1 until a reply carries an open status; checkAndShowDialog does nothing unless it is
     * 0.
     */
    private static int openStatus = -1;

    /**
     * Map from rate to result, read in iteration order: result 2 ends checkAndShowDialog's work,
     * and result 0 enables H.265.
     */
    private static Map<Integer,Integer> h265Streams; //265 码率

    /**
     * The ids and the cached ROM version go with the request; all handling happens in the
     * callback.
     */
    public static void requestStreamCheck(final Context context, String ids) {
        SenderProvider.getSender().sendGetStreamCheckResult(new DefaultCallback<StreamCheckResult>() {

            @Override
            public void onSuccess(StreamCheckResult data) {
                // Any reply without code 0 and msg "success" (in any case) is dropped and leaves
                // every static field unchanged.
                if (data == null || data.getCode() != 0
                        || !"success".equalsIgnoreCase(data.getMsg())) {
                    return;
                }

                StreamCheckResult.StreamCheckBean streamCheckBean = data.getData();
                if (streamCheckBean != null) {
                    LogUtils2.logDebugTagged(TAG, "getAdaptationInfo streamCheckBean= " + streamCheckBean.toString());
                    // Statuses are taken only when isExist is true, and a status of -1 keeps the
                    // current value.
                    if (streamCheckBean.isExist()) {
                        if (streamCheckBean.getStream4KStatus() != -1) {
                            stream4KStatus = streamCheckBean.getStream4KStatus(); //4k 是否支持
                        }

                        if (streamCheckBean.getStreamh256Status() != -1) {
                            streamH265Status = streamCheckBean.getStreamh256Status(); //h265 是否支持
                        }
                    }

                    // Non-numeric player text throws NumberFormatException, which is caught and
                    // printed, leaving the engine unchanged. Numbers other than 1 or 2 are stored
                    // in defaultPlayer but change no engine setting.
                    if (!TextUtils.isEmpty(streamCheckBean.getPlayer())) {
                        try {
                            //设置默认播放器，服务端下发的:1正常 2exo
                            defaultPlayer = Integer.parseInt(streamCheckBean.getPlayer());
                            LogUtils2.logDebugTagged(TAG, "config default player " + defaultPlayer);
                            //因为本地的是0正常 1exo所以转换一下
                            if (defaultPlayer == 1) {
                                PlayerSettings.setNrmalEng(BaseApplication.sContext, 0); //正常
                                DataConfig.setDefaultEngine(0);

                                defaultEngine = 0;
                            } else if (defaultPlayer == 2) {
                                PlayerSettings.setNrmalEng(BaseApplication.sContext, 1);//exo
                                DataConfig.setDefaultEngine(1);
                                defaultEngine = 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Runs after the engine mapping, so the format code reflects the engine just
                    // set; it also runs when the reply has no player value.
                    applyPlayerConfig(); //设置播放器配置
                    // openStatus and the rate map are replaced together, and only when openStatus
                    // is sent; a reply without it keeps the previous map.
                    if (streamCheckBean.getOpenStatus() != -1) {
                        openStatus = streamCheckBean.getOpenStatus();
                        h265Streams = streamCheckBean.getH265Stream();
                    }
                }
                // Also called when the reply has no bean, in which case it works from the values
                // kept from earlier replies.
                checkAndShowDialog(context);
            }

            @Override
            public void onFail(ErrorResponseModel errData) {
                LogUtils2.logErrorTagged(TAG, "getAdaptationInfo failed! error=" + errData.toString());
            }
        }, ids, getRomVersion());
    }


    /**
     * Example: the map {4:0, 8:2} with the stored flag unset logs rate 8 and returns without
     * touching h265_enabled, while the same map with the flag set and isIgnoreChecked off goes
     * straight to updateH265Support. In the first branch a null map does nothing at all.
     */
    private static void checkAndShowDialog(Context context) {
        HomeDataSPFactory homeDataSPFactory = new HomeDataSPFactory(context);
        // When the check was never stored, or isIgnoreChecked is set, a rate with result 2 ends
        // the work here. Otherwise H265 support is recomputed.
        if (openStatus == 0) {
            if (!homeDataSPFactory.isStreamChecked() || SportsApplication.isIgnoreChecked) {
                if (h265Streams != null) {
                    boolean streamsDetected = false;
                    for (Map.Entry<Integer, Integer> entry : h265Streams.entrySet()) {
                        if (entry.getValue() == 2) {
                            streamsDetected = true;
                            LogUtils2.logDebugTagged(TAG, "begin show check dialog rate:" + entry.getKey() + "M,result:" + entry.getValue());
                            break;
                        }
                    }

                    if (!streamsDetected) {
                        updateH265Support();
                    }
                }
            } else {
                updateH265Support();
            }
        }
    }

    /**
     * Walks the entries from last to first in the map's iteration order and enables H.265 at the
     * first result 0. For example, {4:0, 8:1, 12:1} visits 12, then 8, then 4, and calls
     * setH265Enabled(true, 4). With no 0, lastRate ends as the first key, or stays -1 for an empty
     * map, and both cases make setH265Enabled turn H.265 off.
     */
    private static void updateH265Support() {
        if (h265Streams != null) {
            ArrayList<Map.Entry<Integer, Integer>> list = new ArrayList<>(h265Streams.entrySet());
            int lastRate = -1;
            // Starting the iterator at size makes the first previous() return the last entry.
            ListIterator<Map.Entry<Integer, Integer>> iterator = list.listIterator(h265Streams.size());

            // 从最高码率往回找第一个结果为 0 的码率
            while (iterator.hasPrevious()) {
                Map.Entry<Integer, Integer> entry = iterator.previous();
                lastRate = entry.getKey();
                if (entry.getValue() == 0) {
                    setH265Enabled(true, lastRate);
                    return;
                }
            }
            setH265Enabled(false, lastRate);
        }
    }

    /**
     * 根据服务端返回的 stream4k、streamh265、player 字段设置播放器配置
     */
    static void applyPlayerConfig() {
        savePlayerPreference();
    }

    /**
     * Writes a format code only when stream4KStatus is 0: an H.265 status of 0 picks the H.265
     * code and any other status the H.264 code, and defaultEngine 1 picks the exo variant. For
     * example, statuses 0 and 0 with engine 1 store exoH265Code, 3. Otherwise the stored value is
     * left as it is.
     */
    private static void savePlayerPreference() {
        if (stream4KStatus == 0) {
            if (streamH265Status == 0) {
                if (defaultEngine == 1) {
                    LogUtils2.logDebugTagged("PlayerPreference.setFk", "PlayerPreference.setFk=EXO_H265");
                    PlayerSettings.setFkValue(BaseApplication.sContext, exoH265Code);
                } else {
                    LogUtils2.logDebugTagged("PlayerPreference.setFk", "PlayerPreference.setFk=XT_H265");
                    PlayerSettings.setFkValue(BaseApplication.sContext, xtH265Code);
                }
            } else {
                if (defaultEngine == 1) {
                    LogUtils2.logDebugTagged("PlayerPreference.setFk", "PlayerPreference.setFk=EXO_H264");
                    PlayerSettings.setFkValue(BaseApplication.sContext, exoH264Code);
                } else {
                    LogUtils2.logDebugTagged("PlayerPreference.setFk", "PlayerPreference.setFk=XT_H264");
                    PlayerSettings.setFkValue(BaseApplication.sContext, xtH264Code);
                }
            }
        }
    }


    /**
     * firstRate becomes the first key, and lastSupportRate the key just before rate, or the last
     * key if rate is absent; both are only logged. For keys {4, 8, 12} and rate 8, both come out
     * as 4. Enabling sets h265_enabled to true, while disabling happens only when rate equals
     * firstRate, so false with a later rate changes nothing.
     */
    private static void setH265Enabled(boolean enable, int rate) {
        LogUtils2.logDebugTagged(TAG, "setH265Enable enable=" + enable + " h265 rate is " + rate + "M");
        int firstRate = -1, lastSupportRate = -1;
        if (h265Streams != null) {
            for (Map.Entry<Integer, Integer> entry : h265Streams.entrySet()) {
                if (firstRate == -1) {
                    firstRate = entry.getKey();
                }
                if (rate != entry.getKey()) {
                    lastSupportRate = entry.getKey();
                } else {
                    break;
                }
            }
        }

        LogUtils2.logDebugTagged(TAG, "first rate=" + firstRate + " last support rate=" + lastSupportRate);
        if (enable) {
            LogUtils2.logDebugTagged(TAG, "set support rate type " + rate);
            DataConfig.h265_enabled = true;
        } else {
            if (rate == firstRate) {
                LogUtils2.logDebugTagged(TAG, "set all not support");
                DataConfig.h265_enabled = false;
            } else {
                LogUtils2.logDebugTagged(TAG, "set support rate lastRate " + lastSupportRate);
            }
        }
    }

    private static String romVersion;

    /**
     * Reads the "ro.build.display.id" system property once and caches it. A null result is
     * replaced by "999999" and kept, so the property is not read again.
     */
    private static String getRomVersion() {
        if (romVersion == null) {
            romVersion = SystemUtil.getSystemPropty("ro.build.display.id");
            if (romVersion == null) {
                romVersion = "999999";
            }
        }

        LogUtils2.logDebugTagged(TAG, "rom version is " + romVersion);
        return romVersion;
    }

}
