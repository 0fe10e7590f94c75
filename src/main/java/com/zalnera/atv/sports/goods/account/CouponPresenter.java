/*
 * Fetches a user's coupon count and redeems a coupon or exchange code, reporting each step to a
 * CouponView. setParams stores the device, order and user values, derives the coupon-count
 * signature and builds the extra query string. setUserId derives the redeem signature from the
 * user and the stored device id. loadCouponCount and consumeCoupon2 each wrap one sender call in
 * an Observable that runs on the io scheduler and delivers on the main thread. Failures become the
 * marker messages "net_error" or "data_failed", which the error consumers map to view calls. Each
 * subscription joins the shared CompositeDisposable, so clearing it stops delivery.
 */
package com.zalnera.atv.sports.goods.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.goods.GoodsPayActivity;
import com.zalnera.atv.sports.model.vip.ConsumeCouponBean;
import com.zalnera.atv.sports.model.vip.UserCouponCountBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;

public class CouponPresenter implements CouponActions {
    /**
     * Receiver of all results; when it is null, both load methods return before showing or
     * requesting anything.
     */
    private CouponView view;
    /**
     * Owned by the caller; both request methods add their subscription here.
     */
    private CompositeDisposable disposables;
    /**
     * Set from the third setParams argument and overwritten by setUserId; both requests send it.
     */
    private String userId;
    /**
     * Hex MD5 of the third setParams argument joined with the active secret key; only the
     * coupon-count request sends it.
     */
    private String couponSignature;
    /**
     * First setParams argument; it is also part of the redeem signature built in setUserId.
     */
    private String deviceId;
    /**
     * Query string rebuilt on each setParams call; consumeCoupon2 reads it, so setParams must run
     * first.
     */
    private StringBuilder extraParams;
    /**
     * Second setParams argument, passed to the redeem request by consumeCoupon2.
     */
    private String orderId;
    /**
     * Holds whichever of the coupon code or exchange code initParams picked last.
     */
    private String couponCode;
    /**
     * "2" for a coupon code and "3" for an exchange code; it keeps its old value when neither code
     * is given.
     */
    private String payType;
    /**
     * Redeem signature from setUserId; it is null until setUserId runs.
     */
    private String signature;

    public CouponPresenter(CouponView view, CompositeDisposable disposables) {
        this.view = view;
        this.disposables = disposables;
    }


    @Override
    public void setUserId(String userId) {
        // Built from the given userId, which is stored first, and the deviceId already stored.
        // Call this after setParams so deviceId is set, since a null field is appended
        // as the text "null". Input shape: "OTT-sports&<userId>&<deviceId>&<key>". The result is
        // sent by consumeCoupon2.
        this.userId = userId;
        // This also replaces the userId that setParams stored. The secret key is read at call
        // time, so a later key change needs setUserId to be called again.
        this.signature = org.apache.commons.codec.digest.DigestUtils.md5Hex(new StringBuffer()
                .append("OTT-sports")
                .append("&")
                .append(this.userId)
                .append("&")
                .append(this.deviceId)
                .append("&")
                .append(AppKeys.getActiveSecretKey())
                .toString()
        );
    }


