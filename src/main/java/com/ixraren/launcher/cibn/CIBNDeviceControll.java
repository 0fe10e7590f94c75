/*
 * Runs the device initialisation request and drives a "checking" phase that registered listeners
 * can show. cibnVoliate sends the request, sets isCIBNChecking and notifies startCIBNChecking. The
 * Volley callbacks then call postResult, which posts a message to cibnHandler after a minimum
 * display time. A success message leads, three seconds later, to endCIBNChecking, which stores the
 * success flag and tells listeners. A watch message re-arms itself while checking is in progress,
 * and the steps share isCIBNChecking, mCIBNShowTime and the flags kept by CIBNUtils.
 */
package com.ixraren.launcher.cibn;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.volley.XMLRequest;

import java.util.ArrayList;

public class CIBNDeviceControll {
    private static final String TAG = "CIBNUtils-CIBNDeviceControll";
    private static CIBNDeviceControll cibnControll;

    /**
     * Listeners are called in registration order; duplicates are allowed, so a listener added
     * twice is called twice, and unregister removes one occurrence.
     */
    private ArrayList<CIBNHttpListener> cibnHttpListenerArray = new ArrayList<CIBNHttpListener>();
    public interface CIBNHttpListener {
        public void cibnLoginSuccess();
        public void cibnLoginFail();
        public void startCIBNChecking();
        public void endCIBNChecking();
    }
    public static final int CIBN_AUTHENTICATION_SUCCESS = 0;
    public static final int CIBN_NOT_ALREADY_AUTHENTICATE = 1;
    public static final int CIBN_NETWORK_ERROR = 2;
    public static final int CIBN_AUTHENTICATION_FAIL = 3;

    private static final int KEY_CIBN_SUCCESS = 0;
    private static final int KEY_CIBN_FAIL = 1;
    private static final int KEY_CIBN_END_CHECKING = 3;
    private static final int KEY_CIBN_WATCH = 4;


    private int mTimeOutCount = 0;

