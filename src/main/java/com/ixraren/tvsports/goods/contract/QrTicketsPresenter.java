/*
 * Loads a user's viewing-ticket count and spends a ticket, reporting to a QrContract.View. The
 * update methods fill shared fields. updateSige or updateGetTicketParam computes mGetTicketSign
 * for loadTicketsData. updateTicketParam or updateGetTicketParam sets the coupon, the consumed
 * content and the consume type, and builds mFromChannel. updateUseTicketParam hashes the current
 * coupon number into mUseTicketSign. useTickets sends all of these, so the matching update calls
 * must come first. Both requests run their network check and sender call on an io thread and
 * report on the main thread.
 */
package com.ixraren.tvsports.goods.contract;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.apache.commons.codec.digest.DigestUtils;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.goods.GoodsPayActivity;
import com.ixraren.tvsports.model.vip.ConsumeCouponBean;
import com.ixraren.tvsports.model.vip.UserCouponCountBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.url.UrlValue;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;

public class QrTicketsPresenter implements QrContract.Presenter {
    private QrContract.View mView;
    /**
     * Holds whichever of loadTicketsData or useTickets subscribed last, so destroy disposes only
     * that one.
     */
    private Disposable mDisposable;

    /**
     * MD5 hex of "OTT-sports&" plus the user name, "&" and the watching-stamps key, sent with the
     * ticket-count request.
     */
    private String mGetTicketSign;
    private String mUserName;
    /**
     * Query string built by setUseTicketParams and URL-encoded into the consume request. It stays
     * null until that method runs.
     */
    private StringBuilder mFromChannel;
    private String mConsumeType;
    private String mConsumeContentId; // consumeType==2代表点播时，consumeContext = 购买的videoId consumeType==3 代表直播时，consumeContext = 购买的sectionId
    private String mConsumeContent;
    private String mCouponNum; // 观赛券编号
    /**
     * MD5 hex that also covers mCouponNum, sent with the consume request.
     */
    private String mUseTicketSign;

    public QrTicketsPresenter(QrContract.View view) {
        mView = view;
    }

    /**
     * The caller supplies an already computed get-ticket sign.
     */
    public QrTicketsPresenter(QrContract.View view, String getTicketSign, String userName) {
        mView = view;
        mGetTicketSign = getTicketSign;
        mUserName = userName;
    }

    public QrTicketsPresenter(QrContract.View view, String couponNum, String consumeContent, String consumeType, String consumeContentId, String userName) {
        mView = view;
        mCouponNum = couponNum;
        mConsumeContent = consumeContent;
        mConsumeType = consumeType;
        mConsumeContentId = consumeContentId;
        mUserName = userName;
    }
    public void updateUseTicketParam(String userName) {
        // The sign covers mCouponNum, so the coupon must be set first by a constructor,
        // updateGetTicketParam or updateTicketParam, and a later coupon change needs this call
        // again. Example: user u1 with coupon 42 hashes "OTT-sports&u1&42&" followed by the key; a
        // null name is appended as the text "null".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("OTT-sports").append("&")
                .append(userName).append("&")
                .append(mCouponNum).append("&")
                .append(UrlValue.getWatchingStampsKey());

        mUseTicketSign = DigestUtils.md5Hex(stringBuffer.toString());
        mUserName = userName;
    }

    /**
     * Prepares both requests in one call: consume type and channel query, coupon and content
     * fields, and the get-ticket sign, which leaves out the coupon number. It does not refresh
     * mUseTicketSign.
     */
    public void updateGetTicketParam(String couponNum, String consumeContent, String userName, String videoId, String sectionId) {
        setUseTicketParams(videoId, sectionId);

        mCouponNum = couponNum;
        mConsumeContent = consumeContent;
        mUserName = userName;

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("OTT-sports").append("&")
                .append(userName).append("&")
                .append(UrlValue.getWatchingStampsKey());

        mGetTicketSign = DigestUtils.md5Hex(stringBuffer.toString());
    }

    /**
     * valueSum is stored as the consumed content. The user name and both signs are left unchanged.
     */
    public void updateTicketParam(String couponNum, String valueSum, String videoId, String sectionId) {
        mCouponNum = couponNum;
        mConsumeContent = valueSum;

        setUseTicketParams(videoId, sectionId);
    }

    /**
     * Section id is checked after video id, so when both are non-empty the type ends as "3" with
     * the section id. When both are empty, the earlier type and id stay in place. mFromChannel is
     * rebuilt on every call.
     */
    private void setUseTicketParams(String videoId, String sectionId){
        if(!TextUtils.isEmpty(videoId)){
            mConsumeType = "2";
            mConsumeContentId = videoId;
        }

        if(!TextUtils.isEmpty(sectionId)){
            mConsumeType = "3";
            mConsumeContentId = sectionId;
        }

        // Starts with fixed app id and platform fields, followed by the version and channel held
        // in UrlValue.
        mFromChannel = new StringBuilder("appid=").append("pptv.atv.sports").append("&appplt=").append("atv").append("&appver=").append(UrlValue.sVersion).append("&channel=").append(UrlValue.sChannel);
        // Ids here come from CacheUtil, not from the arguments, and each is appended only when
        // non-null. For example, a cached video id 7 adds "&cid=7".
        if(CacheUtil.getCurrentBuyingVideoId() != null){
            mFromChannel.append("&cid=").append(CacheUtil.getCurrentBuyingVideoId());
        }
        if(CacheUtil.getCurrentBuyingSectionId() != null){
            mFromChannel.append("&sectionId=").append(CacheUtil.getCurrentBuyingSectionId());
        }
    }

