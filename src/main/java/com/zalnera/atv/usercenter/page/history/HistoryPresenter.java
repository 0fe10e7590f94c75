/*
 * Gathers the data for a user-center history page. Local watch history, stored channels and
 * subscriptions are read from databases synchronously. Prizes, VIP items, tickets and three kinds
 * of coupons come from network requests, and every one of their disposables goes into the shared
 * CompositeDisposable. loadData starts all of it: one chain runs user-center data, then the first
 * ticket page, then coupons when logged in, and a separate request loads prizes, all reporting
 * through one ResultCallback. Results are kept in fields and read back through the getters, while
 * paged ticket loading can also report to the HistoryView.
 */
package com.zalnera.atv.usercenter.page.history;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.ppms.PrizeItemBean;
import com.zalnera.atv.common.bean.ppms.PrizeRecordBean;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.bean.subscribe.SubscribeListReturnItem;
import com.zalnera.atv.common.bean.usercenter.CouponResponse;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.bean.usercenter.TicketListBean;
import com.zalnera.atv.common.bean.usercenter.UserCenterDataListBean;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.usercenter.db.StoreChannelDb;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter {

    /**
     * isFinished is true when a stage completed normally and false for an early or failed report;
     * loadData hands one instance to several chains, so it can fire more than once per load.
     */
    interface ResultCallback {
        void onResult(boolean isFinished);
    }

    private List<CouponResponse.DataBeanX.DataBean> couponList = new ArrayList<>();
    private List<CouponResponse.DataBeanX.DataBean> usedCouponList = new ArrayList<>();
    private List<CouponResponse.DataBeanX.DataBean> expiredCouponList = new ArrayList<>();
    /**
     * Both prize lists are swapped for new list objects on each prize load, unlike most other
     * lists here, which are refilled in place.
     */
    private List<PrizeItemBean> prizeItemList = new ArrayList<>();
    private List<PrizeItemBean> expirePrizeList = new ArrayList<>();

    /**
     * One-based page number for the next ticket request; loadTickets advances it on every call and
     * loadData resets it to 1.
     */
    private int pageIndex = 1;
    private CompositeDisposable disposables;
    private HistoryView view;

    private List<TicketListBean.TicketBean> tickets = new ArrayList<>();
    /**
     * Read once when the presenter is built; the login check in loadData and every coupon request
     * use this reference.
     */
    private UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
    private List<HomeItemBean> vipItemList = new ArrayList<>();
    private List<HistoryChannelBean> mHistoryChannelList = new ArrayList<>();
    private List<StoreChannelBean> mStoreChannelList = new ArrayList<>();
    private List<SubscribeBean> subscribeTeams = new ArrayList<>();
    private List<GameItem> gameItemList = new ArrayList<>();
    /**
     * Looked up through ARouter in the constructor; loadGames returns early when it is null.
     */
    ISportsService sportsService;

    /**
     * Every request subscription made here is added to the given container, so disposing it
     * cancels pending work.
     */
    public HistoryPresenter(CompositeDisposable compositeDisposable, HistoryView ticketView) {
        this.disposables = compositeDisposable;
        this.view = ticketView;
        sportsService = ARouter.getInstance().navigation(ISportsService.class);
    }

    /**
     * Requests the prize record and splits its items by end time into active and expired lists;
     * the callback is called only when the record has no item list, so a successful load never
     * reports through it.
     */
    private void loadPrizes(ResultCallback callback) {
        disposables.add(NetworkHelper.getInstance()
                .fetchPrizeRecord(1, 999999)
                .compose(RxUtils.ioToMain())
                .onErrorResumeNext(throwable -> {
                    LogUtil.error("HistoryPresenter","updateMyPrizeList",throwable);
                    return Observable.just(new PrizeRecordBean());
                })
                .subscribe(prizeRecordBean -> {
                    LogUtil.debug("time6 :"+System.currentTimeMillis());
                    // Clearing also empties any list a caller got earlier from the getters,
                    // because the fields are replaced below rather than refilled.
                    prizeItemList.clear();
                    expirePrizeList.clear();
                    if (prizeRecordBean.getPrize_item() == null) {
                        callback.onResult(false);
                        return;
                    }


                    List<PrizeItemBean> prizeItemBeans = new ArrayList<>();
                    List<PrizeItemBean> expirePrizeBeans = new ArrayList<>();

                    for (PrizeItemBean prizeItemBean : prizeRecordBean.getPrize_item()) {
                        // Items without ext or without an end time are left out of both lists.
                        if (prizeItemBean == null) {
                            continue;
                        }
                        if (prizeItemBean.getExt() == null) {
                            continue;
                        }
                        if (prizeItemBean.getExt().getEnd_time() == null) {
                            continue;
                        }
                        // Example: an end time one second before now parses to a smaller
                        // millisecond value and goes to the expired list; an end time equal to now
                        // or later stays active.
                        if (DateUtils2.parseToMillis(prizeItemBean.getExt()
                                .getEnd_time(), "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()) {
                            expirePrizeBeans.add(prizeItemBean);
                        } else {
                            prizeItemBeans.add(prizeItemBean);
                        }
                    }



                    // New list objects replace the fields, so callers must call the getters again
                    // after a load to see the result.
                    prizeItemList = prizeItemBeans;
                    expirePrizeList = expirePrizeBeans;


                    LogUtil.debug("time7:"+System.currentTimeMillis());
                }));
    }

    /**
     * The callback first gets false synchronously after the history read, may get false from
     * loadPrizes, and later gets the outcome of the ticket or coupon chain.
     */
    public void loadData(ResultCallback callback) {
        LogUtil.debug("time:"+System.currentTimeMillis());
        loadHistoryChannels();
        callback.onResult(false);
        loadStoreChannels();
        loadSubscribes();
        // Each call fetches the subscription list again; its callback refreshes subscriptions and
        // games.
        registerSubscribeListener();
        loadPrizes(callback);
        LogUtil.debug("time4:"+System.currentTimeMillis());
        // Reset before the chained ticket load so page 1 is requested and old tickets do not mix
        // with the new ones.
        pageIndex = 1;
        tickets.clear();
        // The results of the user-center and ticket steps are ignored: tickets load whether or not
        // user-center data arrived, and coupons load whether or not tickets did. Logged-in users
        // end with the coupon chain's result, others with true.
        loadUserCenterData(s -> loadTickets(false, s1 -> {
            if (userInfoBean!=null && userInfoBean.isLogined) {
                loadAvailableCoupons(callback);
            } else {
                callback.onResult(true);
            }
        }));


    LogUtil.debug("time2:"+System.currentTimeMillis());

        LogUtil.debug("time3:"+System.currentTimeMillis());
    }

    /**
     * Getters return the live field lists, which later loads mutate or replace.
     */
    public List<SubscribeBean> getSubscribeTeams() {
        return subscribeTeams;
    }

    public List<GameItem> getGameItemList() {
        return gameItemList;
    }

    public List<TicketListBean.TicketBean> getTickets() {
        return tickets;
    }

    public List<PrizeItemBean> getExpirePrizeList() {
        return expirePrizeList;
    }

    public List<CouponResponse.DataBeanX.DataBean> getCouponList() {
        return couponList;
    }

    public List<CouponResponse.DataBeanX.DataBean> getUsedCouponList() {
        return usedCouponList;
    }

    public List<PrizeItemBean> getPrizeItemList() {
        return prizeItemList;
    }

    public List<HomeItemBean> getVipItemList() {
        return vipItemList;
    }

    /**
     * Synchronous database read on the calling thread; the list is refilled in place and left
     * empty when the query returns null.
     */
    public void loadStoreChannels() {
        ArrayList<StoreChannelBean> storeChannelBeans = StoreChannelDb.getInstance(BaseApplication.sContext).getNotDeletedChannels();
        mStoreChannelList.clear();
        if (storeChannelBeans != null) {
            mStoreChannelList.addAll(storeChannelBeans);
        }
    }

    /**
     * Same refill-in-place pattern as loadStoreChannels, reading the watch history database.
     */
    public void loadHistoryChannels() {
        ArrayList<HistoryChannelBean> historyChannelBeans = WatchHistoryDB.getInstance(BaseApplication.sContext).getAllHistory();
        mHistoryChannelList.clear();
        if (historyChannelBeans != null) {
            mHistoryChannelList.addAll(historyChannelBeans);
        }
    }

    public void loadSubscribes() {
        ArrayList<SubscribeBean> subscribeBeans = SubscribeDB.getInstance(BaseApplication.sContext).getAll();
        subscribeTeams.clear();
        if (subscribeBeans != null) {
            subscribeTeams.addAll(subscribeBeans);
        }
    }

    /**
     * Keeps the same list instance; without a sports service the previous games stay unchanged.
     */
    public void loadGames() {
        if (sportsService == null) {
            return;
        }
        List<GameItem> subscribeChannels = sportsService.getGamesAfter(86400000); //24小时（毫秒）
        gameItemList.clear();
        if (subscribeChannels != null) {
            gameItemList.addAll(subscribeChannels);
        }
    }


    /**
     * Fetches the subscription list once per call; when it arrives, subscriptions are re-read from
     * the database and games are fetched again from the sports service.
     */
    public void registerSubscribeListener() {
        SubscribeManager.getInstance().fetchSubscribeList(new SubscribeManager.SubscribeListCallback() {
            @Override
            public void onSubscribeListLoaded(List<SubscribeListReturnItem> items) {
                loadSubscribes();
                loadGames();
            }
        });
    }

    /**
     * The result is delivered on the main thread. Any response, even one with a nonzero code,
     * reports true; only a stream error reports false.
     */
    private void loadUserCenterData(ResultCallback callback) {
        Disposable disposable = NetworkHelper.getInstance()
                .fetchUserCenterData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rootBean -> {
                            if (rootBean.getCode() == 0) {
                                UserCenterDataListBean userCenterDataListBean = rootBean.getData();
                                if (userCenterDataListBean != null) {
                                    saveVipItems(userCenterDataListBean);
                                }
                            }

                            callback.onResult(true);
                        }, throwable -> {
                            throwable.printStackTrace();
                            callback.onResult(false);
                        }
                );
        disposables.add(disposable);
    }

    /**
     * First of three chained coupon requests, which pass 1, then 3, then 5 as the last argument,
     * each stamping its entries with its own status text. An unsuccessful response ends the chain
     * with false, while a thrown error skips to the next request; only the last stage reports
     * true.
     */
    private void loadAvailableCoupons(ResultCallback callback) {
        Log.d("HistoryPresenter", "开始获取可用券");
        Disposable disposable = NetworkHelper
                .getInstance()
                .fetchCoupon(userInfoBean.username, userInfoBean.token, 1)
                .subscribe(couponResponse -> {
                    Log.d("HistoryPresenter", "获取可用券结果："+couponResponse);
                    if (couponResponse.isSuccess() && couponResponse.getData() != null) {
                        if (couponResponse.getData().getData() != null) {
                            // The list is cleared only when new data arrived, so a response
                            // without inner data keeps the previous entries.
                            couponList.clear();
                            for (CouponResponse.DataBeanX.DataBean dataBean : couponResponse.getData().getData()) {
                                dataBean.setStatus("可用券");
                                couponList.add(dataBean);
                            }
                        }
                        // Continues to the next request whenever the response succeeded, even if
                        // the inner list was null.
                        loadUsedCoupons(callback);
                    } else {
                        callback.onResult(false);
                    }
                }, throwable -> {
                    Log.d("HistoryPresenter", "获取可用券出错");
                    throwable.printStackTrace();
                    // An error here does not stop the chain; the used-coupon request still runs.
                    loadUsedCoupons(callback);
                });
        disposables.add(disposable);

    }

    /**
     * Same pattern as the first coupon step, passing 3 as the last argument.
     */
    private void loadUsedCoupons(ResultCallback callback) {
        LogUtil.debug("time:"+System.currentTimeMillis());
        Log.d("HistoryPresenter", "开始获取已用券");
        Disposable disposable2 = NetworkHelper.getInstance()
                .fetchCoupon(userInfoBean.username, userInfoBean.token, 3)
                .subscribe(couponResponse -> {
                    Log.d("HistoryPresenter", "获取已用券结果："+couponResponse);

                    if (couponResponse.isSuccess() && couponResponse.getData() != null) {

                        if (couponResponse.getData().getData() != null) {
                            usedCouponList.clear();
                            for (CouponResponse.DataBeanX.DataBean dataBean : couponResponse.getData().getData()) {
                                dataBean.setStatus("已使用");
                                usedCouponList.add(dataBean);
                            }
                        }

                        loadExpiredCoupons(callback);
                    } else {
                        callback.onResult(false);
                    }
                }, throwable -> {
                    Log.d("HistoryPresenter", "获取已用券出错");
                    throwable.printStackTrace();
                    loadExpiredCoupons(callback);
                });
        disposables.add(disposable2);
    }

    /**
     * Last step and the only place in the coupon chain that reports true.
     */
    private void loadExpiredCoupons(ResultCallback callback) {
        LogUtil.debug("time5:"+System.currentTimeMillis());
        Log.d("HistoryPresenter", "开始获取过期券");
        Disposable disposable3 = NetworkHelper.getInstance()
                .fetchCoupon(userInfoBean.username, userInfoBean.token, 5)
                .subscribe(couponResponse -> {
                    Log.d("HistoryPresenter", "获取过期券结果："+couponResponse);
                    if (couponResponse.isSuccess() && couponResponse.getData() != null) {
                        if (couponResponse.getData().getData() != null) {
                            expiredCouponList.clear();
                            for (CouponResponse.DataBeanX.DataBean dataBean : couponResponse.getData().getData()) {
                                dataBean.setStatus("已失效");
                                expiredCouponList.add(dataBean);
                            }
                        }
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                }, throwable -> {
                    Log.d("HistoryPresenter", "获取过期券出错");
                    throwable.printStackTrace();
                    callback.onResult(false);
                });
        disposables.add(disposable3);
    }

    public List<HistoryChannelBean> getHistoryChannelList() {
        return mHistoryChannelList;
    }

    public List<CouponResponse.DataBeanX.DataBean> getExpiredCouponList() {
        return expiredCouponList;
    }

    public List<StoreChannelBean> getStoreChannelList() {
        return mStoreChannelList;
    }

    /**
     * A null vip list keeps the previous items instead of clearing them.
     */
    private void saveVipItems(UserCenterDataListBean userCenterDataListBean) {
        List<HomeItemBean> vipItems = userCenterDataListBean.getVip();
        if (vipItems != null) {
            vipItemList.clear();
            vipItemList.addAll(vipItems);
        }

    }

    /**
     * With show true, results and errors go to the view; otherwise they go to the callback.
     * Example: after loadData the first request sends "1" and pageIndex becomes 2, so the next
     * call sends "2".
     */
    public void loadTickets(boolean show, ResultCallback callback) {
        Disposable disposable = NetworkHelper.getInstance().fetchTicketList(String.valueOf(pageIndex))
                .subscribe(ticketListBean -> {
                    handleTickets(ticketListBean, show, callback);
                }, throwable -> {
                    throwable.printStackTrace();
                    if (show) {
                        view.showEmpty();
                        view.showError("网络异常！");
                    } else {
                        callback.onResult(false);
                    }
                });
        // Incremented as soon as the request is made, before any response arrives, so a failed
        // page is not requested again by the next call.
        pageIndex++;
        disposables.add(disposable);
    }

    /**
     * A null body, an error object and an empty list all count as no data; with show false each of
     * them reports false.
     */
    private void handleTickets(TicketListBean ticketListBean, boolean show, ResultCallback callback) {
        if (ticketListBean == null) {
            if (show) {
                view.showEmpty();
                view.showError("已无更多数据！");
            } else {
                callback.onResult(false);
            }
            return;
        }
        TicketListBean.Error error = ticketListBean.getError();
        if (error != null) {
            int code = error.getCode();
            String msg = error.getMessage();
            Log.e("HistoryPresenter", "getTickets:code= " + code + " message=" + msg);
            if (show) {
                view.showEmpty();
                view.showError(msg);
            } else {
                callback.onResult(false);
            }
            return;
        }
        List<TicketListBean.TicketBean> ticketBeanList = ticketListBean.getList();
        if (ticketBeanList == null || ticketBeanList.size() == 0) {
            if (show) {
                view.showEmpty();
                view.showError("已无更多数据！");
            } else {
                callback.onResult(false);
            }
        } else {
            // Pages accumulate in tickets, while the view is handed only the new page.
            tickets.addAll(ticketBeanList);
            if (show) {
                view.showTickets(ticketBeanList);
            } else {
                callback.onResult(true);
            }
        }
    }
}