    @Override
    public void loadCouponCount() {
        // Without a view, no loading state is shown and no request is made.
        if (view == null) {
            return;
        }
        // Runs on the caller's thread before the request is scheduled, so the indicator appears at
        // once.
        view.showLoading();
        Disposable loadProductDisposable;
        loadProductDisposable = Observable.create(new ObservableOnSubscribe<UserCouponCountBean>() {
            public void subscribe(final ObservableEmitter<UserCouponCountBean> emitter) throws Exception {
                // Runs on an io thread because of subscribeOn below, when the subscription starts.
                if (!NetworkUtil2.isNetworkAvailable(view.getActivityContext())) {
                    // The error consumer matches this exact text, so any change here must be made
                    // there too.
                    emitter.onError(new Throwable("net_error"));
                    return;
                }
                //获取数据
                SenderProvider.getSender().getUserCouponCount(new DefaultCallback<UserCouponCountBean>() {
                    @Override
                    public void onSuccess(UserCouponCountBean userCouponCountBean) {
                        // Skips emitting once the subscription is disposed, for example after the
                        // composite is cleared.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // A response without data counts as a failure, the same as a network-level
                        // onFail.
                        if (userCouponCountBean != null && userCouponCountBean.getData() != null) {
                            emitter.onNext(userCouponCountBean);
                        } else {
                            emitter.onError(new Throwable("data_failed"));
                        }
                    }

                    @Override
                    public void onFail(ErrorResponseModel errorResponseModel) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // The failure model is dropped; the view only learns that the data failed.
                        emitter.onError(new Throwable("data_failed"));
                    }
                }, "OTT-sports", couponSignature, userId, "10");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserCouponCountBean>() {
                                       @Override
                    public void accept(UserCouponCountBean rootProductDisplayBean) {
                        view.showCouponCount(rootProductDisplayBean);
                        view.hideLoading();
                    }
                },
                // 异常处理
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable == null) {
                            return;
                        }
                        if (view == null) {
                            return;
                        }
                        // Only the two marker messages reach the view; any other Throwable, such
                        // as one thrown inside subscribe, is ignored here.
                        String message = throwable.getMessage();
                        if (TextUtils.equals(message, "net_error")) {
                            view.showNetError();
                        } else if (TextUtils.equals(message, "data_failed")) {
                            view.showError();
                        }
                    }
                });
        // Registering here lets the owner cancel delivery by clearing the composite.
        disposables.add(loadProductDisposable);
    }

    @Override
    public void setParams(String orderId, String userId, String phoneNumber, String couponCode, String exchangeCode) {
        // Picks payType and couponCode, and rebuilds extraParams from the cached schedule and
        // sport ids.
        initParams(couponCode, exchangeCode);
        // Arguments are stored by position: the first as deviceId, the second as orderId and the
        // third as userId.
        this.deviceId = orderId;
        this.orderId = userId;
        this.userId = phoneNumber;
        // Signed text is "OTT-sports&<third argument>&<active secret key>", hex-encoded MD5; only
        // loadCouponCount uses it.
        couponSignature = org.apache.commons.codec.digest.DigestUtils.md5Hex(new StringBuffer()
                .append("OTT-sports")
                .append("&")
                .append(phoneNumber)
                .append("&")
                .append(AppKeys.getActiveSecretKey())
                .toString());

    }

    private void initParams(String couponCode, String exchangeCode) {
        // When both codes are present the exchange-code check runs second, so payType ends as "3"
        // and couponCode holds the exchange code.
        if (!TextUtils.isEmpty(couponCode)) {
            payType = "2";
            this.couponCode = couponCode;
        }
        if (!TextUtils.isEmpty(exchangeCode)) {
            payType = "3";
            this.couponCode = exchangeCode;
        }
        // With appVersion 2.1 and channel tv the string ends in "&appver=2.1&channel=tv", before
        // the optional cid and sectionId pairs.
        extraParams = new StringBuilder().append("appid=").append("YOUR_APP_ID")
                .append("&appplt=").append("atv")
                .append("&appver=").append(AppKeys.appVersion)
                .append("&channel=").append(AppKeys.channel);
        // Each pair is appended only when its cached value is non-null; an empty value still adds
        // the key.
        if (CacheUtil.getScheduleDate() != null) {
            extraParams.append("&cid=").append(CacheUtil.getScheduleDate());
        }
        if (CacheUtil.getSportId() != null) {
            extraParams.append("&sectionId=").append(CacheUtil.getSportId());
        }

    }

    @Override
    public void consumeCoupon2() {
        // Same guard as loadCouponCount; setParams and setUserId should already have run, since
        // their fields are sent below.
        if (view == null) {
            return;
        }
        view.showLoading();
        Disposable loadProductDisposable;
        loadProductDisposable = Observable.create(new ObservableOnSubscribe<ConsumeCouponBean>() {
            public void subscribe(final ObservableEmitter<ConsumeCouponBean> emitter) throws Exception {
                if (!NetworkUtil2.isNetworkAvailable(view.getActivityContext())) {
                    emitter.onError(new Throwable("net_error"));
                    return;
                }
                //获取数据
                SenderProvider.getSender().consumeCoupon(new DefaultCallback<ConsumeCouponBean>() {
                    @Override
                    public void onSuccess(ConsumeCouponBean consumeCouponBean) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // Any non-null response is passed on; whether the redemption worked is
                        // decided later by isSuccess.
                        if (consumeCouponBean != null) {
                            emitter.onNext(consumeCouponBean);
                        } else {
                            emitter.onError(new Throwable("data_failed"));
                        }
                    }

                    @Override
                    public void onFail(ErrorResponseModel errorResponseModel) {
                        // The base handling runs first, then the error is reported unless the
                        // subscription is disposed.
                        super.onFail(errorResponseModel);
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(new Throwable("data_failed"));
                    }
                }, "atv", "OTT-sports", orderId, couponCode, payType, signature, userId, URLEncoder.encode(extraParams.toString()), deviceId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ConsumeCouponBean>() {
                                       @Override
                    public void accept(ConsumeCouponBean rootProductDisplayBean) {
                        // Hidden before the context check, so the indicator goes away even when no
                        // context is available.
                        view.hideLoading();
                        Context activity = view.getActivityContext();
                        if (activity == null) {
                            return;
                        }
                        if (rootProductDisplayBean != null) {
                            GoodsPayActivity goodsPayActivity = null;
                            // Only a GoodsPayActivity context gets a result code; any other
                            // context just sees the toast.
                            if (activity instanceof GoodsPayActivity) {
                                goodsPayActivity = (GoodsPayActivity) activity;
                            }
                            // On success the pay activity gets RESULT_OK and is removed from
                            // ActivityStack; otherwise the server's retMsg is shown as the toast.
                            if (rootProductDisplayBean.isSuccess()) {
                                SportsUtils.showToast(activity, "观赛券使用成功", Toast.LENGTH_LONG);
                                if(goodsPayActivity!=null) {
                                    goodsPayActivity.setResult(Activity.RESULT_OK);
                                    ActivityStack.remove(goodsPayActivity);
                                }
                            } else {
                                SportsUtils.showToast(activity, rootProductDisplayBean.getRetMsg(), Toast.LENGTH_LONG);
                            }
                        }
                    }
                },
                // 异常处理
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable == null) {
                            return;
                        }
                        if (view == null) {
                            return;
                        }
                        // Unlike loadCouponCount, a data failure here also shows a failure toast
                        // before showError; other messages are ignored.
                        String message = throwable.getMessage();
                        if (TextUtils.equals(message, "net_error")) {
                            view.showNetError();
                        } else if (TextUtils.equals(message, "data_failed")) {
                            SportsUtils.showToast(view.getActivityContext(), "观赛券使用失败", Toast.LENGTH_LONG);
                            view.showError();
                        }
                    }
                });
        disposables.add(loadProductDisposable);
    }


}
