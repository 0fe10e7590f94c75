/*
 * Declares the user center operations other modules reach through ARouter. They cover login state
 * and user info with change listeners, page navigation, watch history, collections, subscriptions
 * and notification messages. The module's own database tables are created and upgraded through
 * this interface, in a database the caller passes in.
 */
package com.zalnera.atv.common.arouter.service;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;

import java.util.List;
import java.util.Map;

/**
 * User center service, routed at "/usercenter/service".
 */
public interface IUserCenterService extends IProvider {

    void saveUserInfo(UserInfoBean userInfoBean);

    /**
     * Pair each add with removeUserInfoChangeListener when the listener's owner goes away.
     */
    void addUserInfoChangeListener(UserInfoChangeListener listener);

    void removeUserInfoChangeListener(UserInfoChangeListener listener);

    boolean isLogined();

    boolean isVip();

    void login(String username, String token);

    UserInfoBean getUserInfo();

    void deleteNotifies(String userName);

    String getUsername();

    void resetState();

    void logout();

    List<SubscribeBean> getSubscribeList();

    void startHistorySync();

    /**
     * requestCode is given so that the opened page can report a result back to activity.
     */
    void openPage(String path, Activity activity, Bundle bundle, int requestCode);

    List<HistoryChannelBean> getWatchHistory();

    void sendFeedbackLogs();

    void setAutoLogin(boolean login);

    HistoryChannelBean getHistoryChannel(String channelid);

    void openPageWithExtras(String path, Bundle bundle);

    boolean isCollected(String vid);

    void openPageByPath(String path);

    void openBuyVip(Context from, Bundle bundle);

    void setLoginState(boolean isOpen, String token);

    void collectProgram(Context context, StoreChannelBean storeChannelBean);

    void cancelCollectProgram(Context context, String vid);

    void saveWatchProgram(HistoryChannelBean historyChannelBean);

    void autoLogin(Context context);

    void checkAutoSign(Context context);

    /**
     * Works on the SQLiteDatabase the caller passes in, so these tables live in a database owned
     * outside this service.
     */
    void createTables(SQLiteDatabase db);

    /**
     * Takes both version numbers, matching the shape of SQLiteOpenHelper.onUpgrade, so that
     * callback can be forwarded here.
     */
    void onDbUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    void updateCloudSubscribeUser();

    HistoryChannelBean findWatchHistory(String channelId, String vid);

    SubscribeBean getSubscribeByTime(long beginTime);

    void saveSubscribe(SubscribeBean subscribeBean);

    void createMessage(String userName, UserNotifyBean userNotifyBean);

    void updateMessages(String userName, List<UserNotifyBean> userNotifyBeans);

    /**
     * start and limit select one page of the matching notifications for userName, and params adds
     * further conditions.
     */
    List<UserNotifyBean> queryNotifies(String userName, Map<String, Object> params, int start, int limit);

    Bitmap loadBitmap(String content, int width, int height);
}
