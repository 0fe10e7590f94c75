/*
 * Checks whether a video can be played. It requests its play data through DataServiceMgr, parses
 * the JSON with OnePlayJsonParser and reduces the result to a code for the caller. The singleton
 * keeps no state between checks. Every outcome, whether success, empty data, a service exception
 * or an exception thrown while building the request, is posted to the main looper before the
 * callback runs, and a null callback simply receives nothing.
 */
package com.zalnera.atv.player.validity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.common.ParamsBuilder;
import com.ixraren.ottplayer.entity.play.OnePlayData;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.service.DataServiceMgr;
import com.ixraren.ottplayer.streamsdk.OnePlayDataCallback;
import com.ixraren.ottplayer.utils.OnePlayJsonParser;

import java.util.HashMap;
import java.util.UUID;

public class VideoValidityChecker {
    private static VideoValidityChecker instance;

    private VideoValidityChecker() {}

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot build two.
     */
    public static synchronized VideoValidityChecker getInstance() {
        if (instance == null) {
            instance = new VideoValidityChecker();
        }
        return instance;
    }

    /**
     * 检测视频是否可播（vid模式）
     */
    public void checkVideoValidity(String mediaType, String vid, ValidityCallback callback) {
        // Vid mode is section mode with no section id, so the default parameters carry the given
        // vid.
        checkVideoValidityInSection(mediaType, vid, null, callback, null);
    }

    /**
     * 检测视频是否可播（section模式）
     */
    public void checkVideoValidityInSection(String mediaType, final String videoId, final String sectionId, final ValidityCallback callback, String liveParam) {
        // Any exception while building parameters or starting the request is reported as code 3.
        try {
            HashMap<String, String> params;
            // With an empty sectionId the default parameters plus videoId are used; otherwise live
            // parameters are built from sectionId and liveParam, and the vid sent is whatever
            // those parameters hold under "vid".
            if (TextUtils.isEmpty(sectionId)) {
                params = ParamsBuilder.buildDefaultParams();
                params.put("vid", videoId);
            } else {
                params = ParamsBuilder.buildLiveParams(sectionId, liveParam);
            }
            params.put("media_type", mediaType);

            String vid = params.get("vid");
            DataServiceMgr.getOnePlayJsonInThread(vid, UUID.randomUUID().toString(), params,new OnePlayDataCallback() {
                @Override
                public void getOnePlayData(OnePlayData onePlayData, String jsonContent, HashMap<String, String> callbackParams, int liveType) {
                    // Empty JSON or missing play data cannot be judged, so it is reported as code
                    // 3.
                    if (TextUtils.isEmpty(jsonContent) || onePlayData == null || onePlayData.getData() == null) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (callback != null) {
                                callback.onResult(new ValidityResult(3, null));
                            }
                        });
                        return;
                    }

                    // 用OnePlayJsonParser解析（sdk自带）
                    final PPMediaSourceBean sourceBean =
                            OnePlayJsonParser.oneplayToUpperPlayObj(
                                    params,
                                    onePlayData,
                                    jsonContent
                            );

                    // Parsing runs on the thread that delivered the data; only mapping the error
                    // to a code and the callback run on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        com.ixraren.ottplayer.error.Error error = sourceBean.error;
                        LogUtil.debug("checkVideoValidity", "error = " + error
                                + ",videoId=" + videoId
                                + ",sectionId=" + sectionId);
                        int resultCode;
                        int payType = sourceBean.pt;
                        LogUtil.debug("checkVideoValidity", "payType = " + payType);
                        // A pay type of 1 with an error gives 1, any other pay type with an error
                        // gives 2, and no error gives 0 whatever the pay type; for example, pt 2
                        // with an error yields 2.
                        if (payType == 1) {
                            resultCode = (error == null) ? 0 : 1;
                        } else {
                            resultCode = (error == null) ? 0 : 2;
                        }
                        if (callback != null) {
                            callback.onResult(new ValidityResult(resultCode, error));
                        }
                    });
                }

                @Override
                public void onException(String info, String type) {
                    // A failure reported by the data service is treated like missing data, giving
                    // code 3.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (callback != null) {
                            callback.onResult(new ValidityResult(3, null));
                        }
                    });
                }
            }, 1, 0);



        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onResult(new ValidityResult(3, null));
                }
            });
        }
    }

    /**
     * Only the code is stored, and the package-private constructor means results are created in
     * this package.
     */
    public static class ValidityResult {
        public int resultCode;  // 0:无错误 1:pt为1且有错误 2:其他情况有错误 3:无内容信息/异常
        ValidityResult(int resultCode, com.ixraren.ottplayer.error.Error error) {
            this.resultCode = resultCode;
        }
    }

    /**
     * The result always arrives on the main thread, whichever thread fetched the data.
     */
    public interface ValidityCallback {
        void onResult(ValidityResult result);
    }
}
