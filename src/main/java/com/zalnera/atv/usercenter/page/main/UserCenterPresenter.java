/*
 * Presenter for the user-center page. It gathers favorites, watch history, subscriptions, VIP
 * backgrounds and the server's user-center sections, trims each to what the page shows, and pushes
 * the results into a UserCenterView. Data comes from local databases, sync managers, NetworkHelper
 * requests, a cached JSON copy, EventBus events and a broadcast receiver, and most paths end in a
 * view callback. The constructor registers this presenter with UserInfoManager, EventBus and the
 * Context's receivers, and release undoes each of those and clears the sync listeners, so every
 * instance needs both calls. Several getters hand out lists that the presenter later clears and
 * refills in place.
 */
package com.zalnera.atv.usercenter.page.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.subscribe.SubscribeListReturnItem;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.UserCenterDataListBean;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.event.ConfigHolder;
import com.zalnera.atv.common.event.DeviceHolder;
import com.zalnera.atv.common.event.Priority2;
import com.zalnera.atv.common.event.ProfileHolder;
import com.zalnera.atv.common.event.UserHolder;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.db.StoreChannelDb;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.listener.PageResult;
import com.zalnera.atv.usercenter.sync.FavoriteSyncManager;
import com.zalnera.atv.usercenter.sync.HistorySyncManager;
import com.zalnera.atv.usercenter.sync.RightListener;
import com.zalnera.atv.usercenter.util.DateUtils2;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterPresenter implements IUserCenterPresenter, UserInfoChangeListener {
    /**
     * The getters hand these lists to the page by reference, and some are cleared and refilled in
     * place, so a caller holding one sees later updates.
     */
    private List<HomeItemBean> placeholderItems = new ArrayList<>();
    private List<HistoryChannelBean> historyChannels = new ArrayList<>();
    private List<StoreChannelBean> favoriteChannels = new ArrayList<>();
    private List<PageResult> subscribeGroups = new ArrayList<>();
    private List<HomeItemBean> viewTicketItems = new ArrayList<>();
    private List<HomeItemBean> vipItems = new ArrayList<>();
    /**
     * Copy of the last non-null upcoming list seen by applyData, kept so onUpCommingChangeEvent
     * can show it again without a fetch.
     */
    private List<HomeItemBean> upcomingItems = new ArrayList<>();
    private List<Topic> subjects  = new ArrayList<>();
    // vip背景图资源
    private List<SVIPImgResponse.AllVipBgBean> vipBackgrounds = new ArrayList<>();
    // 其他背景图资源
    private List<SVIPImgResponse.AllVipBgBean> otherBackgrounds = new ArrayList<>();
    private UserCenterView view;
    private Context context;
    /**
     * Each registration made here lasts until release, so an instance that is never released keeps
     * getting user, EventBus and broadcast callbacks and stays referenced by them.
     */
    public UserCenterPresenter(Context context, UserCenterView view) {
        this.view = view;
        this.context = context;
        //订阅 用户信息变化通知，退出登录时通知页面
        IUserCenterService userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoManager.getInstance().addListener(this);
        EventBus.getDefault().register(this);
        // The receiver is assigned to the field before it is registered, so release has the same
        // instance to unregister.
        receiver = new UserCenterReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.zalnera.atv.usercenter.SPORT_CANCEL_SUBSCRIBE");
        context.registerReceiver(receiver,filter);

    }
    @Override
    public void release() {
        // Clearing the listeners means a pull still running after release has no listener from
        // this presenter to call back into.
        HistorySyncManager.getInstance(context).setListener(null);
        FavoriteSyncManager.getInstance(context).setListener(null);
        UserInfoManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        if(receiver != null)
            context.unregisterReceiver(receiver);
    }
    @Override
    public List<StoreChannelBean> getFavoriteChannels() {
        return favoriteChannels;
    }

    @Override
    public List<SVIPImgResponse.AllVipBgBean> getVipBackgrounds() {
        return vipBackgrounds;
    }
    /**
     * Reads the not-deleted favorites and caps them at six. With more than six, the sixth kept
     * entry gets vid -1 as a marker in place of its own id. Example: 9 favorites give entries 1 to
     * 5 unchanged plus entry 6 with vid -1, exactly 6 pass through as they are, and a null or
     * empty result reaches the view unchanged.
     */
    private void loadFavorites(){
        List<StoreChannelBean> channel = StoreChannelDb.getInstance(this.context).getNotDeletedChannels();
        if (channel != null && channel.size() > 0) {
            if(channel.size() > 6) {
                // subList is a view over the list the database returned, and setting vid changes
                // that shared bean.
                channel = channel.subList(0, 6);
                channel.get(5).vid = -1;
            }
        }
        view.showFavorites(channel);
    }
    /**
     * Applies the same six-entry cap to watch history: past six entries, the sixth gets channelid
     * -1.
     */
    private void loadHistory(){
        List<HistoryChannelBean> channel = WatchHistoryDB.getInstance(this.context).getAllHistory();
        if (channel != null && channel.size() > 0) {
            if(channel.size() > 6) {
                channel = channel.subList(0, 6);
                channel.get(5).channelid = -1;
            }
        }
        view.showHistory(channel);
    }


    // 刷新收藏列表
    @Override
    public void refreshFavorites() {
       syncFavorites();
    }
    /**
     * The listener is set before the pull starts. Both outcomes reload favorites from the local
     * database, so the page still shows local data when the server pull fails.
     */
    private void syncFavorites(){
        FavoriteSyncManager.getInstance(context).setListener(new RightListener() {
            @Override
            public void onComplete() {

                LogUtil.debug("syn favorite success....");
                loadFavorites();
            }
            @Override
            public void onError() {

                loadFavorites();
            }
        });
        FavoriteSyncManager.getInstance(context).pullFromServer();
    }
    UserCenterReceiver receiver ;
    //用户中心收到的添加或取消订阅广播
    public class UserCenterReceiver extends android.content.BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.info(TAG, "onReceive: action=" + action);
            if ("com.zalnera.atv.usercenter.SPORT_CANCEL_SUBSCRIBE".equals(action)){

                String id = intent.getStringExtra("id");
                boolean subscribe = intent.getBooleanExtra("subscribe",false);

                LogUtil.info(TAG, "onReceive: id=" + id + " subscribe=" + subscribe);
                view.onSubscribeCancelled(!subscribe,id);

            }
        }
    }
    private static final String TAG = "UserCenterPresenter";
    @Override
    public void fetchVipBackgrounds() {

        // Commercial channels skip the request, leaving both background lists as they were.
        if (VipRightsUtils.isCommercialChannel()) return;

        NetworkHelper.getInstance().fetchSvipImg().subscribe(new Consumer<RootBean<SVIPImgResponse>>() {
            @Override
            public void accept(RootBean<SVIPImgResponse> response) {
                response.getCode();
                List<SVIPImgResponse.AllVipBgBean> all_vip_bg = response.getData().getAllVipBg();
                // A null background list leaves both lists and the view untouched. Otherwise both
                // lists are cleared first, so repeated fetches do not stack entries.
                if (all_vip_bg!=null){
                    vipBackgrounds.clear();
                    otherBackgrounds.clear();
                    for (int i = 0; i < all_vip_bg.size(); i++) {
                        SVIPImgResponse.AllVipBgBean bean = all_vip_bg.get(i);
                        String bg_img_type = bean.getBg_img_type();
                        // index only picks a category. Types 1 and 4 always go to vipBackgrounds,
                        // type 2 only when isChannel150143 holds, and type 3 only when
                        // isOutsideGroupOne holds. A type 2 or 3 that fails its check is dropped,
                        // and any other type string goes to otherBackgrounds.
                        int index = -1;
                        switch (bg_img_type) {
                            case "1":
                                index = 0;
                                break;
                            case "3":
                                index = 3;
                                break;
                            case "2":
                                index = 2;
                                break;
                            case "4":
                                index = 1;
                                break;
                        }
                        if (index == 0 || index == 1){
                            vipBackgrounds.add(bean);
                        } else if (index == 2){
                            if (ChannelUtils2.isChannel150143()){
                                vipBackgrounds.add(bean);
                            }
                        } else if (index == 3){
                            if (ChannelUtils2.isOutsideGroupOne()){
                                //外部分组1使用
                                vipBackgrounds.add(bean);
                            }
                        } else {
                            otherBackgrounds.add(bean);
                        }
                    }
                    // Each callback fires only when its list ended up non-empty, so a response
                    // holding only dropped types notifies nothing.
                    if (vipBackgrounds.size() > 0) view.onVipBackgroundsLoaded();
                    if (otherBackgrounds.size() > 0) view.onOtherBackgroundsLoaded();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }


    @Override
    public void syncVipData() {
        // Pulls history from the server and posts Priority2 on success or error. This presenter
        // receives that event in onHistoryChangeEvent and runs loadHistory, so the history row is
        // reloaded from the local database either way.
        HistorySyncManager.getInstance(context).setListener(new RightListener() {
            @Override
            public void onComplete() {
                EventBus.getDefault().post(new Priority2());
            }
            @Override
            public void onError() {
                EventBus.getDefault().post(new Priority2());
            }
        });
        HistorySyncManager.getInstance(context).pullFromServer();


    }
    @Override
    public List getSubscribeGroups() {
        return subscribeGroups;
    }

    @Override
    public List<HomeItemBean> getViewTicketItems() {
        return viewTicketItems;
    }

    @Override
    public List<HistoryChannelBean> getHistoryChannels() {
        return historyChannels;
    }

    /**
     * Empties the local favorite list before delegating, so getFavoriteChannels returns nothing
     * once logout starts.
     */
    @Override
    public void logout() {
        LogUtil.debug("UserCenterPresenter", "logout...");
        favoriteChannels.clear();
        UserInfoManager.getInstance().logout(context);
    }

    @Override
    public List<HomeItemBean> getVipItems() {
        return vipItems;
    }

    @Override
    public void fetchUserCenterData() {
        // Only code 0 is handled; other codes are ignored, and failures are only printed. Good
        // data is saved as JSON through DateUtils2 before applyData runs, which lets
        // loadCachedData replay the same payload later.
        NetworkHelper.getInstance().fetchUserCenterData().subscribe(new Consumer<RootBean<UserCenterDataListBean>>() {
            @Override
            public void accept(RootBean<UserCenterDataListBean> response) {
                int code = response.getCode();
                if(code == 0){
                    UserCenterDataListBean bean = response.getData();
                    if(bean != null) {
                        String body_str = new Gson().toJson(bean);
                        DateUtils2.saveUserCenterData(body_str);
                        applyData(bean);

                    }else {
                        // A code-0 response without data is reported with its error code and URL,
                        // and the page is not updated.
                        ErrorReporter.reportErrorMessage(response.getUomErrorCode(),response.getErrorURL(),"数据为空");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Rebuilds subscribeGroups once SubscribeManager answers. Group page 0 holds the subscriptions
     * stored in SubscribeDB, and page 1 holds upcoming sports games when the outside-group-one
     * check passes.
     */
    public void loadSubscribes() {

        // Cleared up front so readers see no stale groups while the request is pending, and
        // cleared again in the callback so each rebuild starts from empty.
        subscribeGroups.clear();

        SubscribeManager.getInstance().fetchSubscribeList(new SubscribeManager.SubscribeListCallback() {
            @Override
            public void onSubscribeListLoaded(List<SubscribeListReturnItem> datas) {
                subscribeGroups.clear();
                List itemBeans = SubscribeDB.getInstance(context).getAll();
                if (itemBeans != null && itemBeans.size() > 0){
                    PageResult pageResult = new PageResult();
                    pageResult.page = 0 ;
                    pageResult.items = itemBeans;
                    subscribeGroups.add(pageResult);
                }

                //加载外部跳转体育分组数据
                if (ChannelUtils2.isOutsideGroupOne()){
                    ISportsService sportServer = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ISportsService.class);

                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day.
                    List list = sportServer.getGamesAfter(24 * 60 * 60 * 1000);

                    if (list != null && list.size() > 0){
                        Log.e(TAG, "game size= " + list.size());
                        // When SubscribeDB has no rows, this group sits at index 0 while its page
                        // is still 1, so readers should go by page rather than by position.
                        PageResult result = new PageResult();
                        result.page = 1;
                        result.items = list;
                        subscribeGroups.add(result);

                    }else {
                        Log.e(TAG, "game is null ");
                    }
                }

                view.onSubscribesLoaded();
            }
        });
    }
    /**
     * EventBus runs BACKGROUND handlers off the main thread, so these handlers and the view calls
     * they make never run on it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFavoriteChangeEvent(ConfigHolder holder){
        LogUtil.info(TAG, "onFavoriteChangeEvent: ");
        loadFavorites();
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFilter4kChangeEvent(DeviceHolder holder){
        LogUtil.info(TAG, "onFilter4kChangeEvent: ");
        fetchUserCenterData();
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHistoryChangeEvent(Priority2 holder){
        LogUtil.info(TAG, "onHistoryChangeEvent: ");
        loadHistory();
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSubscribeChangeEvent(ProfileHolder holder){
        LogUtil.info(TAG, "onSubscribeChangeEvent: ");
        loadSubscribes();
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpCommingChangeEvent(UserHolder holder){
        LogUtil.info(TAG, "onUpCommingChangeEvent: ");
        view.showUpcoming(upcomingItems);
    }

    @Override
    public List<SVIPImgResponse.AllVipBgBean> getOtherBackgrounds() {
        return otherBackgrounds;
    }

    @Override
    public List<Topic> getSubject() {
        return subjects;
    }

    /**
     * Clears and refills the same list with six blank HomeItemBean entries on every call, so a
     * list obtained earlier is replaced in place rather than grown.
     */
    @Override
    public List<HomeItemBean> getPlaceholderItems() {
        placeholderItems.clear();
        for (int i = 0; i < 6; i++) {
            placeholderItems.add(new HomeItemBean());
        }
        return placeholderItems;

    }

    /**
     * Replays the JSON saved by fetchUserCenterData. An empty or missing string does nothing, and
     * a parsed bean goes through applyData like fresh data.
     */
    @Override
    public void loadCachedData() {
        String result = DateUtils2.getUserCenterData();
        if(!TextUtils.isEmpty(result)) {
            UserCenterDataListBean bean = new Gson().fromJson(result, UserCenterDataListBean.class);
            if (bean != null) {
                applyData(bean);
            }
        }
    }

    /**
     * Shared by fresh and cached data: it cuts each section to six entries and rewrites or appends
     * a trailing entry for two of them, then hands all four sections to the view.
     */
    private void applyData(UserCenterDataListBean bean){
        List<HomeItemBean> upcoming = bean.getUpcoming();
        List<HomeItemBean> viewticket = bean.getViewticket();
        List<HomeItemBean> vip = bean.getVip();
        List<Topic> topic = bean.getTopic();

        // With more than six VIP items, six are kept and the sixth is rewritten to cid -1 with a
        // redirect built by buildHistoryUri(0); exactly six stay as they are. Example: 10 items
        // give 5 real ones plus the rewritten sixth.
        if (vip != null && vip.size() > 6) {
            vip = vip.subList(0, 6);
            vip.get(5).setCid(-1);
            vip.get(5).setRedirect_addr(UserCenterUtil.buildHistoryUri(0));
        }
        // Upcoming and topic lists are only cut to six, with no extra entry.
        if (upcoming != null && upcoming.size() > 6) {
            upcoming = upcoming.subList(0, 6);
        }

        // At least one ticket always gains a trailing entry with cid -1 and a buildHistoryUri(6)
        // redirect. Example: 8 or 6 tickets become 5 plus the entry, and 3 become 4 entries in
        // all. The entry is added to the bean's own list, through the subList view when cut, and a
        // null or empty list gets no entry.
        if (viewticket != null && viewticket.size() > 0) {
            if(viewticket.size() >= 6)
                viewticket = viewticket.subList(0, 5);
            HomeItemBean item = new HomeItemBean();
            item.setCid(-1);
            item.setRedirect_addr(UserCenterUtil.buildHistoryUri(6));
            viewticket.add(item);
        }

        if (topic != null && topic.size() > 6) {
            topic = topic.subList(0, 6);
        }

        view.showVipItems(vip);
        view.showViewTickets(viewticket);
        view.showUpcoming(upcoming);

        // upcomingItems is replaced only when upcoming is non-null, so a response without it keeps
        // the previous copy.
        if (upcoming != null){
            upcomingItems.clear();
            upcomingItems.addAll(upcoming);
        }

        view.showTopics(topic);
    }

    @Override
    public void onUserInfoChanged(UserInfoBean userInfoBean) {
        // A null bean counts as logged out. refreshUserState runs in every case, after
        // showLoggedOut when that applies.
        if(null == userInfoBean || !userInfoBean.isLogined){
            view.showLoggedOut();
        }
        view.refreshUserState();
    }
}
