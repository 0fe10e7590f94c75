/*
 * Bundles the price, recommendation, QR payment and ticket exchange requests for
 * SingleTclActivity, adapting each helper's callback to the small interfaces declared at the
 * bottom. Requests use the username and token from the user snapshot taken when the presenter is
 * built. RxJava work is registered in the CompositeDisposable supplied by the activity. One
 * QrPayPresenter serves both QR fetching and payment polling, so requestQrCode stops any running
 * poll first. The ticket cost stored from the last price reply is what exchangeTicket subtracts
 * from the locally saved ticket count.
 */
package com.zalnera.atv.usercenter.page.single.tcl;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.listener.PayUrlProvider;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;
import com.zalnera.atv.usercenter.presenter.QrPayPresenter;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;
import com.zalnera.atv.usercenter.presenter.TicketExchangePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SingleTclPresenter {
    /**
     * A single instance handles both the QR fetch and the polling, so stopPolling here ends the
     * poll that checkOrder started.
     */
    private QrPayPresenter repository;
    /**
     * Stays 1 until queryPrice replaces it with the property M value of the reply.
     */
    private int ticketCost = 1;
    /**
     * Shared snapshot whose ticketNum exchangeTicket changes and saves back.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
    private CompositeDisposable disposables;

    public SingleTclPresenter(CompositeDisposable disposables){
        this.disposables = disposables;
        this.repository = new QrPayPresenter(disposables);
    }

    /**
     * Builds a new SinglePricePresenter on the shared disposables for each call. It records the
     * ticket cost before forwarding, so a later exchange subtracts the right amount.
     */
    void queryPrice(String channelId, PriceCallback callback) {
        Log.d("SingleTclPresenter", "开始查询商品价格信息");
        new SinglePricePresenter(disposables).loadSinglePrice(userInfo.username, userInfo.token, channelId, new SinglePricePresenter.PriceCallback() {

            @Override
            public void onPriceInfo(SinglePricePresenter.PriceInfo priceInfo) {
                ticketCost = priceInfo.getPropertyMValue();
                callback.onPriceInfo(priceInfo);
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * Results are delivered on the Android main thread, so the callback can touch views. A null
     * body, a nonzero code, or a missing or empty vip list all map to onFailed, and so do stream
     * errors.
     */
    void queryRecommend(RecommendCallback callback) {
        Log.d("SingleTclPresenter", "开始查询查询底部的推荐影片");
        Disposable d = NetworkHelper.getInstance()
                .fetchUserCenterData()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(rootBean -> {
                    Log.d("SingleTclPresenter", "查询查询底部的推荐影片结果：" + new Gson().toJson(rootBean));
                    if (rootBean == null || rootBean.getCode() != 0 ||
                            rootBean.getData() == null ||
                            rootBean.getData().getVip() == null ||
                            rootBean.getData().getVip().size() == 0) {
                        callback.onFailed();
                    } else {
                        callback.onLoaded(toRecommendItems(rootBean.getData().getVip()));
                    }
                }, throwable -> {
                    Log.d("SingleTclPresenter", "查询底部推荐影片出错");
                    throwable.printStackTrace();
                    callback.onFailed();
                });

        disposables.add(d);
    }

    /**
     * The label rules depend on the vt code. With vt "21" and ep "24": status "24" gives "全24集",
     * "12" gives "更新至12集", a status longer than 4 characters is shown as-is, and an empty status
     * gives "全24集". With vt "3", pid "0" and a non-empty ep, the score plus "分" is shown only
     * while BaseApplication.scoreSwitch is on. Every other case leaves both labels empty.
     */
    private List<RecommendItem> toRecommendItems(List<HomeItemBean> vipItem) {
        List<RecommendItem> recommendItems = new ArrayList<>();
        for (HomeItemBean item : vipItem) {
            String vt = item.getDp_vt();
            String pid = item.getDp_pid();
            String ep = item.getDp_episode();
            String statusCon = item.getDp_epg_videoStatusContents();
            String score = "";
            String epTips = "";

            if ("3".equals(vt)) {
                if ("0".equals(pid) && !TextUtils.isEmpty(ep)) {
                    if(BaseApplication.scoreSwitch) {
                        String s = item.getDp_score() + "分";
                        score = s;
                    }
                }
            } else if ("21".equals(vt) && !TextUtils.isEmpty(ep) && !"0".equals(ep)) {
                //展示更新、全集逻辑
                if (ep.equals(statusCon)) {
                    epTips = "全" + ep + "集";
                } else if (!TextUtils.isEmpty(statusCon)) {
                    if (statusCon.length() > 4) {
                        epTips = statusCon;
                    } else {
                        epTips = "更新至" + statusCon + "集";
                    }
                } else {
                    epTips = "全" + ep + "集";
                }
            }
            RecommendItem recItem = new RecommendItem(
                    item.getDp_coverPic(),
                    item.getTitle(),
                    epTips,
                    score,
                    item.getIcon(),
                    item.getRedirect_addr(),
                    item.getCid());
            recommendItems.add(recItem);
        }
        return recommendItems;
    }

    /**
     * Stops polling first, so a poll for the previous order cannot close the screen after a new
     * code has replaced it.
     */
    void requestQrCode(String goodsNo, String fromLocation, String channelId, QrCodeCallback callback) {
        cancelRequests();

        Log.d("SingleTclPresenter", "开始请求二维码图片");
        String url = PayUrlProvider.getPayUrl(false);
        repository.fetchQrCode(goodsNo, fromLocation, channelId, url, userInfo.username, userInfo.token, new QrPayPresenter.QrCodeCallback() {
            @Override
            public void onQrCodeLoaded(String codeUrl, String order) {
                callback.onLoaded(codeUrl, order);
            }

            @Override
            public void onQrCodeFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Polls with an empty second argument. When the order is paid, polling is stopped before the
     * activity is told. A failed status is only forwarded as onRetry, and the next requestQrCode
     * stops the old poll.
     */
    void checkOrder(String order, PayResultCallback callback) {
        repository.startPolling(userInfo.username, "", order, new QrPayPresenter.PayStatusCallback() {
            @Override
            public void onPaid() {
                repository.stopPolling();
                callback.onPaid();
            }

            @Override
            public void onPayFailed() {
                callback.onRetry();
            }
        });
    }

    void cancelRequests() {
        repository.stopPolling();
    }

    /**
     * On success the local ticket count drops by ticketCost and is saved, so 3 tickets at cost 1
     * leave 2. On failure the server message is passed through unchanged.
     */
    void exchangeTicket(String channelId, TicketExchangeCallback callback) {
        new TicketExchangePresenter(disposables)
                .exchangeTicket(userInfo.username, userInfo.token, channelId, (success, message) -> {
                    if (success) {
                        userInfo.ticketNum = userInfo.ticketNum - ticketCost;
                        UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfo);
                        callback.onResult(true, "");
                    } else {
                        callback.onResult(false, message);
                    }
                });
    }


    interface PriceCallback {
        void onPriceInfo(SinglePricePresenter.PriceInfo priceInfo);

        void onError(String msg);
    }

    interface RecommendCallback {
        void onLoaded(List<RecommendItem> items);

        void onFailed();
    }

    interface QrCodeCallback {
        void onLoaded(String qrUrl, String qrOrder);

        void onFailed();
    }

    /**
     * onRetry reports a failed payment status from the poller. The activity answers it by
     * requesting a new QR code.
     */
    interface PayResultCallback {
        void onPaid();

        void onRetry();
    }

    interface TicketExchangeCallback {
        void onResult(boolean success, String message);
    }
}
