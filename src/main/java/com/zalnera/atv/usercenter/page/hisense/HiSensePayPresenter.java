/*
 * Wraps HiTVGameSDK and the app's own order request into a QR-code payment flow that a screen
 * drives one step at a time. checkLoginState reads the SDK sign-on info, falls back to the SDK
 * login page when it has no token, and stores the token. createOrder then asks ThirdPayPresenter
 * for an order and turns the response into a pay-parameter JSON. fetchPayQrCode renders the URL
 * the SDK returns for those parameters, and listenPayState and resetPayState track or reset that
 * order by its trade number. The steps share state through the loginToken, tradeNum and payParams
 * fields, so they must run in that order on one instance.
 */
package com.zalnera.atv.usercenter.page.hisense;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameCommonCallBack;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvgame.sdk.global.Global;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.svip.HiSenseResponse;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.util.QrCodeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class HiSensePayPresenter {

    /**
     * Owned by the caller: the login-state subscription is added to it, and it is handed to each
     * ThirdPayPresenter that createOrder builds.
     */
    private CompositeDisposable disposables;
    /**
     * Read once when the presenter is built, and createOrder sends its username and token, so a
     * user change after construction is not picked up.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
    /**
     * Set by checkLoginState or loginHiSense and written into the pay JSON by buildPayParams, so a
     * login check has to succeed before an order is created.
     */
    private String loginToken;
    private String tradeNum;
    /**
     * JSON built from the latest successful order, which fetchPayQrCode passes to the SDK
     * unchanged.
     */
    private String payParams;

    public interface LoginCallback { void onLoginResult(boolean success); }

    public interface OrderCallback { void onOrderResult(boolean success, String result); }

    public interface QrCodeCallback {
        void onQrBitmap(Bitmap qrBitmap);
        void onError(String error);
    }

    public interface PayStateCallback {
        void onQrScanned(String msg);
        void onNoResult(String msg);
        void onError(String msg);
        void onSuccess(String msg);
    }

    public interface ResetCallback { void onResetResult(boolean success, String msg); }

    public HiSensePayPresenter(CompositeDisposable disposable) {
        this.disposables = disposable;
        ensureLoginCallback();
    }

    /**
     * Installs an SDK-wide login callback that only logs, and only when none is set, so an
     * existing one is kept; the constructor runs it before any other call.
     */
    private void ensureLoginCallback() {
        if (Global.loginCallBack == null) {
            Global.loginCallBack = new GameCallBack() {
                @Override public void onFailure(String msg, int code) {
                    LogUtil.error("HiSensePresenter", "ensureLoginCallbackNotNull onFailure: " + msg);
                }
                @Override public void onSuccess(Bundle bundle) {
                    LogUtil.error("HiSensePresenter", "ensureLoginCallbackNotNull onSuccess: " + describeLogin(bundle));
                }
            };
        }
    }

    /**
     * Opens the SDK login flow; success counts only when the returned Bundle carries a non-empty
     * Token, which is also stored for later orders.
     */
    private void loginHiSense(LoginCallback callback) {
        Log.d("HiSensePresenter", "开始跳转海信账户登录页面");
        HiTVGameSDK.getInstance().login(new GameCallBack() {
            @Override public void onFailure(String msg, int code) {
                Log.d("HiSensePresenter", "海信账户登录回调：onFailure：msg=" + msg + ",code=" + code);
                callback.onLoginResult(false);
            }

            @Override public void onSuccess(Bundle bundle) {
                Log.d("HiSensePresenter", "海信账户登录回调：" + describeLogin(bundle));
                if (bundle != null) {
                    loginToken = bundle.getString("Token");
                    callback.onLoginResult(!TextUtils.isEmpty(loginToken));
                } else {
                    callback.onLoginResult(false);
                }
            }
        });
    }

    /**
     * Reads the sign-on Bundle inside an Observable scheduled through RxUtils.ioToMain; a
     * non-empty Token reports success at once, otherwise loginHiSense runs and its result reaches
     * the same callback.
     */
    public void checkLoginState(LoginCallback callback) {
        Log.d("HiSensePresenter", "开始查询海信账户登录状态");

        Disposable disposable = Observable.create((ObservableOnSubscribe<Bundle>) emitter -> {
            Bundle loginInfo = HiTVGameSDK.getInstance().getSignonInfo();
            // A missing Bundle becomes an empty one, so the consumer sees a null Token and opens
            // the login page instead of failing.
            if (loginInfo == null) loginInfo = new Bundle();
            emitter.onNext(loginInfo);
        }).compose(RxUtils.ioToMain()).subscribe(new Consumer<Bundle>() {
            @Override public void accept(Bundle bundle) {
                // An exception in this branch, including one thrown by the caller's callback, is
                // only logged, and the callback gets no result.
                try {
                    loginToken = bundle.getString("Token");
                    if (TextUtils.isEmpty(loginToken)) {
                        loginHiSense(callback);
                    } else {
                        Log.d("HiSensePresenter", "海信账户已登录");
                        callback.onLoginResult(true);
                    }
                } catch (Exception e) {
                    LogUtil.error("HiSensePresenter", "海信账户登录成功后崩溃", e);
                }
            }
        }, new Consumer<Throwable>() {
            // Errors from getSignonInfo land here and are reported as a failed login without
            // opening the login page.
            @Override public void accept(Throwable throwable) {
                Log.d("HiSensePresenter", "海信SDK内部崩溃");
                callback.onLoginResult(false);
            }
        });
        disposables.add(disposable);
    }

    // Summarises the login result without exposing the token itself
    private String describeLogin(Bundle bundle) {
        if (bundle == null) return "";

        StringBuilder sb = new StringBuilder();
        // The token is reduced to a flag. A Bundle with Token "abc" and Name "tv" gives
        // "TokenIsNull:false,Name:tv,CustomerId:,SubscriberId:,".
        String token = bundle.getString("Token", "");
        try {
            return sb.append("TokenIsNull:").append(TextUtils.isEmpty(token) ? "true" : "false").append(',')
                    .append("Name:").append(bundle.getString("Name", "")).append(',')
                    .append("CustomerId:").append(bundle.getString("CustomerId", "")).append(',')
                    .append("SubscriberId:").append(bundle.getString("SubscriberId", "")).append(',')
                    .toString();
        } catch (Exception e) {
            LogUtil.error("HiSensePresenter", "getLoginSuccessString", e);
            return "";
        }
    }

    /**
     * Requests an order with the stored user's name and token plus the app's package name. On
     * success the response is converted into payParams before the callback sees it; on failure the
     * raw result is passed through.
     */
    public void createOrder(String goodsNo, String fromSource, String cid, OrderCallback callback) {
        String packageParams = "packageName=" + BaseApplication.sContext.getPackageName();
        ThirdPayPresenter presenter = new ThirdPayPresenter(disposables);
        presenter.requestOrder(goodsNo, fromSource, cid, userInfo.username, userInfo.token, packageParams, (success, result) -> {
            if (success) {
                // Stored before the callback runs, so a callback that immediately calls
                // fetchPayQrCode already finds the new parameters.
                payParams = buildPayParams(result);
                callback.onOrderResult(true, payParams);
            } else {
                callback.onOrderResult(false, result);
            }
        });
    }

    /**
     * Parses the order response and keeps its trade number in tradeNum. It then builds a JSON
     * object that combines the stored login token, app name and package name with the price, goods
     * and notify fields from the response.
     */
    private String buildPayParams(String responseJson) {
        HiSenseResponse response = new Gson().fromJson(responseJson, HiSenseResponse.class);
        tradeNum = response.getTradeNum();

        HashMap<String, Object> payMap = new HashMap<>();
        payMap.put("token", loginToken);
        payMap.put("appName", "Sample TV");
        payMap.put("tradeNum", tradeNum);
        payMap.put("packageName", BaseApplication.sContext.getPackageName());
        payMap.put("paymentMD5Key", response.getPaymentMD5Key());
        payMap.put("goodsPrice", response.getGoodsPrice());
        payMap.put("goodsName", response.getGoodsName());
        payMap.put("goodsDesc", response.getGoodsDesc());
        payMap.put("goodsCount", response.getGoodsCount());
        payMap.put("notifyUrl", response.getNotifyUrl());
        return new Gson().toJson(payMap);
    }

    /**
     * Sends payParams to the SDK and draws the returned payment URL as a 450 by 450 bitmap; a
     * failure reaches the callback as a message holding the SDK error code.
     */
    public void fetchPayQrCode(QrCodeCallback callback) {
        Log.d("HiSensePresenter", "开始获取海信支付二维码");
        HiTVGameSDK.getInstance().getPayUrl(payParams, new GameCommonCallBack() {
            @Override public void onFailure(String msg, int code) {
                Log.d("HiSensePresenter", "获取海信支付二维码失败,msg:" + msg + ",code:" + code);
                callback.onError("获取二维码失败，错误码：" + code);
            }

            @Override public void onSuccess(String url, int code) {
                Log.d("HiSensePresenter", "获取海信支付二维码结果,url:" + url + ",code:" + code);
                Bitmap bitmap = QrCodeUtil.createQrCode(url, 450, 450);
                callback.onQrBitmap(bitmap);
            }
        });
    }

    /**
     * Registers an SDK listener for the stored trade number and forwards each of its four outcomes
     * to the matching PayStateCallback method, dropping the SDK code.
     */
    public void listenPayState(PayStateCallback callback) {
        Log.d("HiSensePresenter", "开始查询订单支付状态");
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("tradeNum", tradeNum);
        // The trade number goes to the SDK as JSON, for example {"tradeNum":"T1"} for trade number
        // T1.
        String paramJson = new Gson().toJson(paramMap);
        HiTVGameSDK.getInstance().registerPayStateListener(paramJson, new GamePayCallBack() {
            @Override public void onFailure(String msg, int code) {
                Log.d("HiSensePresenter", "海信支付：onFailure");
                callback.onError(msg);
            }

            @Override public void onNoResulte(String msg, int code) {
                Log.d("HiSensePresenter", "海信支付：onNoResulte");
                callback.onNoResult(msg);
            }

            @Override public void onQRScan(String msg, int code) {
                Log.d("HiSensePresenter", "海信支付：onQRScan");
                callback.onQrScanned(msg);
            }

            @Override public void onSuccess(String msg, int code) {
                Log.d("HiSensePresenter", "海信支付：onSuccess");
                callback.onSuccess(msg);
            }
        });
    }

    public void resetPayState(ResetCallback callback) {
        Log.d("HiSensePresenter", "开始重置订单、二维码状态");
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("tradeNum", tradeNum);
        // Unlike listenPayState, this SDK call takes the map itself rather than a JSON string. The
        // reset targets the order stored in tradeNum, so no new order is created.
        HiTVGameSDK.getInstance().restPayState(paramMap, new GameCommonCallBack() {
            @Override public void onFailure(String msg, int code) {
                Log.d("HiSensePresenter", "重置订单、二维码失败，msg：" + msg + ",code:" + code);
                callback.onResetResult(false, msg);
            }

            @Override public void onSuccess(String msg, int code) {
                Log.d("HiSensePresenter", "重置订单、二维码成功，msg：" + msg + ",code:" + code);
                callback.onResetResult(true, msg);
            }
        });
    }

    public void stopPayListener() {
        HiTVGameSDK.getInstance().unregisterPayStateListener();
    }
}
