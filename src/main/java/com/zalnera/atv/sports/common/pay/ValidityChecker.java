/*
 * Asks the play service whether a video or live section may be played and reports the answer to a
 * ValidityCallback through the main looper. checkVideoValidity is the entry point. Without network
 * it shows a retry dialog and keeps it in the singleton's dialog field; otherwise it dismisses
 * that dialog and calls queryValidity. queryValidity builds the request parameters, fetches play
 * data through DataServiceMgr, and turns the parsed error into a ValidityResult with code 0, 1 or
 * 2.
 */
package com.zalnera.atv.sports.common.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnera.atv.player.common.ParamsBuilder;
import com.zalnera.atv.sports.cloudytrace.CustomCloudytraceLogUtils;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.view.CommonDialog;
import com.ixraren.ottplayer.entity.play.OnePlayData;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.service.DataServiceMgr;
import com.ixraren.ottplayer.streamsdk.OnePlayDataCallback;
import com.ixraren.ottplayer.utils.OnePlayJsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ValidityChecker {
    /**
     * The network retry dialog now on screen, or null; shared by all callers through the
     * singleton.
     */
    private CommonDialog dialog = null;

    private ValidityChecker() {
    }

    private static ValidityChecker instance;

    /**
     * Creates the single instance lazily; the method is synchronized so two threads cannot each
     * create one.
     */
    public static synchronized ValidityChecker getInstance() {
        if (instance == null) {
            instance = new ValidityChecker();
        }
        return instance;
    }

    /**
     * Returns the network error dialog when there is no network, or null after the query has
     * started.
     */
    public CommonDialog checkVideoValidity(Context context, String videoId,String sectionId,int mediaType, ValidityCallback listener) {
        LogUtils2.logDebugTagged("CheckValidityUtils", "checkVideoValidity-videoId=" + videoId+",sectionId"+sectionId);
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            LogUtils2.logErrorTagged("CheckValidityUtils", "checkVideoValidity-isNetworkAvailable==false---");
            this.dialog = DialogUtils.showNetworkErrorDialog(context, new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Confirming repeats the whole check, which shows a new dialog if the network
                    // is still down.
                    checkVideoValidity(context, videoId,sectionId,mediaType, listener);
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    // Cancelling drops the dialog and sends a back press to the top activity, if
                    // there is one.
                    ValidityChecker.this.dialog = null;
                    Activity activity = ActivityStack.top();
                    LogUtils2.logErrorTagged("CheckValidityUtils", "checkVideoValidity-isNetworkAvailable-onCancel-=" + (activity == null));
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            });
        } else {
            // A retry dialog left from an earlier failed check is closed before querying, so only
            // the latest one stays on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            queryValidity(videoId,sectionId,mediaType, listener);
        }
        return dialog;
    }

    /**
     * The outcome given to the callback: code 0 when no error was parsed, 1 when the service
     * returned an error, and 2 when the reply was unusable or the request threw. bundle holds
     * payType, code or error.
     */
    public static class ValidityResult {
        public int code;
        public Bundle bundle;

        ValidityResult(int code, Bundle bundle) {
            this.code = code;
            this.bundle = bundle;
        }

        @Override
        public String toString() {
            return "result code = " + code + "; bundle = " + bundle;
        }
    }

    public interface ValidityCallback {
        void onResult(ValidityResult result);
    }

    public void queryValidity(String videoId,String sectionId,int mediaType, ValidityCallback listener) {
        try {
            HashMap<String, String> params = ParamsBuilder.buildSportsParams();
            // A non-empty section id takes precedence as the requested vid: videoId "A" with
            // sectionId "B" queries "B".
            if (TextUtils.isEmpty(sectionId)){
                params.put("vid", videoId);
            }else{
                params.put("vid", sectionId);
            }
            params.put("media_type", String.valueOf(mediaType));
            HashMap<String, String> finalParams = params;
            DataServiceMgr.getOnePlayJsonInThread(params.get("vid"), UUID.randomUUID().toString()
                    , params, new OnePlayDataCallback() {

                        @Override
                        public void onException(String event, String msg) {
                        }

                        @Override
                        public void getOnePlayData(OnePlayData data, String response, HashMap<String, String> params, int type) {
                            // An empty response or missing data yields code 2 with payType 0 and a
                            // parse error string. This path writes no trace log.
                            if (TextUtils.isEmpty(response) || data == null || data.getData() == null) {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("payType", 0);
                                    bundle.putString("error", SportsUtils.formatResultError("0110", SportsUtils.getParseErrorMessage()));
                                    if (null != listener) {
                                        listener.onResult(new ValidityResult(2, bundle));
                                    }
                                });
                                return;
                            }
                            // 解析数据
                            PPMediaSourceBean bean = OnePlayJsonParser.oneplayToUpperPlayObj(finalParams, data, response);
                            // 权限结果
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // Whatever pt is, code is 1 when the parsed bean carries an error
                                // and 0 otherwise; for example, pt 1 with no error gives 0.
                                com.ixraren.ottplayer.error.Error error = bean.error;
                                int pt = bean.pt;
                                Bundle bundle = new Bundle();
                                bundle.putInt("payType", pt);
                                int code = 0;
                                if (pt == 1) {
                                    if (error != null) {
                                        code = 1;
                                    }
                                } else {
                                    if (error != null) {
                                        code = 1;
                                    }
                                }
                                if (error != null) {
                                    // The bundle always holds payType, and it holds the service
                                    // error code under "code" only when there is an error.
                                    bundle.putInt("code",error.code);
                                }
                                if (null != listener) {
                                    listener.onResult(new ValidityResult(code, bundle));
                                }
                                // 日志服务
                                Map<String, Object> map = new HashMap<>();
                                // The trace log records the ids, the pay type and any error
                                // message, after the listener has been told.
                                map.put("name", "鉴权结果");
                                map.put("videoId", (String) videoId);
                                map.put("sectionId", (String) sectionId);
                                if (error != null) {
                                    map.put("error", error.msg);
                                }
                                map.put("payType", pt);
                                CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_CHECK_VIDEO_VALIDITY, map);
                            });
                        }
                    },
                    1, 0);
        } catch (Exception e) {
            // Any exception while building the parameters or starting the request is reported on
            // the main looper as code 2, without a payType entry.
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(() -> {
                Bundle bundle = new Bundle();
                bundle.putString("error", SportsUtils.formatResultError("0110", SportsUtils.getParseErrorMessage()));
                if (null != listener) {
                    listener.onResult(new ValidityResult(2, bundle));
                }
                // 日志服务
                Map<String, Object> map = new HashMap<>();
                map.put("name", "鉴权结果抛出异常");
                map.put("videoId", (String) videoId);
                map.put("sectionId", (String) sectionId);
                // Here the exception message is logged under the payType key.
                map.put("payType", (String) e.getMessage());
                CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_CHECK_VIDEO_VALIDITY, map);
            });
        }
    }
}
