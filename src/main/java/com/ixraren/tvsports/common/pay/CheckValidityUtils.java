/*
 * Decides whether the current user may play a video by asking the play API for its play XML, then
 * reading the pay type and error from the parsed result. checkVideoValidity is the entry point.
 * With no network it shows a retry dialog whose retry calls back into itself. Otherwise it closes
 * any dialog still showing and calls startCheckVideoValidity. That method runs on a thread pool
 * and blocks on a latch until the API callback fills a PlayHandleObj. It then parses the XML and
 * posts a CheckValidityResult to the main thread. The singleton keeps the last network dialog in a
 * shared field across calls.
 */
package com.ixraren.tvsports.common.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.protocols.exception.PlayXmlNullException;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.view.CommonDialog;
import com.ixraren.xplayer.DataServiceMgr;
import com.ixraren.xplayer.entity.PlayHandleObj;
import com.ixraren.xplayer.utils.PlayUrlUtils;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * 检查用户对视频的检权
 */
public class CheckValidityUtils {

    /**
     * Used when no play XML arrives, when anything in the worker throws, or when parsing yields no
     * bean, so the outcome is unknown rather than denied.
     */
    public static final int CHECK_VALIDITY_ERROR = 2;
    // 有权播放
    public static final int CHECK_VALIDITY_OK = 0;
    // 无权播放
    public static final int CHECK_VALIDITY_FAILED = 1;


    /**
     * Created lazily in getInstance and shared by every caller, together with its commonDialog
     * field.
     */
    private static CheckValidityUtils instance = null;
    /**
     * The network dialog from the last offline call, or null; cleared when the user backs out or
     * when a check starts with the network up.
     */
    private CommonDialog commonDialog = null;

    private CheckValidityUtils() {

    }

    /**
     * synchronized so two threads cannot each create an instance on first use.
     */
    public synchronized static CheckValidityUtils getInstance() {
        if (instance == null) {
            instance = new CheckValidityUtils();
        }
        return instance;
    }


