/*
 * Builds the user-center screen as one vertical grid of thirteen typed sections and keeps it
 * current through an IUserCenterPresenter. onCreate takes the section lists from the presenter,
 * wraps each in a UserCenterSection, hands them to MineItemAdapter and starts the presenter's
 * loads. The presenter reports back through the UserCenterView callbacks. Each callback refills a
 * shared list in place on the UI thread and redraws the matching adapter position. The loggingOut
 * flag, the selectedKeys set and statusReceiver carry the logout state, subscription changes and
 * local status broadcasts between the callbacks.
 */
package com.zalnera.atv.usercenter.page.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;
import com.zalnera.atv.common.analytics.action.UserCenterAction;
import com.zalnera.atv.common.event.ProfileHolder;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.usercenter.LayoutRes;
import com.zalnera.atv.usercenter.SynHistoryService;
import com.zalnera.atv.usercenter.page.main.adapter.MineItemAdapter;
import com.zalnera.atv.usercenter.page.main.holder.ItemTopHolderNew;
import com.zalnera.atv.usercenter.manager.LoginManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/usercenter/main_activity")
public class UserCenterActivity extends CommonBaseActivity implements UserCenterView {

    @BindView(R.id.rv_content)
    VerticalGridView rv_content;

    private MineItemAdapter adapter;
    /**
     * Sections in display order. A section's index in this list is the adapter position that the
     * callbacks notify.
     */
    private final List<UserCenterSection> items = new ArrayList<>();
    private IUserCenterPresenter presenter;
    /**
     * Channel ids collected by onSubscribeCancelled. onResume reads the set and then empties it.
     */
    private final Set<String> selectedKeys = new HashSet<>();
    /**
     * Each of these lists is the data of one section. It is also what the callbacks refill: they
     * clear it and copy into it without reassigning the field, so the section's items keeps
     * pointing at the list being refreshed.
     */
    private List<HomeItemBean> homeItems = null;
    private List<HistoryChannelBean> historyChannels = null;
    private List<StoreChannelBean> storeChannels = null;
    private List favoriteItems = null;
    private List<HomeItemBean> subscribedItems = null;
    private List<HomeItemBean> recordItems = null;
    private List<SVIPImgResponse.AllVipBgBean> products = null;
    private List<SVIPImgResponse.AllVipBgBean> vipBackgrounds = null;
    private List<Topic> topics = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.usercenter_activity_usercenter);
        // The presenter gets this activity as both its context and its view, so its results come
        // back through the callbacks below.
        presenter = new UserCenterPresenter(this, this);
        LoginManager.getInstance(this).autoLogin(true);
        // The pairings follow the code, not the names: homeItems feeds vipSection, subscribedItems
        // feeds viewTickets, storeChannels feeds subscriptionsSection and recordItems feeds
        // scopeSection.
        homeItems = presenter.getPlaceholderItems();
        subscribedItems = presenter.getViewTicketItems();
        storeChannels = presenter.getFavoriteChannels();
        historyChannels = presenter.getHistoryChannels();
        favoriteItems = presenter.getSubscribeGroups();
        recordItems = presenter.getVipItems();
        topics = presenter.getSubject();
        products = presenter.getVipBackgrounds();
        vipBackgrounds = presenter.getOtherBackgrounds();
        // The sections of types 0, 9 and 14, and the final type 8, get no items list here.
        UserCenterSection pickerSection = new UserCenterSection();
        pickerSection.type = 0;
        UserCenterSection locationBar = new UserCenterSection();
        locationBar.type = 9;
        UserCenterSection descSection = new UserCenterSection();
        descSection.type = 14;
        // This local section shadows the products field, so this.products is needed to reach the
        // list.
        UserCenterSection products = new UserCenterSection();
        products.type = 12;
        products.items = this.products;
        UserCenterSection backgrounds = new UserCenterSection();
        backgrounds.type = 13;
        backgrounds.items = this.vipBackgrounds;
        UserCenterSection historySection = new UserCenterSection();
        historySection.type = 5;
        historySection.items = historyChannels;
        UserCenterSection scopeSection = new UserCenterSection();
        scopeSection.type = 1;
        scopeSection.items = recordItems;
        UserCenterSection subscriptionsSection = new UserCenterSection();
        subscriptionsSection.type = 4;
        subscriptionsSection.items = storeChannels;
        UserCenterSection favoriteGroupsSection = new UserCenterSection();
        favoriteGroupsSection.type = 10;
        favoriteGroupsSection.items = favoriteItems;
        UserCenterSection viewTickets = new UserCenterSection();
        viewTickets.type = 7;
        viewTickets.items = subscribedItems;
        UserCenterSection vipSection = new UserCenterSection();
        vipSection.type = 6;
        vipSection.items = homeItems;
        UserCenterSection topicsSection = new UserCenterSection();
        topicsSection.type = 2;
        topicsSection.items = topics;
        UserCenterSection messages = new UserCenterSection();
        messages.type = 8;
        // The order of items sets each section's adapter position: products is 2, backgrounds 3,
        // vipSection 4, historySection 5, descSection 6 and the later ones 7 to 12. The
        // notifyItemChanged indices in the callbacks below are tied to these positions, so adding
        // or moving a section shifts them.
        items.add(pickerSection);
        items.add(locationBar);
        items.add(products);
        items.add(backgrounds);
        items.add(vipSection);
        items.add(historySection);
        items.add(descSection);
        items.add(subscriptionsSection);
        items.add(favoriteGroupsSection);
        items.add(viewTickets);
        items.add(scopeSection);
        items.add(topicsSection);
        items.add(messages);
        adapter = new MineItemAdapter(this, items);
        rv_content.setAdapter(adapter);
        // With thirteen sections, up to twelve rows that scroll off screen keep their views in the
        // cache.
        rv_content.setItemViewCacheSize(12);
        rv_content.setHasFixedSize(true);
        rv_content.setNestedScrollingEnabled(false);
        // The adapter's three actions map, in order, to logout, going back to row 0 and opening
        // the search page.
        adapter.setActionListener(new MineItemAdapter.MineItemActionListener() {
            @Override
            public void onPrimaryAction() {
                logout();
            }

            @Override
            public void onSecondaryAction() {
                scrollToTop();
            }

            @Override
            public void onTertiaryAction() {
                openSearch();
            }
        });
        // Cached data is requested first and the network fetches after it; their results arrive
        // later through the callbacks.
        presenter.loadCachedData();
        presenter.fetchUserCenterData();
        presenter.fetchVipBackgrounds();
        startService(new Intent(this, SynHistoryService.class));
        EventBus.getDefault().post(new ProfileHolder());
        // Only logs focus moves that have a new target.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (newFocus != null) {
                    LogUtil.debug("UserCenterActivity", "onGlobalFocusChanged " + oldFocus + ", " + newFocus);
                }
            }
        });
        // Listens for the app-local ACTION_UPDATE_STATUS broadcast; onDestroy unregisters the same
        // receiver object.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("ACTION_UPDATE_STATUS"));
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        LogUtil.error("UserCenterActivity", "onNetworkConnected.......");
        // After connectivity returns, the user data, favorites and VIP data are requested again,
        // and the same callbacks apply the results.
        presenter.fetchUserCenterData();
        presenter.refreshFavorites();
        presenter.syncVipData();
    }

    @Override
    public void onBackPressed() {
        // A back press on any other row returns the selection to row 0. Only a back press on row 0
        // leaves the page.
        int pos = rv_content.getSelectedPosition();
        LogUtil.error("UserCenterActivity", "selectedPosition=" + pos);
        if (pos != 0) {
            scrollToTop();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserCenterAction.clickUserCenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserCenterAction.reportUserCenter(this);

        // selectedKeys collects subscription changes from onSubscribeCancelled. If any were made,
        // a new ProfileHolder is handed to EventBus.getDefault().post once. The set is then emptied so the
        // next resume does not repeat it.
        if (selectedKeys.size() > 0) {
            selectedKeys.clear();
            ProfileHolder r = new ProfileHolder();
            EventBus.getDefault().post(r);
        }
        // The adapter and its top holder can both be null here, so both are checked before
        // resetUpdateText.
        if (adapter != null && adapter.getTopHolder() != null) {
            adapter.getTopHolder().resetUpdateText();
        }
    }

    @Override
    public void showLoggedOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollToTop();
            }
        });
    }

    @Override
    public void showVipItems(final List<HomeItemBean> homeItems) {
        // Presenter callbacks may arrive on another thread, so the list change and the redraw are
        // posted to the UI thread together.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is emptied before copying, so a null or empty result leaves vipSection
                // with no items; position 4 is then redrawn.
                UserCenterActivity.this.homeItems.clear();
                if (null != homeItems && homeItems.size() > 0) {
                    UserCenterActivity.this.homeItems.addAll(homeItems);
                }
                adapter.notifyItemChanged(4);
            }
        });
    }

    @Override
    public void showFavorites(final List<StoreChannelBean> startShelfBeans) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result empties the section. If it ends up empty while another activity is
                // in front, the grid is scrolled back to row 0.
                storeChannels.clear();
                if (null != startShelfBeans) {
                    storeChannels.addAll(startShelfBeans);
                }
                adapter.notifyItemChanged(7);
                if (storeChannels.size() == 0) {
                    boolean flag = AppUtils.isTopActivity(UserCenterActivity.this, UserCenterActivity.class.getName());
                    LogUtil.error("UserCenterActivity", "run: flag=" + flag);
                    if (!flag) {
                        if (rv_content != null) {
                            rv_content.smoothScrollToPosition(0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void refreshUserState() {
        Log.e("UserCenterActivity", "updateLoginState: ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The top holder is told whether this refresh follows a logout. loggingOut is then
                // reset after positions 4, 7 and 12 are redrawn. For example, logout sets it to
                // true, the next refresh passes true, and every later refresh passes false until
                // logout runs again.
                ItemTopHolderNew topHolder = adapter.getTopHolder();
                if (null != topHolder) {
                    topHolder.refreshUserInfo(loggingOut);
                }
                adapter.notifyItemChanged(4);
                adapter.notifyItemChanged(7);
                adapter.notifyItemChanged(12);
                loggingOut = false;
            }
        });
    }

    public void scrollToTop() {
        rv_content.setSelectedPosition(0);
    }

    /**
     * Set by logout and read, then reset, by refreshUserState on the UI thread.
     */
    boolean loggingOut = false;

    public void logout() {
        // The flag is set before presenter.logout, so a refresh that follows already sees it. The
        // static long connection is then disconnected and set to null.
        loggingOut = true;
        presenter.logout();
        if (BaseApplication.longConnect != null) {
            BaseApplication.longConnect.disconnect();
            BaseApplication.longConnect = null;
        }
        LoginManager.getInstance(this).setNotify(false);
    }

    public void openSearch() {
        ARouter.getInstance().build("/search/search_activity").navigation(this);
    }

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while the activity is finishing, or before the adapter and
            // its top holder exist. Otherwise the top holder handles them.
            if (isFinishing())
                return;
            if (adapter == null)
                return;
            if (adapter.getTopHolder() == null)
                return;
            adapter.getTopHolder().handleUpdateBroadcast(context, intent);
        }
    };

    @Override
    public void showViewTickets(final List<HomeItemBean> eventPackages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same clear-then-copy rule as the other list callbacks; the viewTickets section
                // sits at position 9.
                subscribedItems.clear();
                if (null != eventPackages && eventPackages.size() > 0) {
                    subscribedItems.addAll(eventPackages);
                }
                adapter.notifyItemChanged(9);
            }
        });
    }

    @Override
    public void showUpcoming(final List<HomeItemBean> upcomingEvents) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // recordItems backs scopeSection, which sits at position 10.
                recordItems.clear();
                if (null != upcomingEvents && upcomingEvents.size() > 0) {
                    recordItems.addAll(upcomingEvents);
                }
                adapter.notifyItemChanged(10);
            }
        });
    }

    @Override
    public void showTopics(final List<Topic> topics) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // UserCenterActivity.this is needed here because the parameter topics shadows the
                // field; topicsSection sits at position 11.
                UserCenterActivity.this.topics.clear();
                if (null != topics && topics.size() > 0) {
                    UserCenterActivity.this.topics.addAll(topics);
                }
                adapter.notifyItemChanged(11);
            }
        });
    }

    @Override
    public void showHistory(final List<HistoryChannelBean> historiesChannels) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // historyChannels backs historySection, which sits at position 5.
                historyChannels.clear();
                if (null != historiesChannels && historiesChannels.size() > 0) {
                    historyChannels.addAll(historiesChannels);
                }
                adapter.notifyItemChanged(5);
            }
        });
    }

    @Override
    public void onSubscribesLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(8);
                // This callback carries no list, so the count is read from the list obtained in
                // onCreate. An empty one, when this page is not in front, scrolls the grid to the top.
                if (favoriteItems.size() == 0) {
                    boolean flag = AppUtils.isTopActivity(UserCenterActivity.this, UserCenterActivity.class.getName());
                    LogUtil.error("UserCenterActivity", "run: flag=" + flag);
                    if (!flag) {
                        if (rv_content != null) {
                            rv_content.smoothScrollToPosition(0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onVipBackgroundsLoaded() {
        // No list is passed in. The section at position 2 already holds the products list, so only
        // a redraw is posted.
        Log.e("UserCenterActivity", "notifyProduct: mProducts=" + products);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(2);
            }
        });
    }

    @Override
    public void onOtherBackgroundsLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Redraws position 3, the backgrounds section, which holds vipBackgrounds.
                adapter.notifyItemChanged(3);
            }
        });
    }

    @Override
    public void onSubscribeCancelled(boolean isSelect, String channelSid) {
        // The set keeps net changes only. Selecting and then unselecting the same channel leaves
        // nothing, so onResume posts no ProfileHolder for it, and repeated ids count once.
        if (isSelect) {
            selectedKeys.add(channelSid);
        } else {
            selectedKeys.remove(channelSid);
        }
    }
}
