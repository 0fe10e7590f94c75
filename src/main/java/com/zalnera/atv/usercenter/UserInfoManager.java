/*
 * Keeps one process-wide UserInfoBean in memory and mirrors it into the private preferences file
 * pptv_atv_user_info. getUserInfo refills the cached bean from that file while the bean is not
 * marked logged in, and it hands out a clone. The save, update and set methods copy a chosen group
 * of fields into both the cache and the file, then call every registered UserInfoChangeListener
 * with the cached bean. logout clears the local channel and history stores, resets the login keys
 * in the file, replaces the cache with a new bean and notifies the listeners. Only getUserInfo,
 * setUseInfo, logout and the listener add and remove methods are synchronized.
 */
package com.zalnera.atv.usercenter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.event.Priority2;
import com.zalnera.atv.common.utils.AppConfig;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.usercenter.util.DateUtils2;
import com.zalnera.atv.usercenter.util.UserInfoTransformUtil;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.db.StoreChannelDb;
import com.zalnera.atv.usercenter.manager.LoginManager;
import app.cms.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares this one object.
     */
    private static final UserInfoManager instance = new UserInfoManager();
    /**
     * Guarded by the monitor in addListener and removeListener. notifyListeners walks a copy, so a
     * listener added or removed during a notification takes effect from the next one.
     */
    private final List<UserInfoChangeListener> listeners = new ArrayList();
    /**
     * Starts as a new bean, so the first getUserInfo call goes to loadUserInfo. Later it is
     * replaced by saveUserInfo, setUseInfo and logout, and edited field by field by the other
     * update methods.
     */
    private UserInfoBean userInfo = new UserInfoBean();

    public static UserInfoManager getInstance() {
        return instance;
    }

    /**
     * While the cache is not logged in, every call rereads the preferences. Once loadUserInfo
     * finds isLogined true it sets the cache's flag, so later calls skip the read. If the file
     * also says logged out, the cache stays as it is and the read repeats on the next call.
     */
    public synchronized UserInfoBean getUserInfo() {
        if (!userInfo.isLogined) {
            loadUserInfo(BaseApplication.sContext);
        }
        // The prefix is stripped on the cached bean itself, so the cached nickname changes too,
        // not only the returned copy.
        userInfo.nickname = AtvUtils.stripUserPrefix(userInfo.nickname);

        try {
            // Callers get a clone, not the cache, so assigning the clone's fields leaves the cache
            // alone; how deep the copy goes depends on UserInfoBean.clone.
            return (UserInfoBean) userInfo.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 保存用户信息。如果非空串
     *
     * @param context  上下文
     * @param userInfo 用户信息
     */
    public void saveUserInfo(Context context, UserInfoBean userInfo) {
        // Null is ignored: the cache, the file and the listeners are all left untouched.
        if (userInfo == null) {
            return;
        }
        try {
            // The clone is taken before any field below is rewritten. The decoded token goes into
            // the cache, the caller's bean and the preferences.
            this.userInfo = (UserInfoBean) userInfo.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        // Mode 0 is Context.MODE_PRIVATE. Every method here uses this same file name, so the keys
        // written below are the ones loadUserInfo reads.
        SharedPreferences sp = context.getSharedPreferences("pptv_atv_user_info", 0);
        Editor editor = sp.edit();
        editor.putString("userid", userInfo.userid);
        // An empty picture leaves the previously stored userpic in place. When
        // AppConfig.isEnabled() is true, the host is rewritten only in the stored value; the
        // cache, cloned above, keeps the original URL.
        if (!TextUtils.isEmpty(userInfo.userPic)) {
            String userPic = AppConfig.isEnabled() ? userInfo.userPic.replace( "video-host.example", "ott.mirror.example" ) : userInfo.userPic;
            editor.putString("userpic", userPic);
        }
        editor.putString("username", userInfo.username);
        editor.putString("nickname", userInfo.nickname);
        editor.putString("userlevel", userInfo.userLevel);
        editor.putString("refreshToken", userInfo.refreshToken);
        userInfo.token = LoginManager.decodeToken(userInfo.token);
        this.userInfo.token = userInfo.token;
        editor.putString("token", userInfo.token);
        // isLogined is always stored as true, whatever the bean's own flag says. If the caller's
        // bean has isLogined false, the cache keeps that false value, and the next getUserInfo
        // reloads the whole bean from this file.
        editor.putBoolean("isLogined", true);

        editor.putInt("grade", userInfo.vipgrade);
        // A null points value is stored as "0", and a null phone number or login type as an empty
        // string; loadUserInfo uses the same defaults when these keys are missing.
        editor.putString("userTotalPoint",
                userInfo.userTotalPoint == null ? "0" : userInfo.userTotalPoint);
        editor.putString("phoneNum", userInfo.phoneNum == null ? "" :
                userInfo.phoneNum);
        editor.putString("loginType", userInfo.loginType == null ? "" :
                userInfo.loginType);

        editor.putString("vipValidDate", userInfo.vipValidDate);
        editor.putBoolean("isVipValid", userInfo.isVipValid);
        editor.putBoolean("isSvipValid", userInfo.isSVip);
        editor.putString("svipValidDate", userInfo.dateSVIP);
        editor.putInt("ticketNum", userInfo.ticketNum);
        editor.putBoolean("isSportUserValid", userInfo.isSportsVip);
        // Only the sports date is formatted before saving: the cache and the file get the
        // formatted value, while the caller's bean keeps the raw one.
        this.userInfo.dateSportsVIP = UserInfoTransformUtil.formatValidDate(context, userInfo.dateSportsVIP);
        editor.putString("sportUserValidDate", this.userInfo.dateSportsVIP);
        editor.putInt("sportTicketNum", userInfo.sportTicketNum);
        editor.putBoolean("isSportUserValidNormal", userInfo.isNormalSportsVip);

        // 保存4K用户信息
        editor.putString("partner4KOpenId", userInfo.partner4KOpenId);
        editor.putString("partner4KUserOpenId", userInfo.partner4KUserOpenId);
        editor.putString("date4kSVIP", userInfo.date4kSVIP);
        editor.putBoolean("is4KSVIP", userInfo.is4KSVIP);
        editor.putString("ppid", userInfo.ppid);
        editor.putString("snid", userInfo.snid);

        // 保存亲子VIP信息
        editor.putString("dateChildrenVip", userInfo.dateChildrenVip);
        editor.putBoolean("isChildrenVip", userInfo.isChildrenVip);

        // apply() commits the in-memory preferences at once and writes the file in the background,
        // so the listeners notified next read the cache, not the disk.
        editor.apply();
        LogUtil.log("notify register...");
        notifyListeners();
    }

    /**
     * Copies only the four 4K fields into the cache and the file; every other cached field,
     * including the login flag, stays as it was.
     */
    public void update4KInfo(Context context, UserInfoBean userInfo) {
        if (userInfo == null) {
            return; // 保存的用户信息不正确
        }

        this.userInfo.partner4KOpenId = userInfo.partner4KOpenId;
        this.userInfo.partner4KUserOpenId = userInfo.partner4KUserOpenId;
        this.userInfo.date4kSVIP = userInfo.date4kSVIP;
        this.userInfo.is4KSVIP = userInfo.is4KSVIP;

        SharedPreferences sp = context.getSharedPreferences("pptv_atv_user_info", 0);
        Editor editor = sp.edit();
        // 保存4K用户信息
        editor.putString("partner4KOpenId", userInfo.partner4KOpenId);
        editor.putString("partner4KUserOpenId", userInfo.partner4KUserOpenId);
        editor.putString("date4kSVIP", userInfo.date4kSVIP);
        editor.putBoolean("is4KSVIP", userInfo.is4KSVIP);
        editor.apply();
        notifyListeners();
    }


    /**
     * Follows the same pattern as update4KInfo, but for the two children-VIP fields only.
     */
    public void updateChildrenVip(Context context, UserInfoBean userInfo) {
        if (userInfo == null) {
            return; // 保存的用户信息不正确
        }

        this.userInfo.isChildrenVip = userInfo.isChildrenVip;
        this.userInfo.dateChildrenVip = userInfo.dateChildrenVip;

        SharedPreferences sp = context.getSharedPreferences("pptv_atv_user_info", 0);
        Editor editor = sp.edit();
        // 保存亲子VIP信息
        editor.putBoolean("isChildrenVip", userInfo.isChildrenVip);
        editor.putString("dateChildrenVip", userInfo.dateChildrenVip);
        editor.apply();
        notifyListeners();

    }

    /**
     * Fills the existing cached bean in place. Nothing is read while the stored isLogined is false
     * or absent, so a logged-out file leaves every cached field untouched.
     */
    private void loadUserInfo(Context c) {
        SharedPreferences sp = c.getSharedPreferences("pptv_atv_user_info", 0);

        boolean isLogined = sp.getBoolean("isLogined", false);
        if (isLogined) {
            LogUtil.log("UserInfoManager", "readUserInfo from local.. ");
            userInfo.isLogined = true;
            userInfo.userid = sp.getString("userid", "");
            userInfo.userPic = sp.getString("userpic", "");
            userInfo.username = sp.getString("username", "");
            // A missing level defaults to Lv1 and missing points to "0". Other strings default to
            // empty, counts to 0 and flags to false.
            userInfo.userLevel = sp.getString("userlevel", "Lv1");
            userInfo.nickname = sp.getString("nickname", "");
            userInfo.token = sp.getString("token", "");
            userInfo.vipValidDate = sp.getString("vipValidDate", "");
            userInfo.isVipValid = sp.getBoolean("isVipValid", false);
            userInfo.vipgrade = sp.getInt("grade", 0);
            userInfo.userTotalPoint = sp.getString("userTotalPoint", "0");
            userInfo.phoneNum = sp.getString("phoneNum", "");
            userInfo.refreshToken = sp.getString("refreshToken", "");
            userInfo.loginType = sp.getString("loginType", "");

            userInfo.ticketNum = sp.getInt("ticketNum", 0);
            userInfo.sportTicketNum = sp.getInt("sportTicketNum", 0);
            userInfo.isSVip = sp.getBoolean("isSvipValid", false);
            userInfo.dateSVIP = sp.getString("svipValidDate", "");
            userInfo.isSportsVip = sp.getBoolean("isSportUserValid", false);
            userInfo.dateSportsVIP = sp.getString("sportUserValidDate", "");

            // 加载4K用户信息
            userInfo.partner4KOpenId = sp.getString("partner4KOpenId", "");
            userInfo.partner4KUserOpenId = sp.getString("partner4KUserOpenId", "");
            userInfo.date4kSVIP = sp.getString("date4kSVIP", "");
            userInfo.is4KSVIP = sp.getBoolean("is4KSVIP", false);
            // The default for a missing key is the isSportsVip value read above, so that read must
            // stay before this one. For example, a file with isSportUserValid true but no
            // isSportUserValidNormal key yields isNormalSportsVip true.
            userInfo.isNormalSportsVip = sp.getBoolean("isSportUserValidNormal", userInfo.isSportsVip);
            userInfo.ppid = sp.getString("ppid", "");
            userInfo.snid = sp.getString("snid", "");

            // 加载亲子vip信息
            userInfo.isChildrenVip = sp.getBoolean("isChildrenVip", false);
            userInfo.dateChildrenVip = sp.getString("dateChildrenVip", "");
        }

    }

    /**
     * Sets only the normal-sports flag, in both the cache and the file, then notifies listeners.
     */
    public void setNormalSportsVip(Context context, boolean status) {
        userInfo.isNormalSportsVip = status;
        SharedPreferences sp = context.getSharedPreferences("pptv_atv_user_info", 0);
        Editor editor = sp.edit();
        editor.putBoolean("isSportUserValidNormal", status);
        editor.apply();

        notifyListeners();
    }

    public void setSportsVip(Context context, boolean status, String valideDate) {
        userInfo.isSportsVip = status;
        // The date is formatted once, and the same string goes to the cache and the file, as
        // saveUserInfo does for this field.
        String date = UserInfoTransformUtil.formatValidDate(context, valideDate);
        userInfo.dateSportsVIP = date;
        SharedPreferences sp = context.getSharedPreferences("pptv_atv_user_info", 0);
        Editor editor = sp.edit();
        editor.putBoolean("isSportUserValid", status);
        editor.putString("sportUserValidDate", date);
        editor.apply();

        notifyListeners();
    }

    /**
     * contains uses equals, so a listener already present is not added twice and is notified once
     * per change.
     */
    public synchronized void addListener(UserInfoChangeListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Updates the basic VIP fields and three sports fields together. Unlike saveSportsInfo, it
     * leaves isNormalSportsVip untouched and stores the sports date as given, without formatting.
     */
    public void applyVipInfo(Application context, UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }

        this.userInfo.isSportsVip = userInfo.isSportsVip;
        this.userInfo.dateSportsVIP = userInfo.dateSportsVIP;
        this.userInfo.sportTicketNum = userInfo.sportTicketNum;

        this.userInfo.vipValidDate = userInfo.vipValidDate;
        this.userInfo.isVipValid = userInfo.isVipValid;
        this.userInfo.isSVip = userInfo.isSVip;
        this.userInfo.dateSVIP = userInfo.dateSVIP;
        this.userInfo.ticketNum = userInfo.ticketNum;

        SharedPreferences sp = context.getSharedPreferences("pptv_atv_user_info", 0);
        Editor editor = sp.edit();
        editor.putString("vipValidDate", userInfo.vipValidDate);
        editor.putBoolean("isVipValid", userInfo.isVipValid);
        editor.putBoolean("isSvipValid", userInfo.isSVip);
        editor.putString("svipValidDate", userInfo.dateSVIP);
        editor.putInt("ticketNum", userInfo.ticketNum);

        editor.putBoolean("isSportUserValid", userInfo.isSportsVip);
        editor.putString("sportUserValidDate", userInfo.dateSportsVIP);
        editor.putInt("sportTicketNum", userInfo.sportTicketNum);

        editor.apply();

        notifyListeners();

    }

    public synchronized void removeListener(UserInfoChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Copies the four sports fields, including isNormalSportsVip, into the cache and the file. The
     * date is stored as given, unlike setSportsVip and saveUserInfo, which format it first.
     */
    public void saveSportsInfo(Context context, UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }

        this.userInfo.isSportsVip = userInfo.isSportsVip;
        this.userInfo.dateSportsVIP = userInfo.dateSportsVIP;
        this.userInfo.sportTicketNum = userInfo.sportTicketNum;
        this.userInfo.isNormalSportsVip = userInfo.isNormalSportsVip;

        SharedPreferences sp = context.getSharedPreferences("pptv_atv_user_info", 0);
        Editor editor = sp.edit();
        editor.putBoolean("isSportUserValid", userInfo.isSportsVip);
        editor.putString("sportUserValidDate", userInfo.dateSportsVIP);
        editor.putInt("sportTicketNum", userInfo.sportTicketNum);
        editor.putBoolean("isSportUserValidNormal", userInfo.isNormalSportsVip);

        editor.apply();
        notifyListeners();

    }

    /**
     * Replaces the cached bean without writing preferences; null leaves an empty (logged-out) bean.
     */
    public synchronized void setUseInfo(UserInfoBean userInfo) {
        // Listeners are not notified here; notifyUserChange can be called afterwards to publish
        // the new bean.
        this.userInfo = userInfo == null ? new UserInfoBean() : userInfo;
    }

    /**
     * Lets callers publish the current cache, for example after setUseInfo, which does not notify.
     */
    public void notifyUserChange() {
        notifyListeners();
    }

    /**
     * Runs on the calling thread without taking the monitor. Each listener receives the cached
     * bean itself rather than a clone, so any change a listener makes to it reaches the cache.
     */
    private void notifyListeners() {
        if (userInfo != null) {
            userInfo.nickname = AtvUtils.stripUserPrefix(userInfo.nickname);
            // bindMac is called on every notification, including the one after logout.
            MacActiveManager.getInstance().bindMac();
        }

        // A copy is walked: a listener may remove itself when notified (LoginPresenterImpl does).
        for (UserInfoChangeListener listener : new ArrayList<>(listeners)) {
            LogUtil.log("UserInfoManager", "notify....listener=" + listener);
            listener.onUserInfoChanged(userInfo);
        }
    }

    /**
     * Copies the five basic VIP fields into the cache and the file; the sports and 4K fields are
     * left unchanged.
     */
    public void saveVipInfo(Context context, UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }
        this.userInfo.vipValidDate = userInfo.vipValidDate;
        this.userInfo.isVipValid = userInfo.isVipValid;
        this.userInfo.isSVip = userInfo.isSVip;
        this.userInfo.dateSVIP = userInfo.dateSVIP;
        this.userInfo.ticketNum = userInfo.ticketNum;


        SharedPreferences sp = context.getSharedPreferences("pptv_atv_user_info", 0);
        Editor editor = sp.edit();
        editor.putString("vipValidDate", userInfo.vipValidDate);
        editor.putBoolean("isVipValid", userInfo.isVipValid);
        editor.putBoolean("isSvipValid", userInfo.isSVip);
        editor.putString("svipValidDate", userInfo.dateSVIP);
        editor.putInt("ticketNum", userInfo.ticketNum);

        editor.apply();
        notifyListeners();
    }


    /**
     * 清空用户信息.logout
     */
    public synchronized void logout(Context context) {
        // Clears the channel store and releases the history database through the application
        // context, then points WatchHistoryDB.tableName at channelHistoryTable before any listener
        // runs.
        StoreChannelDb.getInstance(context.getApplicationContext()).clear();
        WatchHistoryDB.getInstance(context.getApplicationContext()).release();
        WatchHistoryDB.tableName = WatchHistoryDB.channelHistoryTable;
        // Priority2 is posted on the default EventBus before the preferences and the cache are
        // reset.
        EventBus.getDefault().post(new Priority2());

        SharedPreferences sp = context.getSharedPreferences("pptv_atv_user_info", 0);
        Editor editor = sp.edit();
        // Only these four keys are reset. The other stored fields stay in the file, but
        // loadUserInfo skips all of them once isLogined is false.
        editor.putBoolean("isLogined", false);
        editor.putString("username", "");
        editor.putString("token", "");
        editor.putString("refreshToken", "");

        editor.apply();

        //移除当前用户 再创建一个新的用户实体类
        DateUtils2.saveUserValue(this.userInfo.username, "");
        // These calls read the old username and partner4KUserOpenId from the cache, so they must
        // run before the bean is replaced below.
        DateUtils2.saveUserExtra(this.userInfo.username, "");
        ApiClient.clearSession(userInfo.partner4KUserOpenId);
        // From here on the cache is a new bean, and the sports sync and the notification below see
        // only that bean.
        this.userInfo = new UserInfoBean();

        // 重置同步用户信息
        LoginManager.getInstance(context).syncUserInfoToSports(null);

        // Listeners receive the new bean, so they see the logout as a change like any other.
        notifyListeners();
    }

}
