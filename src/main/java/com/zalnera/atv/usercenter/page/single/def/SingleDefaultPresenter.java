/*
 * Fetches the single-video price, the recommendation row, ticket exchange, ticket spending and
 * third-party orders for one channel, handing every result to a small callback interface defined
 * next to the method that uses it. The user info is read once when the presenter is built and is
 * shared by all requests; ticketCost is also shared, set by queryPrice and read by consumeTicket,
 * so price should load before a ticket is spent. Every RxJava subscription, whether made here or
 * by a helper presenter, is added to the CompositeDisposable the caller passes in, so disposing
 * that container cancels the work.
 */
package com.zalnera.atv.usercenter.page.single.def;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;
import com.zalnera.atv.usercenter.presenter.QrPayPresenter;
import com.zalnera.atv.usercenter.presenter.SinglePricePresenter;
import com.zalnera.atv.usercenter.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.presenter.TicketExchangePresenter;
import com.zalnera.atv.usercenter.page.svip.def.SvipVideoPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the price and the recommendations for a single video and handles ticket exchange and ordering.
 */
class SingleDefaultPresenter {
    private static final String TAG = "SingleDefaultPresenter";
    
    /**
     * Tickets one exchange costs; it stays 1 until queryPrice replaces it with the value from the
     * price response, so consumeTicket called first subtracts 1.
     */
    private int ticketCost = 1;
    private CompositeDisposable disposables;
    private QrPayPresenter ticketRequest;
    /**
     * Read once when the presenter is created, so every request uses this object's username and
     * token and consumeTicket edits and saves this same object.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();

    /**
     * The caller owns the disposables; the QrPayPresenter built here shares them and is kept so
     * cancelRequests can stop its polling.
     */
    SingleDefaultPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
        this.ticketRequest = new QrPayPresenter(disposables);
    }

    interface DefaultPriceCallback {
        void onPriceLoaded(SinglePricePresenter.PriceInfo priceInfo);
        void onError(String msg);
    }

    /**
     * A new SinglePricePresenter per call loads the price; on success ticketCost is updated before
     * the caller hears of the result, so the caller can spend a ticket straight away.
     */
    void queryPrice(String channelId, DefaultPriceCallback callback) {
        Log.d(TAG, "开始查询商品价格信息");
        SinglePricePresenter pricePresenter = new SinglePricePresenter(disposables);
        pricePresenter.loadSinglePrice(
            userInfo.username,
            userInfo.token,
            channelId,
            new SinglePricePresenter.PriceCallback() {
                @Override
                public void onPriceInfo(SinglePricePresenter.PriceInfo priceInfo) {
                    // Stored so a later consumeTicket subtracts the ticket count this video really
                    // needs.
                    ticketCost = priceInfo.getPropertyMValue();
                    callback.onPriceLoaded(priceInfo);
                }
                
                @Override
                public void onError(String msg) {
                    callback.onError(msg);
                }
            }
        );
    }

    interface DefaultRecommendCallback {
        void onLoaded(List<RecommendItem> items);
        void onEmpty();
    }

    /**
     * Results are moved to the main thread before the callback runs, so the callback may touch
     * views; a stream error also ends in onEmpty, so the caller sees failure and an empty list the
     * same way.
     */
    void loadRecommendations(DefaultRecommendCallback callback) {
        Log.d(TAG, "开始查询查询底部的推荐影片");
        Disposable subscription = NetworkHelper.getInstance()
            .fetchUserCenterData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                Log.d(TAG, "查询查询底部的推荐影片结果：" + new Gson().toJson(response));
                // A null response, a non-zero code, or missing or empty vip data all count as
                // nothing to show.
                if (response == null || response.getCode() != 0 || response.getData() == null
                    || response.getData().getVip() == null || response.getData().getVip().size() == 0) {
                    callback.onEmpty();
                    return;
                }
                
                List<RecommendItem> recommendItems = toRecommendItems(response.getData().getVip());
                callback.onLoaded(recommendItems);
            }, e -> {
                Log.d(TAG, "查询底部推荐影片出错");
                e.printStackTrace();
                callback.onEmpty();
            });
        // Added to the shared container so that disposing it drops a response that arrives after
        // the screen has gone.
        disposables.add(subscription);
    }

    /**
     * Maps each item to a RecommendItem in the same order, building two labels: a score text and
     * an episode text. For example, dp_vt "21", dp_episode "30" and status "30" give "全30集"; with
     * status "12" it gives "更新至12集".
     */
    private List<RecommendItem> toRecommendItems(List<HomeItemBean> list) {
        ArrayList<RecommendItem> items = new ArrayList<>();
        for (HomeItemBean item : list) {
            String dp_pid = item.getDp_pid();
            String dp_vt = item.getDp_vt();
            String dp_episode = item.getDp_episode();
            String dp_epg_videoStatusContents = item.getDp_epg_videoStatusContents();
            // The score label is filled only when dp_vt is "3", dp_pid is "0", the episode is
            // non-empty and BaseApplication.scoreSwitch is on; score "8.5" becomes "8.5分", and any
            // other case gives an empty string.
            String score = ("3".equals(dp_vt) && "0".equals(dp_pid) && !TextUtils.isEmpty(dp_episode) && BaseApplication.scoreSwitch)
                ? item.getDp_score() + "分" : "";
            String type = "";
            // No episode label unless dp_vt is "21" and the episode value is non-empty and not
            // "0".
            if ("21".equals(dp_vt) && !TextUtils.isEmpty(dp_episode) && !"0".equals(dp_episode)) {
                if (dp_episode.equals(dp_epg_videoStatusContents) || TextUtils.isEmpty(dp_epg_videoStatusContents)) {
                    type = "全" + dp_episode + "集";
                } else {
                    // A status text longer than four characters is shown as it stands; a shorter
                    // one is read as an episode number and wrapped in "更新至…集".
                    if (dp_epg_videoStatusContents.length() > 4) {
                        type = type + dp_epg_videoStatusContents;
                    } else {
                        type = "更新至" + dp_epg_videoStatusContents + "集";
                    }
                }
            }
            items.add(new RecommendItem(
                    item.getDp_coverPic(),
                    item.getTitle(),
                    type,
                    score,
                    item.getIcon(),
                    item.getRedirect_addr(),
                    item.getCid()
            ));
        }
        return items;
    }

    interface DefaultExchangeCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Starts polling through the QrPayPresenter made in the constructor and maps paid or failed to
     * onSuccess or onFailure; polling goes on until a result arrives or cancelRequests is called.
     */
    void exchangeTicket(String channelId, DefaultExchangeCallback callback) {
        ticketRequest.startPolling(
            userInfo.username,
            userInfo.token,
            channelId,
            new QrPayPresenter.PayStatusCallback() {
                @Override
                public void onPaid() {
                    callback.onSuccess();
                }

                @Override
                public void onPayFailed() {
                    callback.onFailure();
                }
            }
        );
    }

    /**
     * Stops the polling begun by exchangeTicket; call it when the screen closes so no callback
     * reaches a finished screen.
     */
    void cancelRequests() {
        ticketRequest.stopPolling();
    }

    interface DefaultConsumeCallback {
        void onResult(boolean success, String message);
    }

    /**
     * Spends tickets on the server; only on success is the local ticket count lowered and saved,
     * and an empty message is passed on in that case.
     */
    void consumeTicket(String channelId, DefaultConsumeCallback callback) {
        TicketExchangePresenter priceExchanges = new TicketExchangePresenter(disposables);
        priceExchanges.exchangeTicket(
            userInfo.username,
            userInfo.token,
            channelId,
            (isSuccess, msg) -> {
                if (isSuccess) {
                    // Uses ticketCost from the last price load; with 5 tickets and a cost of 2,
                    // the saved count becomes 3.
                    userInfo.ticketNum -= ticketCost;
                    UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfo);
                    callback.onResult(true, "");
                } else {
                    callback.onResult(false, msg);
                }
            }
        );
    }

    /**
     * Asks ThirdPayPresenter to create an order for the given resource and forwards its success
     * flag, content and message to the listener unchanged.
     */
    public void purchaseVideo(
            String order_name,
            String resBsId,
            String lId,
            boolean needAuth,
            SvipVideoPresenter.OnOrderCreatedListener listener
    ) {
        // Sent as a ready-made "packageName=<application id>" string rather than as a bare package
        // name.
        String packageName = "packageName=" + BaseApplication.sContext.getPackageName();
        final ThirdPayPresenter thirdPayPresenter = new ThirdPayPresenter(disposables);
        thirdPayPresenter.requestOrderWithRenewal(
                order_name,
                resBsId,
                lId,
                needAuth,
                userInfo.username,
                userInfo.token,
                packageName,
                (isSuccess, content, msg) -> listener.onCreated(isSuccess, content, msg)
        );
    }
}
