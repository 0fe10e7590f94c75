/*
 * Runs device authentication. deviceAuth(callback) answers at once from the app and terminal ids
 * cached in CibnBase. When either id is null and no request is running, it instead builds a
 * DeviceAuthenBean JSON body and posts it to the uterm URL through HttpRequest.
 * DeviceAuthResponseListener then parses the reply, fills the cached ids, clears authInProgress
 * and sends message 101 to this object's main-looper Handler, whose DeviceAuthMessageCallback
 * calls postPrameter. The callback and the flag are plain fields that the listener reads and
 * writes directly.
 */
package cn.braletor.terminalsdk.tms;

import android.os.Handler;
import android.os.Looper;

import cn.braletor.terminalsdk.base.BaseUrl;
import cn.braletor.terminalsdk.base.CibnBase;
import cn.braletor.terminalsdk.base.config.SystemConfig;
import cn.braletor.terminalsdk.base.jni.HttpRequest;
import cn.braletor.terminalsdk.base.utils.Lg;
import cn.braletor.terminalsdk.base.utils.Util;
import cn.braletor.terminalsdk.bean.DeviceAuthenBean;
import cn.braletor.terminalsdk.bean.DeviceAuthenFatherBean;

import com.alibaba.fastjson.JSON;

public class DeviceAuthMethod {

    static final String TAG = CibnBase.class.getSimpleName();

    private Runnable retryTask = new RetryAuthTask(this);
    private static DeviceAuthMethod sInstance = null;
    Handler mHandler;
    boolean authInProgress = false;
    DeviceAuthCallback callback;
    private final int authMessageWhat = 101;

    public DeviceAuthMethod() {
        // The Handler is bound to the main looper, so message 101 sent by the response listener is
        // handled on the main thread, whichever thread the HTTP reply arrives on.
        mHandler = new Handler(Looper.getMainLooper(), new DeviceAuthMessageCallback(this));
    }

    public static DeviceAuthMethod getInstance() {
        if (null == sInstance) {
            sInstance = new DeviceAuthMethod();
        }
        return sInstance;
    }


    public static void postPrameter() {
        Util.reportAppPermission(SystemConfig.getContext());
    }


    public void deviceAuth(final DeviceAuthCallback callback) {

        this.callback = callback;

        if (callback != null) {

            if (CibnBase.cibnAppId != null && CibnBase.cibnTermId != null) {
                callback.authSuccess(CibnBase.cibnAppId, CibnBase.cibnTermId);
            } else {
                // A request that is already running is not repeated; the callback stored above
                // replaces the earlier one and receives that request's result.
                if (!authInProgress) {
                    deviceAuth();
                }
            }
        }
    }

    public void deviceAuthRun() {
        // Removing first keeps at most one pending retryTask, and each call pushes it back to
        // 10,000 ms from now.
        mHandler.removeCallbacks(retryTask);
        mHandler.postDelayed(retryTask, 1000 * 10);
    }

    public void deviceAuth() {
        authInProgress = true;
        DeviceAuthenFatherBean deviceAuthenBeanFather = new DeviceAuthenFatherBean();
        deviceAuthenBeanFather.setData(new DeviceAuthenBean(SystemConfig.getContext()));
        String arg = JSON.toJSONString(deviceAuthenBeanFather);
        Lg.d(TAG, "comcaUserAmsRegister---->>>>" + arg);
        HttpRequest.getInstance().excute("comcaUserAmsRegister", BaseUrl.returnUtermUrl(), arg,new DeviceAuthResponseListener(this));
    }
}
