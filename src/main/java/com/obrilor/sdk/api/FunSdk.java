/*
 * Acts as the SDK's single entry point, held in a lazily created static instance. init must run
 * first: it stores the context that every other method uses, prepares AccountTask, the device and
 * API helpers, checks the login state, then loads the account and reports the outcome to the
 * InitCallback. pay starts BaseActivity in its pay mode and hands the order and callback to
 * PayManager. showPayResult broadcasts the outcome, which closes that activity through its
 * receiver, and reports it with the current account's message.
 */
package com.obrilor.sdk.api;

import app.account.AccountConfig;
import app.account.AccountManager;
import app.account.MacUserManager;
import app.account.PayManager;
import app.account.ResultCallback;
import app.account.data.model.AccountTaskResult;
import app.account.task.AccountTask;
import app.api.ApiManager;
import app.util.DeviceUtil;
import app.util.PayReporter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.obrilor.sdk.api.callback.InitCallback;
import com.obrilor.sdk.api.callback.PayCallback;
import com.obrilor.sdk.internal.ui.BaseActivity;

public class FunSdk {

    private static FunSdk instance;
    private Context context;
    private boolean debugMode = false;

    private FunSdk() {
    }

    public static FunSdk getInstance() {
        if (instance == null) {
            // Created on the first call; later calls return the same object, whose context stays
            // whatever the last init stored.
            instance = new FunSdk();
        }
        return instance;
    }

    /**
     * 初始化FunSdk
     *
     * @param context  context
     * @param callback 回调
     */
    public void init(Context context, final InitCallback callback) {
        this.context = context;
        AccountTask.getInstance().init(this.context);

        // Only when the debug flag is true can a non-empty host saved in the sdk_config
        // preferences replace AccountConfig.baseUrl, and this happens before the device and API
        // helpers are initialised.
        if (isDebug()) {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("sdk_config",
                    Context.MODE_PRIVATE);
            String host = sharedPreferences.getString("host", null);

            Log.i("", "============host: " + host);

            if (!TextUtils.isEmpty(host)) {
                AccountConfig.baseUrl = host;
            }
        }

        DeviceUtil.init(this.context);
        ApiManager.getInstance().init(this.context.getPackageName(), "", DeviceUtil.getDeviceId());

        MacUserManager.INSTANCE.checkLogin(this.context);

        AccountTask.getInstance().load(new ResultCallback<AccountTaskResult>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(AccountTaskResult accountTaskResult) {
                // The loaded account info goes to AccountTask before the caller hears of success,
                // and the success message passed on is null.
                AccountTask.getInstance().onResult(accountTaskResult.getAccountInfo());

                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }


    /**
     * 发起支付
     *
     * @param order    order
     * @param callback 回调
     */
    public void pay(PayOrderData order, PayCallback callback) {
        // A null order fails at once with code -1005 and a null message, and no activity is
        // started.
        if (order == null) {
            if (callback != null) {
                callback.onFailure(-1005, null);
            }
            return;
        }
        // The pay screen is launched first, then the order and callback are handed to PayManager.
        startPayActivity(order, false);

        PayManager.INSTANCE.setPayParams(order, callback, null);
    }

    public void showPayResult(boolean success) {
        sendPayBroadcast(success);

        // Falls back to an empty flag when no current account is returned.
        String errFlag = getConfig() == null ? "" : getConfig().getMessage();

        if (success) {
            PayReporter.reportSuccess(context, errFlag, 10);
        } else {
            PayReporter.reportFailure(context, errFlag, 10);
        }
    }

    /**
     * 调试模式
     */
    public boolean isDebug() {
        Log.i("FunSdkHelper", "testIsDebug, mDebug = " + this.debugMode);
        return this.debugMode;
    }

    public Result2 getConfig() {
        return AccountManager.INSTANCE.getCurrentAccount(context);
    }

    private void startPayActivity(PayOrderData data, boolean isAccountPay) {
        Intent intent = new Intent(context, BaseActivity.class);
        intent.putExtra("isAccountPay", isAccountPay);
        // BaseActivity reads the order back with getSerializableExtra, and the mode string stored
        // next is what its onCreate compares with "pay" to add PayFragment.
        intent.putExtra("data", data);
        intent.putExtra("", "pay");
        // NEW_TASK lets the launch work when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void sendPayBroadcast(boolean successful) {
        // BaseActivity's PayResultReceiver listens for this action and finishes the activity on
        // receipt, whatever the result value.
        Intent intent = new Intent("com.obrilor.sdk.ACTION_PAY_COMPLETED");
        intent.putExtra("result", successful);
        context.sendBroadcast(intent);
    }
}