    /**
     * Returns the network dialog when offline, or null once a check has been started. On the
     * offline path the callback gets nothing until the user retries with the network back.
     */
    public CommonDialog checkVideoValidity(final Context context, final String videoId, final String sectionId, final int playType, final CheckValidityCallBack callBack) {

        TLog.d("CheckValidityUtils", "checkVideoValidity-videoId=" + videoId + ",sectionId" + sectionId);
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            TLog.e("CheckValidityUtils", "checkVideoValidity-isNetworkAvailable==false---");
            // Each retry re-enters this method, so a retry that is still offline assigns a new
            // dialog to commonDialog.
            commonDialog = DialogUtil.showNetDialog(context, new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    checkVideoValidity(context, videoId, sectionId, playType, callBack);
                }
            }, new DialogUtil.BackCallback() {
                @Override
                public void onBack() {
                    // Forgets the dialog, then sends a back press to the top activity so the user
                    // leaves the screen that asked for the check.
                    commonDialog = null;
                    Activity activity = ActivityManager.topActivity();
                    TLog.e("CheckValidityUtils", "checkVideoValidity-isNetworkAvailable-onCancel-=" + (activity == null));
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            });
        } else {
            // A dialog still on screen is closed, and the field is dropped before the check starts.
            if (commonDialog != null && commonDialog.isShowing()) {
                commonDialog.dismissDialog();
            }
            commonDialog = null;
            // Runs asynchronously; commonDialog is already null here, so the method returns null.
            startCheckVideoValidity(videoId, sectionId, playType, callBack);
        }
        return commonDialog;
    }


    /**
     * Returns at once and reports later on the main thread; callers that use it directly skip the
     * network check and dialog.
     */
    public void startCheckVideoValidity(final String videoId, final String sectionId, final int playType, final CheckValidityCallBack callBack) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //开启同步锁，同步获取播放xml
                    final CountDownLatch doneSignal = new CountDownLatch(1);
                    // Filled by the API callback on another thread; the latch's countDown and
                    // await make those writes visible here once await returns.
                    final PlayHandleObj obj = new PlayHandleObj();
                    UUID uuid = UUID.randomUUID();
                    String vid = videoId;
                    // The returned map also holds the play parameters handed to the XML parser
                    // further down.
                    HashMap<String, String> params = TVSportsUtils.setPlayParams(CommonApplication.mContext, null, vid, sectionId, playType);//设置用户信息相关参数
                    //获取用户信息相关参数
                    final String username = params.get("username");
                    String token = params.get("token");
                    String userId = params.get("userid");
                    // Put after setPlayParams, so this value replaces any vid the map already
                    // held.
                    params.put("vid", videoId);
                    //获取原始url
                    DataServiceMgr.getPlayApiInThread(uuid.toString(), params,
                            new DataServiceMgr.DataCallback() {
                                @Override
                                public void onGetUrls(long handle, String xmlString, String originUrl) {
                                    obj.playXml = xmlString;
                                    obj.originUrl = originUrl;
                                    obj.handle = handle;
                                    doneSignal.countDown();
                                }
                            }, 1, 0);
                    try {
                        // Waits with no timeout until onGetUrls counts down. An interrupt is only
                        // logged, and the empty-XML check below then turns the unfilled object
                        // into an error result.
                        doneSignal.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A null or empty playXml is thrown as an exception so that the catch block
                    // below reports CHECK_VALIDITY_ERROR.
                    if (obj == null || TextUtils.isEmpty(obj.playXml)) {
                        throw new PlayXmlNullException("api获取play接口返回的xml数据为null，程序异常");
                    }
                    //解析xmlString，生成PPMediaSourceBean对象
                    final PPMediaSourceBean playObj = PlayUrlUtils.parsePlayInfoXml(obj.handle, obj.playXml, obj.originUrl, params);

                    //这里进行检权的处理
                    final Handler handler = new Handler(Looper.getMainLooper());//创建主线程的Handler对象
                    // Results are posted to the main looper, so the callback always runs on the
                    // main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (obj == null) {
                                Bundle bundle=new Bundle();
                                bundle.putString("error",TVSportsUtils.getResultErrorString("0110", TVSportsUtils.getResultEmptyString()));
                                if (callBack != null) {
                                    callBack.onResult(new CheckValidityResult(CHECK_VALIDITY_ERROR, bundle));
                                }
                            } else {
                                // A null bean leaves error null, so no "code" entry is added to
                                // the bundle below.
                                com.ixraren.ottplayer.error.Error error = playObj != null ? playObj.error : null;
                                TLog.d("checkVideoValidity", "error = " + error);
                                Bundle bundle=new Bundle();
                                // Stays CHECK_VALIDITY_ERROR only when the bean is null; otherwise
                                // the presence of an error decides between OK and FAILED.
                                int resultCode = CHECK_VALIDITY_ERROR;
                                if (playObj != null) {
                                    int payType = playObj.pt;
                                    TLog.d("checkVideoValidity", "payType = " + payType);
                                    bundle.putInt("payType",payType);
                                    // Both pay-type branches map the same way: pt 1 with no error
                                    // gives OK, and pt 0 with an error gives FAILED. payType is
                                    // passed on in the bundle either way.
                                    if (payType == 1) {
                                        if (error == null) {
                                            // 检权成功
                                            resultCode = CHECK_VALIDITY_OK;
                                        } else {
                                            // 检权失败
                                            resultCode = CHECK_VALIDITY_FAILED;
                                        }
                                    } else {
                                        if (error == null) {
                                            // 检权成功
                                            resultCode = CHECK_VALIDITY_OK;
                                        } else {
                                            // 检权失败
                                            resultCode = CHECK_VALIDITY_FAILED;
                                        }
                                    }
                                }else{
                                    bundle.putString("error",TVSportsUtils.getResultErrorString("0110", TVSportsUtils.getResultEmptyString()));
                                }
                                // The error's code goes into the bundle as "code", so a FAILED
                                // result carries both payType and code.
                                if (error!=null){
                                    bundle.putInt("code",error.code);
                                }
                                if (callBack != null) {
                                    callBack.onResult(new CheckValidityResult(resultCode, bundle));
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception from parameter setup, the API call, the empty-XML check or
                    // parsing lands here. It is reported as CHECK_VALIDITY_ERROR with the same
                    // "0110" error string used for a null bean.
                    e.printStackTrace();
                    Handler handler = new Handler(Looper.getMainLooper());//创建主线程的Handler对象
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle=new Bundle();
                            bundle.putString("error",TVSportsUtils.getResultErrorString("0110", TVSportsUtils.getResultEmptyString()));
                            if (callBack != null) {
                                callBack.onResult(new CheckValidityResult(CHECK_VALIDITY_ERROR, bundle));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Bundle keys are "payType" and "code" when known, and "error" when no bean was parsed or the
     * check threw.
     */
    public static class CheckValidityResult {
        public int resultCode;
        public Bundle bundle;

        /**
         * Package-private, so results are built only inside this package.
         */
        CheckValidityResult(int resultCode, @NonNull Bundle bundle) {
            this.resultCode = resultCode;
            this.bundle = bundle;
        }

        @Override
        public String toString() {
            return "result code = " + resultCode + "; bundle = " + bundle;
        }
    }

    /**
     * Receives on the main thread the outcome of a check that reached the worker.
     */
    public interface CheckValidityCallBack {
        void onResult(CheckValidityResult result);
    }
}