    /**
     * Computes the same sign as updateGetTicketParam but leaves the coupon and consume fields
     * untouched.
     */
    public void updateSige(String userName) {
        mUserName = userName;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("OTT-sports").append("&")
                .append(userName).append("&")
                .append(UrlValue.getWatchingStampsKey());
        mGetTicketSign = DigestUtils.md5Hex(stringBuffer.toString());
    }

    @Override
    public void loadTicketsData() {
        if (mView != null) {
            mView.onLoadTicketsStart();
            mDisposable = Observable.create(new ObservableOnSubscribe<UserCouponCountBean>() {
                @Override
                public void subscribe(final ObservableEmitter<UserCouponCountBean> e) throws Exception {
                    // Runs on the io thread. Without a network the request is skipped and the
                    // error carries NET_ERROR.
                    if (!NetworkUtil2.isNetworkAvailable(mView.getActivityContext())) {
                        e.onError(new Throwable(QrContract.Presenter.NET_ERROR));
                    } else {
                        SenderManager.getTvSportsSender().getUserCouponCount(new HttpSenderCallback<UserCouponCountBean>() {
                            @Override
                            public void onSuccess(UserCouponCountBean result) {
                                // A late answer after destroy is dropped, which keeps an
                                // undeliverable error away from RxJava 2's global handler.
                                if (!e.isDisposed()) {
                                    // A reply without a data part is treated as a failed request.
                                    if (result == null || result.getData() == null){
                                        e.onError(new Throwable(DATA_FAILED));
                                    } else {
                                        e.onNext(result);
                                    }
                                }
                            }

                            @Override
                            public void onFail(ErrorResponseModel error) {
                                if (!e.isDisposed()) {
                                    e.onError(new Throwable(DATA_FAILED));
                                }
                            }
                        }, "OTT-sports", mGetTicketSign, mUserName, "10");
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserCouponCountBean>() {
                        @Override
                        public void accept(UserCouponCountBean couponCountBean) throws Exception {
                            // onLoadTicketsEnd follows only a successful load; failures end in
                            // onNetError or onLoadDataFailed instead.
                            mView.onLoadTicketsSuccess(couponCountBean);
                            mView.onLoadTicketsEnd();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (throwable != null && mView != null) {
                                String msg = throwable.getMessage();
                                if (TextUtils.equals(msg, NET_ERROR)) {
                                    mView.onNetError();
                                } else {
                                    mView.onLoadDataFailed();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void useTickets() {
        if (mView != null) {
            // The consume request reuses the ticket-loading start callback.
            mView.onLoadTicketsStart();
            mDisposable = Observable.create(new ObservableOnSubscribe<ConsumeCouponBean>() {
                        @Override
                        public void subscribe(final ObservableEmitter<ConsumeCouponBean> e) throws Exception {
                            if (!NetworkUtil2.isNetworkAvailable(mView.getActivityContext())) {
                                e.onError(new Throwable(NET_ERROR));
                            } else {
                                // mFromChannel is URL-encoded and passed as a single parameter,
                                // next to the consume type, content id, sign, user and coupon
                                // number.
                                SenderManager.getTvSportsSender().consumeCoupon(new HttpSenderCallback<ConsumeCouponBean>() {
                                    @Override
                                    public void onSuccess(ConsumeCouponBean result) {
                                        if (!e.isDisposed()) {
                                            if (result == null ) {
                                                e.onError(new Throwable(DATA_FAILED));
                                            } else {
                                                e.onNext(result);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(ErrorResponseModel error) {
                                        // The base failure handling runs first, even when the
                                        // stream is already disposed.
                                        super.onFail(error);
                                        if (!e.isDisposed()) {
                                            e.onError(new Throwable(DATA_FAILED));
                                        }
                                    }
                                }, "atv", "OTT-sports", mConsumeContent, mConsumeContentId, mConsumeType, mUseTicketSign, mUserName, URLEncoder.encode(mFromChannel.toString()), mCouponNum);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ConsumeCouponBean>() {
                        @Override
                        public void accept(ConsumeCouponBean useResult) throws Exception {
                            // Nothing is shown without an activity context and a response.
                            if (mView.getActivityContext() != null && useResult != null) {
                                GoodsPayActivity goodsPayActivity = null;
                                Context context = mView.getActivityContext();
                                if (context instanceof GoodsPayActivity) {
                                    goodsPayActivity = ((GoodsPayActivity) context);
                                }
                                // When the context is the pay activity, it is removed from
                                // ActivityManager and given RESULT_OK, which its caller receives
                                // once that activity finishes; any other context only gets the
                                // toast.
                                if (useResult.isSuccess()) {
                                    TVSportsUtils.showErrorToast(context, "观赛券使用成功", 1);
                                    if (goodsPayActivity != null) {
                                        ActivityManager.removeActivity(goodsPayActivity);
                                        goodsPayActivity.setResult(Activity.RESULT_OK);
                                    }
                                } else {
                                    // A refused consume shows the message returned by the server.
                                    TVSportsUtils.showErrorToast(context, useResult.getRetMsg(), 1);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (throwable != null && mView != null) {
                                String msg = throwable.getMessage();
                                // Any error other than NET_ERROR shows a generic failure toast and
                                // then calls onLoadDataFailed.
                                if (TextUtils.equals(msg, NET_ERROR)) {
                                    mView.onNetError();
                                } else {
                                    TVSportsUtils.showErrorToast(mView.getActivityContext(), "观赛券使用失败", 1);
                                    mView.onLoadDataFailed();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void destroy() {
        // The null check makes destroy safe to call before any request or more than once.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
