/*
 * Implements the user-center service that other modules reach through the ARouter path
 * /usercenter/service, mostly by delegating to singletons. UserInfoManager holds login state and
 * change listeners, LoginManager handles login, and WatchHistoryDB, StoreChannelDb, SubscribeDB
 * and UserNotifyDB hold local data. The history and favorite sync managers push local changes to
 * the server. Methods that use mContext rely on init having run first. checkAutoSign starts the
 * sign flow by handing an AutoSignChecker to MacActiveManager, and the checker calls back into
 * isLogined, getUserInfo and signIn. createTables and onDbUpgrade build and migrate this module's
 * tables on the database they are given.
 */
package com.zalnera.atv.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.sign.UGSDataBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.common.db.LauncherDbHelper;
import com.zalnera.atv.common.db.LocalFactoryBase;
import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.event.ConfigHolder;
import com.zalnera.atv.common.event.Priority2;
import com.zalnera.atv.common.feedback.PPlogUploadManager;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.common.utils.UserUtils;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.usercenter.db.NotifyDB;
import com.zalnera.atv.usercenter.db.StoreChannelDb;
import com.zalnera.atv.usercenter.db.UserNotifyDB;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.sync.FavoriteSyncManager;
import com.zalnera.atv.usercenter.sync.HistorySyncManager;
import com.zalnera.atv.usercenter.manager.LoginManager;
import com.zalnera.atv.usercenter.sync.RightListener;
import com.zalnera.atv.usercenter.sync.VipInfoHelper;
import com.zalnera.atv.usercenter.util.QrCodeUtil;
import com.zalnera.atv.usercenter.util.UserCenterUtil;
import com.zalnera.atv.usercenter.util.UserDataUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/usercenter/service")
public class UserCenterServiceImpl implements IUserCenterService {

    /**
     * Application context set by init. AutoSignChecker also reads it to open the "sign" prefs, so
     * it is null until init runs.
     */
    Context mContext;

    @Override
    public void init(Context context) {
        LogUtil.e("UserCenterServiceImpl", "UserCenterServiceImpl init..Thread=" + Thread.currentThread().getName());
        // Keeps the application context rather than the caller's, so this long-lived service holds
        // no activity. Login, logout, sync and most DB lookups below pass this value on.
        mContext = context.getApplicationContext();
        PPlogUploadManager.INSTANCE.init(mContext, mContext.getCacheDir());
    }