    /**
     * Success, server failure and timeout all mark init as done and post success, so a failed
     * request still ends checking as a success.
     */
    private HttpEventHandler<DeviceOnline> cibnHttpEventHandler = new HttpEventHandler<DeviceOnline>() {

        @Override
        public void httpSucessHandler(DeviceOnline result) {
            LogUtils.e(TAG, "cibn init http success,the data is:" + result);
            CIBNUtils.setCibnInit(AtvUtils.sContext,true);
            if (result != null) {
                String cibnResult = result.getResultCode();
            }
            // The result code is not evaluated; any server answer counts as success
            boolean cibnSuccess = true;
            postResult(cibnSuccess);
        }

        @Override
        public void httpFailHandler() {
            CIBNUtils.setCibnInit(AtvUtils.sContext, true);
            mTimeOutCount = 0;
            LogUtils.e(TAG, "cibn init success----server fail--->cibn success");
            postResult(true);
        }

        @Override
        public void httpTimeoutError() {
            LogUtils.e(TAG, "cibn init success----timeout--->cibn success");
            CIBNUtils.setCibnInit(AtvUtils.sContext, true);
            postResult(true);
        }

    };
    private boolean isCIBNChecking = false;
    private long mCIBNShowTime = 0;
    /**
     * Built without a Looper, so it binds to the looper of the thread that first calls
     * getInstance, and every message-driven step below runs there.
     */
    private Handler cibnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KEY_CIBN_SUCCESS:
                    parseCheckResult(true);
                    break;
                case KEY_CIBN_FAIL:
                    parseCheckResult(false);
                    break;
                case KEY_CIBN_END_CHECKING:
                    endCIBNChecking();
                    break;
                case KEY_CIBN_WATCH:
                    watchCIBNResult();
                    break;
            }
        }
    };
    private RequestQueue mQueue;
    private CIBNDeviceInitFactory cibnDeviceInitFactory;

    /**
     * The factory gets TAG as its request tag, which is the tag cancelAll uses in cibnVoliate and
     * postResult.
     */
    private CIBNDeviceControll() {
        mQueue = Volley.newRequestQueue(AtvUtils.sContext);
        cibnDeviceInitFactory = new CIBNDeviceInitFactory();
        cibnDeviceInitFactory.setHttpEventHandler(cibnHttpEventHandler, TAG, DeviceOnline.class);
    }

    public static synchronized CIBNDeviceControll getInstance() {
        if (cibnControll == null) {
            synchronized (CIBNDeviceControll.class) {
                if (cibnControll == null) {
                    cibnControll = new CIBNDeviceControll();
                }
            }
        }
        return cibnControll;
    }

    public void registerCIBNHttpListener(CIBNHttpListener listener) {
        cibnHttpListenerArray.add(listener);
    }

    public void unregisterCIBNHttpListener(CIBNHttpListener listener) {
        cibnHttpListenerArray.remove(listener);
    }

    /**
     * Returns 0 in factory mode or once init success is stored, and 1 after sending a request. It
     * returns 3 when init has run but success is not yet stored, such as between a reply and the
     * delayed end message.
     */
    public int cibnVoliate(boolean alwaySendRequest) {
        synchronized (this) {
            // Factory mode skips the network and ends checking at once, calling listeners on the
            // caller's thread.
            if (isFactoryModel()) {
                CIBNUtils.setCibnInit(AtvUtils.sContext, true);
                endCIBNChecking();
                return 0;
            }

            if (alwaySendRequest || !CIBNUtils.isCibnInit()) {
                LogUtils.e(TAG, "the device start to init");
                // Drops any request still pending from an earlier call, so only the new one
                // reports back.
                mQueue.cancelAll(TAG);
                XMLRequest cibnRequest = cibnDeviceInitFactory.getXMLRequest();
                // Five-second timeout, two retries and a zero backoff multiplier: up to three
                // attempts of 5 s each.
                cibnRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 0f));

                mQueue.add(cibnRequest);
                mTimeOutCount = 0;
                isCIBNChecking = true;
                cibnHandler.sendEmptyMessageDelayed(KEY_CIBN_WATCH, 30000);
                startCIBNChecking();
                return 1;
            } else {
                if (!CIBNUtils.isCibnInitSuccess()) {
                    return 3;
                }
            }
            return 0;
        }
    }

    /**
     * Keeps checking visible for at least three seconds. A result 1200 ms after startCIBNChecking
     * is delayed 1800 ms, one after 10 s is sent at once, and one after more than 60 s waits 3000
     * ms.
     */
    private void postResult(boolean success) {
        mQueue.cancelAll(TAG);
        long nowTime = System.currentTimeMillis();
        LogUtils.e(TAG, "postResult: " + nowTime + " " + mCIBNShowTime);
        long deltaTime = nowTime - mCIBNShowTime;
        if (3000 < deltaTime && deltaTime < 60000) {
            cibnHandler.sendEmptyMessage(success ? KEY_CIBN_SUCCESS : KEY_CIBN_FAIL);
        } else {
            cibnHandler.sendEmptyMessageDelayed(success ? KEY_CIBN_SUCCESS : KEY_CIBN_FAIL, deltaTime > 60000 ? 3000 : 3000 - deltaTime);
        }
    }

    /**
     * A failure only clears isCIBNChecking and notifies listeners. Only a success schedules the
     * end of checking three seconds later, which is when the success flag gets stored.
     */
    private void parseCheckResult(boolean success) {
        LogUtils.e(TAG, "the network request result is " + success);
        if (!success) {
            isCIBNChecking = false;
        }

    	for (CIBNHttpListener l : cibnHttpListenerArray) {
    	    if (success) {
                l.cibnLoginSuccess();
            } else {
                l.cibnLoginFail();
            }
    	}

        if (success) {
            cibnHandler.sendEmptyMessageDelayed(KEY_CIBN_END_CHECKING, 3000);
        }
    }

    /**
     * While checking, this re-arms every 30 s, and after a failure it stops. Once success is
     * stored, it schedules an end message unless one is pending and re-arms at 10 s; the end
     * message then removes that watch, so the loop stops.
     */
    private void watchCIBNResult() {
        if (isCIBNChecking) {
            cibnHandler.sendEmptyMessageDelayed(KEY_CIBN_WATCH, 30000);
        } else {
            if (CIBNUtils.isCibnInitSuccess() && !cibnHandler.hasMessages(KEY_CIBN_END_CHECKING))  {
                cibnHandler.sendEmptyMessageDelayed(KEY_CIBN_END_CHECKING, 3000);

                cibnHandler.removeMessages(KEY_CIBN_WATCH);
                cibnHandler.sendEmptyMessageDelayed(KEY_CIBN_WATCH, 10000);
            }
        }
    }

    /**
     * The time is taken after notifying listeners and is what postResult measures the minimum
     * display time from.
     */
    private void startCIBNChecking() {
        isCIBNChecking = true;
        LogUtils.e(TAG, "start show cibn checking");
        for (CIBNHttpListener l : cibnHttpListenerArray) {
            l.startCIBNChecking();
        }
        mCIBNShowTime = System.currentTimeMillis();
    }

    private void endCIBNChecking() {
        cibnHandler.removeMessages(KEY_CIBN_WATCH);
        isCIBNChecking = false;
        LogUtils.d(TAG, "end cibn checking");
        CIBNUtils.setCibnInitSuccess(AtvUtils.sContext, true);
        for (CIBNHttpListener l : cibnHttpListenerArray) {
            l.endCIBNChecking();
        }
    }

    /**
     * Factory mode means persist.sys.factorymodel equals "1"; a missing or any other value is
     * normal mode.
     */
    private boolean isFactoryModel() {
        String factoryModel = CommonUtils.getSystemPropty("persist.sys.factorymodel");
        LogUtils.d(TAG, "factoryModel " + factoryModel);
        if (TextUtils.equals("1", factoryModel)) {
            return true;
        } else {
            return false;
        }
    }
}