    @Override
    public void saveUserInfo(UserInfoBean userInfoBean) {
        UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfoBean);
    }

    @Override
    public void addUserInfoChangeListener(UserInfoChangeListener listener) {
        UserInfoManager.getInstance().addListener(listener);
    }

    @Override
    public void removeUserInfoChangeListener(UserInfoChangeListener listener) {
        UserInfoManager.getInstance().removeListener(listener);
    }

    @Override
    public boolean isLogined() {
        return UserInfoManager.getInstance().getUserInfo().isLogined;
    }

    @Override
    public boolean isVip() {
        // Sports pages call a signed-in user with user info a VIP user (AtvUtils.isVipUser).
        return isLogined();
    }

    @Override
    public void login(String username, String token) {
        LoginManager.getInstance(mContext).loginByToken(username, token);
    }

    @Override
    public UserInfoBean getUserInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }

    @Override
    public void deleteNotifies(String userName) {
        UserNotifyDB.getInstance(BaseApplication.sContext).deleteRecordsByUserName(userName);
    }

    @Override
    public String getUsername() {
        UserInfoBean userInfoBean = getUserInfo();
        // TextUtils.isEmpty covers both a null and an empty username, so a logged-out user yields
        // "unLogined" rather than null.
        return TextUtils.isEmpty(userInfoBean.username) ? "unLogined" : userInfoBean.username;
    }

    @Override
    public void resetState() {
        VipInfoHelper.refreshVipInfo();
    }

    @Override
    public void logout() {
        UserInfoManager.getInstance().logout(mContext);
    }

    @Override
    public List<SubscribeBean> getSubscribeList() {
        return SubscribeDB.getInstance(mContext).getAll();
    }

    @Override
    public void startHistorySync() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean.isLogined) {
            // Switches the shared static WatchHistoryDB.tableName to the user table before the
            // sync service starts; onDbUpgrade drops whatever table this field names at the time.
            // A logged-out user leaves the field alone and starts nothing.
            WatchHistoryDB.tableName = WatchHistoryDB.userHistoryTable;
            Intent intent = new Intent(mContext, SynHistoryService.class);
            mContext.startService(intent);
        }
    }

    @Override
    public void openPage(String path, Activity activity, Bundle bundle, int requestCode) {
        Postcard card = ARouter.getInstance().build(path);
        if (bundle != null) {
            card.with(bundle);
        }

        card.navigation(activity, requestCode, new NavCallback() {
            @Override
            public void onFound(Postcard postcard) { // 成功找到路由了跳转到下一个页面之前
                LogUtil.e("UserCenterServiceImpl", "onFound...");
            }

            @Override
            public void onLost(Postcard postcard) { // 找不到路由了
                LogUtil.e("UserCenterServiceImpl", "onLost...");
            }

            @Override
            public void onArrival(Postcard postcard) { // 跳转完成了
                LogUtil.e("UserCenterServiceImpl", "onArrival...");
            }

            @Override
            public void onInterrupt(Postcard postcard) { // 路由被拦截，转到登录页
                String path = postcard.getPath();
                Bundle bundle = postcard.getExtras();
                LogUtil.e("UserCenterServiceImpl", "onInterrupt...path=" + path);
                // An interceptor blocked the target, so the login route opens instead. It carries
                // the blocked path, the blocked page's extras and the same request code, and is
                // started from the same activity, so the result goes back there.
                ARouter.getInstance().build("/usercenter/login_activity").with(bundle).withString("path", path).withInt("requestCode", requestCode).navigation(activity, requestCode);
            }
        });
    }

    @Override
    public List<HistoryChannelBean> getWatchHistory() {
        return WatchHistoryDB.getInstance(BaseApplication.sContext).getAllHistory();
    }

    @Override
    public void sendFeedbackLogs() {
        PPlogUploadManager.INSTANCE.sendFeedBackLogs(true);
    }

    @Override
    public void setAutoLogin(boolean login) {
        UserInfoManager.getInstance().setNormalSportsVip(mContext, login);
    }

    @Override
    public HistoryChannelBean getHistoryChannel(String channelid) {
        return WatchHistoryDB.getInstance(BaseApplication.sContext).getHistoryByChannel(channelid);
    }

    @Override
    public void openPageWithExtras(String path, Bundle bundle) {
        // Navigates from the application context with no request code, so unlike openPage no
        // result comes back to a caller.
        ARouter.getInstance().build(path).with(bundle).navigation(mContext, new NavCallback() {
            @Override
            public void onFound(Postcard postcard) { // 成功找到路由了跳转到下一个页面之前
                LogUtil.e("UserCenterServiceImpl", "onFound...");
            }

            @Override
            public void onLost(Postcard postcard) { // 找不到路由了
                LogUtil.e("UserCenterServiceImpl", "onLost...");
            }

            @Override
            public void onArrival(Postcard postcard) { // 跳转完成了
                LogUtil.e("UserCenterServiceImpl", "onArrival...");
            }

            @Override
            public void onInterrupt(Postcard postcard) { // 路由被拦截，转到登录页
                String path = postcard.getPath();
                LogUtil.e("UserCenterServiceImpl", "onInterrupt...path=" + path);
                // Unlike the other two navigations, the login route here gets the caller's bundle
                // rather than the postcard's extras.
                ARouter.getInstance().build("/usercenter/login_activity").with(bundle).withString("path", path).navigation();
            }
        });
    }

    @Override
    public boolean isCollected(String vid) {
        StoreChannelBean storeChannelBean = StoreChannelDb.getInstance(mContext).findChannelByVid(vid);
        // A missing record counts as not collected, and so does one whose syncStatus is 3;
        // collectProgram writes 1 or 4.
        return storeChannelBean != null && storeChannelBean.syncStatus != 3;
    }

    @Override
    public void openPageByPath(String path) {
        ARouter.getInstance().build(path).navigation(mContext, new NavCallback() {
            @Override
            public void onFound(Postcard postcard) { // 成功找到路由了跳转到下一个页面之前
                LogUtil.e("UserCenterServiceImpl", "onFound...");
            }

            @Override
            public void onLost(Postcard postcard) { // 找不到路由了
                LogUtil.e("UserCenterServiceImpl", "onLost...");
            }

            @Override
            public void onArrival(Postcard postcard) { // 跳转完成了
                LogUtil.e("UserCenterServiceImpl", "onArrival...");
            }

            @Override
            public void onInterrupt(Postcard postcard) { // 路由被拦截，转到登录页
                String path = postcard.getPath();
                Bundle bundle = postcard.getExtras();
                LogUtil.e("UserCenterServiceImpl", "onInterrupt...path=" + path);
                ARouter.getInstance().build("/usercenter/login_activity").with(bundle).withString("path", path).navigation();
            }
        });
    }

    @Override
    public void openBuyVip(Context from, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(mContext, BuyVipRouterActivity.class);
        // Set after the bundle's extras, so a "type" key in the bundle is overwritten with 100.
        // The activity starts from the caller's context, while its class is resolved against
        // mContext.
        intent.putExtra("type", 100);
        from.startActivity(intent);
    }

    /**
     * Fetches the UGS sign data and ends in one of three outcomes: a success toast, nothing, or a
     * reward dialog. AutoSignChecker and LoginResultListener both call it, and a fetch error is
     * only printed.
     */
    public void signIn(Context from) {
        LogUtil.e("caihua", "开始自动签到。。。");
        NetworkHelper.getInstance().fetchUgsData().subscribe(new Consumer<UGSDataBean>() {
            @Override
            public void accept(final UGSDataBean bean) {
                // A result that has not reached its condition is reported as a successful sign-in.
                // A null result skips this branch and is dropped by the check further down.
                if (bean.getResult() != null && !bean.getResult().isAchieveCondition()) {
                    String tip = TextUtils.isEmpty(bean.getResult().getTipsContent()) ? "" : bean.getResult().getTipsContent();
                    List<UGSDataBean.ResultBean.GeneralPrizesBean> prizes = bean.getResult().getGeneralPrizes();
                    // Only the first prize's text is checked for emptiness. The rest are joined
                    // after it with 和, and the last gets 。 and the tip. With prizes A and B and
                    // tip T, the toast is the fixed prefix then A和B。T; with only A it is A。T.
                    if (prizes != null && !prizes.isEmpty() && !TextUtils.isEmpty(prizes.get(0).getPrizeText())) {
                        StringBuilder builder = new StringBuilder("签到成功，恭喜获得");
                        for (int i = 0; i < prizes.size(); i++) {
                            if (i == prizes.size() - 1) {
                                builder.append(prizes.get(i).getPrizeText() + "。" + tip);
                            } else {
                                builder.append(prizes.get(i).getPrizeText() + "和");
                            }
                        }
                        ToastManager.getInstance().show2(builder.toString(),
                                2000);
                        LogUtil.e("caihua", "签到成功！");
                    } else {
                        // With no usable prize text, the tip is appended after a comma only when
                        // it is non-empty.
                        ToastManager.getInstance().show2("签到成功" + (!TextUtils.isEmpty(tip) ? "，" + tip : ""), 2000);
                        LogUtil.e("caihua", "签到成功！");
                    }
                    return;
                }

                if (bean.getResult() == null)
                    return;

                // From here the result has reached its condition. A box reward dialog follows
                // unless MacActiveManager reports the home ad as shown.
                if (MacActiveManager.getInstance().homeAdShown) {
                    return;
                }

                final CommonDialog dialog = new CommonDialog(from);
                dialog.setPositiveButton("立即领取", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The box award code is read when the button is pressed and sent to the
                        // sign page through openPageWithExtras. If that page is intercepted, the
                        // code goes on to the login route in the same bundle.
                        bundle.putString("boxAwardCode", bean.getResult().getBoxAwardCode());
                        openPageWithExtras("/usercenter/sign_main", bundle);
                        dialog.dismiss();
                    }
                });
                dialog.setNoBackground(true);
                dialog.setDialogTitle(TextUtils.isEmpty(bean.getResult().getBoxPrizeName()) ? "" : bean.getResult().getBoxPrizeName());
                dialog.setContentLayout(R.layout.sign_dialog_reward);
                // Called after setContentLayout, so dialog_bg is looked up in the reward layout.
                GlideImageLoader.loadImage(bean.getResult().getBoxPrizeImageUrl(),
                        (ImageView) dialog.getContentView().findViewById(R.id.dialog_bg));
                dialog.setCancelable(true);
                dialog.show();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void setLoginState(boolean isOpen, String token) {
        UserInfoManager.getInstance().setSportsVip(mContext, isOpen, token);
    }

    @Override
    public void collectProgram(Context context, StoreChannelBean storeChannelBean) {
        LogUtil.e("collectProgram...");
        if (storeChannelBean != null) {
            storeChannelBean.ctime = System.currentTimeMillis();
            // A new favorite gets ctime set to now and syncStatus 1, or 4 when the partner is
            // "4k". A null bean writes and pushes nothing.
            storeChannelBean.syncStatus = 1;
            if ("4k".equals(storeChannelBean.partner)) {
                storeChannelBean.syncStatus = 4;
            }

            StoreChannelDb.getInstance(context).saveChannel(storeChannelBean, false);
            // The listener is set on the shared FavoriteSyncManager before pushToServer, and posts
            // a ConfigHolder event whether the push completes or fails.
            FavoriteSyncManager.getInstance(mContext).setListener(new RightListener() {
                @Override
                public void onComplete() {
                    EventBus.getDefault().post(new ConfigHolder());
                }

                @Override
                public void onError() {
                    EventBus.getDefault().post(new ConfigHolder());
                }
            });
            FavoriteSyncManager.getInstance(mContext).pushToServer(mContext);
        }
    }

    @Override
    public void cancelCollectProgram(Context context, String vid) {
        LogUtil.e("cancelCollectProgram...");
        // The local row is deleted first, then the same listener-then-push sequence as
        // collectProgram runs, so a ConfigHolder event is posted either way.
        StoreChannelDb.getInstance(context).deleteChannelByVid(vid, false);
        FavoriteSyncManager.getInstance(mContext).setListener(new RightListener() {
            @Override
            public void onComplete() {
                EventBus.getDefault().post(new ConfigHolder());
            }

            @Override
            public void onError() {
                EventBus.getDefault().post(new ConfigHolder());
            }
        });
        FavoriteSyncManager.getInstance(mContext).pushToServer(mContext);
    }

    @Override
    public void saveWatchProgram(HistoryChannelBean historyChannelBean) {
        LogUtil.i("UserCenterServiceImpl" ,"saveWatchProgram...");
        if (historyChannelBean != null) {
            Log.e("UserCenterServiceImpl", "bean=" + historyChannelBean.toString());
            historyChannelBean.ctime = System.currentTimeMillis();
            // The lookup includes deleted rows, so watching a deleted entry again updates that row
            // rather than inserting a new one.
            HistoryChannelBean channelInfo = WatchHistoryDB.getInstance(BaseApplication.sContext).getHistoryIncludingDeleted(String.valueOf(historyChannelBean.channelid), String.valueOf(historyChannelBean.vid));
            if (channelInfo != null) {
                historyChannelBean.syncStatus = 2;
                // An existing entry is updated only when playposition and duration are both at
                // least 3. For example, playposition 2 returns here with nothing written and no
                // sync push.
                if (historyChannelBean.playposition < 3 || historyChannelBean.duration < 3) {
                    return;
                }
                if ("4k".equals(historyChannelBean.partner)) {
                    historyChannelBean.syncStatus = 4;
                }
                WatchHistoryDB.getInstance(BaseApplication.sContext).updateProgress(historyChannelBean);
            } else {
                // A new entry is inserted with status 1, or 4 for the "4k" partner, with no
                // minimum position or duration.
                historyChannelBean.syncStatus = 1;
                if ("4k".equals(historyChannelBean.partner)) {
                    historyChannelBean.syncStatus = 4;
                }
                WatchHistoryDB.getInstance(BaseApplication.sContext).insertRecord(historyChannelBean);
            }
            // Same pattern as favorites: the listener is set before the push, and both outcomes
            // post a Priority2 event.
            HistorySyncManager.getInstance(mContext).setListener(new RightListener() {
                @Override
                public void onComplete() {
                    EventBus.getDefault().post(new Priority2());
                }

                @Override
                public void onError() {
                    EventBus.getDefault().post(new Priority2());
                }
            });
            HistorySyncManager.getInstance(mContext).pushToServer(mContext);
        }
    }

    @Override
    public void autoLogin(Context context) {
        LogUtil.i("UserCenterServiceImpl","application auto login...");
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        // A logged-in user's info is copied to the sports side first;
        // LoginManager.autoLogin(false) runs in every case.
        if (userInfoBean != null && userInfoBean.isLogined) {
            LoginManager.getInstance(context).syncUserInfoToSports(userInfoBean);
        }
        LoginManager.getInstance(context).autoLogin(false);
    }

    /**
     * Callback that checkAutoSign passes to MacActiveManager.filterMac; AutoSignChecker is the
     * implementation in this package.
     */
    interface SignCallback {
        void onStart();
        void onStop();
    }

    @Override
    public void checkAutoSign(Context context) {
        if (VipRightsUtils.isCommercialChannel()){
            return;
        }
        // A new AutoSignChecker is built on each call, which is why the checker keeps its login
        // listener in a static field and swaps it out. Commercial channels return before this
        // point.
        MacActiveManager.getInstance().filterMac(context, isLogined(), new AutoSignChecker(UserCenterServiceImpl.this, context));
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        // Creates the six tables this module owns. onDbUpgrade also calls this after dropping
        // tables for old versions 1 and 2.
        LogUtil.e("createTable....");
        StoreChannelDb.createTable(db);
        WatchHistoryDB.createCurrentHistoryTable(db);
        WatchHistoryDB.createUserHistoryTable(db);
        SubscribeDB.createTableWithPartner(db);
        NotifyDB.createTable(db);
        UserNotifyDB.createTable(db);
    }

    @Override
    public void onDbUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The switch falls through from the old version onward. For example, oldVersion 8 adds the
        // ottepg columns, runs the 9–10 and 11 steps, breaks at 12 and then runs the code after
        // the switch. Versions 1 and 2 rebuild and return before that code. Any unlisted version,
        // such as 0 or 13, returns with no change. newVersion is only logged.
        LogUtil.e("UserCenterServiceImpl", "DB Upgrade ,old=" + oldVersion + " new=" + newVersion + " db=" + db);
        // 从旧版本起依次贯穿执行之后各版本的升级
        switch (oldVersion) {
            case 1:
            case 2:
                // The history table dropped is whichever name WatchHistoryDB.tableName holds at
                // this moment.
                LocalFactoryBase.dropTable(db, WatchHistoryDB.tableName);
                LocalFactoryBase.dropTable(db, "channel_store");
                createTables(db);
                return;
            // Each column add below is wrapped on its own, so a column that already exists only
            // logs and the later steps still run. Some adds, such as the StoreChannelDb cmsid
            // column, appear in both the 6–7 and the 9–10 steps, and the second attempt is handled
            // the same way.
            case 3:
                try {
                    WatchHistoryDB.addDurationColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " WatchHistoryDB duplicate column name: duration");
                }
            case 4:
            case 5:
                try {
                    StoreChannelDb.addSyncStatusColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " StoreDB duplicate column name: syncStatus");
                }
            case 6:
            case 7:
                try {
                    WatchHistoryDB.addCmsidColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " WatchHistoryDB duplicate column name: cmsid");
                }

                try {
                    StoreChannelDb.addCmsidColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " StoreDB duplicate column name: cmsid");
                }

                try {
                    StoreChannelDb.addIdTypeColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " StoreDB duplicate column name: type");
                }
            case 8:
                try {
                    WatchHistoryDB.addOttepgColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " WatchHistoryDB duplicate column name: ottepg");
                }

                try {
                    StoreChannelDb.addOttepgColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " StoreDB duplicate column name: ottepg");
                }
            case 9:
            case 10:
                try {
                    StoreChannelDb.addCmsidColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", "StoreDB duplicate column name: cmsid");
                }

                try {
                    StoreChannelDb.addIdTypeColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", "StoreDB duplicate column name: idType");
                }

                try {
                    StoreChannelDb.addOttepgColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", "StoreDB duplicate column name: ottepg");
                }

                try {
                    StoreChannelDb.addSyncStatusColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", "StoreDB duplicate column name: syncStatus");
                }
                try {
                    // The drop and the two creates that follow are each guarded, so a failure in
                    // one does not stop the rest of the upgrade.
                    LocalFactoryBase.dropTable(db, WatchHistoryDB.tableName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    WatchHistoryDB.createChannelHistoryTable(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", "WatchHistoryDB already exits");
                    e.printStackTrace();
                }
                try {
                    SubscribeDB.createTable(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", "SubscribeDB already exits");
                    e.printStackTrace();
                }
            case 11:
                try {
                    WatchHistoryDB.addPartnerColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " WatchHistoryDB duplicate add_column_partner");
                }

                try {
                    WatchHistoryDB.addPartnerVidColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " WatchHistoryDB duplicate add_column_partnerVid");
                }

                try {
                    StoreChannelDb.addPartnerColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " StoreDB duplicate add_column_partner");
                }

                try {
                    StoreChannelDb.addPartnerVidColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " StoreDB duplicate add_column_partnerVid");
                }

                try {
                    SubscribeDB.addPartnerColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " SubscribeDB duplicate add_column_partner");
                }

                try {
                    SubscribeDB.addPartnerVidColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " SubscribeDB duplicate add_column_partnerVid");
                }

                try {
                    SubscribeDB.addIconColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " SubscribeDB duplicate add_column_icon");
                }

                try {
                    SubscribeDB.addUriColumn(db);
                } catch (Exception e) {
                    LogUtil.e("UserCenterServiceImpl", oldVersion + " SubscribeDB duplicate add_column_uri");
                }
            case 12:
                break;
            default:
                return;
        }

        // Reached for every old version from 3 through 12. The new user_name column starts empty;
        // updateCloudSubscribeUser later fills its null rows with the current user.
        try {
            SubscribeDB.addUserNameColumn(db);
        } catch (Exception e) {
            LogUtil.e("UserCenterServiceImpl", oldVersion + " SubscribeDB duplicate add_column_user_name");
        }

        LogUtil.d("云预约Subscribe", "执行数据库升级film--add_column_user_name");

        SharedPrefsUtil.getThrowScreenInstance().putValue("KEY_IS_FIRST_UP_TO_621", true);
        LogUtil.d("云预约Subscribe", "执行数据库升级film--put KEY_IS_FIRST_UP_TO_621");

        try {
            WatchHistoryDB.addDetailInfoColumn(db);
        } catch (Exception e) {
            LogUtil.e("UserCenterServiceImpl", "onUpgrade", e);
        }
        // Unlike the steps around it, this create is not wrapped, so an exception here ends the
        // upgrade before the lines below.
        WatchHistoryDB.createUserHistoryTable(db);
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            // Stores an empty value under the current username through UserDataUtil; null user
            // info skips this.
            UserDataUtil.putUserValue(userInfoBean.username, "");
        }
        try {
            NotifyDB.createTable(db);
            UserNotifyDB.createTable(db);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("UserCenterServiceImpl", "NotifyDB", e);
        }
    }

    @Override
    public void updateCloudSubscribeUser() {
        if (TextUtils.isEmpty(UserUtils.getUserName())) {
            return;
        }
        // Only rows whose user_name is NULL are assigned, so rows already tied to a user keep
        // their value. With no user name the method returns first and nothing changes. The name is
        // bound as a parameter rather than placed into the SQL text.
        String myuid = "update channel_subscribe set user_name = ? where user_name IS NULL ;";
        LauncherDbHelper.getInstance().getReadableDb().execSQL(myuid, new Object[]{UserUtils.getUserName()});
        LogUtil.d("云预约Subscribe", "执行数据库升级film--upDateForCloudySubscribe");
    }

    @Override
    public HistoryChannelBean findWatchHistory(String channelId, String vid) {
       return WatchHistoryDB.getInstance(BaseApplication.sContext).getHistory(channelId, vid);
    }

    @Override
    public SubscribeBean getSubscribeByTime(long beginTime) {
        // beginTime's yyyy-MM-dd date selects that day's upcoming subscribes. Each entry's
        // online_time is then passed through toStartOfDay, parsed as yyyy-MM-dd HH:mm, and
        // compared with beginTime itself.
        String date = DateUtils2.formatTime(beginTime, "yyyy-MM-dd");
        List<SubscribeBean> upComingList = SubscribeDB.getInstance(mContext).getUpcomingSubscribes(date);
        if (upComingList != null && upComingList.size() > 0) {
            Iterator<SubscribeBean> it = upComingList.iterator();
            while (it.hasNext()) {
                SubscribeBean bean = it.next();
                String dateTime = UserCenterUtil.toStartOfDay(bean.getOnline_time());
                long absTime = DateUtils2.parseTime(dateTime, "yyyy-MM-dd HH:mm");
                Log.e("UserCenterServiceImpl", "getSubscribeInfo: timestamp=" + absTime + " currenttime=" + beginTime);
                // The first entry in list order whose time is at or before beginTime is returned;
                // later entries are not checked.
                if (absTime <= beginTime) {
                    return bean;
                }
            }

        }

        // Null when the list is null or empty, or when no entry qualifies.
        return null;
    }

    @Override
    public void saveSubscribe(SubscribeBean subscribeBean) {
        if (subscribeBean != null) {
            SubscribeDB.getInstance(mContext).updateStatus(subscribeBean);
        }
    }

    @Override
    public void createMessage(String userName, UserNotifyBean userNotifyBean) {
        // A single message is wrapped in a one-element list and passes through createMessages to
        // updateMessages, so every path ends in the same insert.
        List<UserNotifyBean> userNotifyBeans = new ArrayList<UserNotifyBean>(1);
        userNotifyBeans.add(userNotifyBean);
        createMessages(userName, userNotifyBeans);
    }

    public void createMessages(String userName, List<UserNotifyBean> userNotifyBeans) {
        LogUtil.d("UserCenterServiceImpl", "createMessage userName: " + userName);
        updateMessages(userName, userNotifyBeans);
    }

    @Override
    public void updateMessages(String userName, List<UserNotifyBean> userNotifyBeans) {

        // While this flag is set, all writes from createMessage, createMessages and this method
        // are dropped.
        if (BaseApplication.filterMessageCenter) {
            LogUtil.e("UserCenterServiceImpl", "filterMessageCenter: true, ignore insert/update");
            return;
        }

        // Logs the bean itself for a one-element list and only the count otherwise.
        LogUtil.d("UserCenterServiceImpl", "updateMessages userName: " + userName + ", notify: "
                + (userNotifyBeans.size() == 1 ? userNotifyBeans.get(0).toString() : userNotifyBeans.size()));

        // userName is only logged; the beans go to insertRecords as given.
        UserNotifyDB.getInstance(BaseApplication.sContext).insertRecords(userNotifyBeans);
    }

    @Override
    public List<UserNotifyBean> queryNotifies(String userName, Map<String, Object> params, int start, int limit) {
        // start and limit page through the user's records that match params.
        return UserNotifyDB.getInstance(BaseApplication.sContext).findRecords(userName, params, start, limit);
    }

    @Override
    public Bitmap loadBitmap(String content, int width, int height) {
        // Encodes content as a QR code bitmap of the given width and height.
        return QrCodeUtil.createQrCode(content, width, height);
    }

}
