/*
 * Keeps the signed-in user's account state for the app and drives its login lifecycle. A
 * BehaviorSubject holds the current UserInfo and emits every change to subscribers, with
 * UserInfo.EMPTY standing for "nobody signed in". init restores the stored user and either accepts
 * it as is or refreshes the token and logs in again; the login path then checks VIP packages,
 * which can fire the registered CheckVipListeners. A Timer repeats init on a fixed period so
 * tokens are renewed while the app keeps running. The getters all read from the subject, so they
 * follow the latest value published by any of these paths.
 */
package com.ixraren.tvsports.common;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.tvsports.cloudytrace.CustomCloudytraceLogUtils;
import com.ixraren.tvsports.cnsa.SAHelper;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.zalnera.atv.usercenter.util.LoginDes3Util;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.AccountVipItem;
import com.ixraren.tvsports.model.RefreshTokenBean;
import com.ixraren.tvsports.model.passport.CheckAccountUpdateBean;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.model.passport.UserLoginInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.url.UrlValue;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class UserInfoManager {
    private static final String TAG = "UserInfoManager";

    /**
     * One day in milliseconds, 24*60*60*1000 = 86,400,000; a stored login younger than this is
     * reused without a token refresh.
     */
    private static final long REFRESH_TOKEN_MIN_INTERVAL = 24 * 60 * 60 * 1000; //24小时
    /**
     * Five days in milliseconds, 432,000,000; it still fits in int arithmetic before widening to
     * long.
     */
    private static final long REFRESH_TOKEN_PERIOD = 5 * 24 * 60 * 60 * 1000; //5天

    private static UserInfoManager instance;

    Timer mRefreshTokenTimer = new Timer();

    /**
     * Set of VIP match types supplied by callers; it stays null until set and is cleared on
     * logout.
     */
    private Set<String> mVipSet;

    private boolean isFirst = true;
    public interface CheckUpgradeListener {
        void onSuccess(boolean isVipInfoChanged);

        void onFail();
    }

    public interface CheckVipListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Notified by checkVipChangeListener only when the EPL visibility flag flips.
     */
    private ArrayList<CheckVipListener> mCheckVipListeners = new ArrayList<>();

    /**
     * Starts at UserInfo.EMPTY rather than null, because a BehaviorSubject cannot emit null;
     * getUserInfo maps EMPTY back to null.
     */
    private final BehaviorSubject<UserInfo> mUserInfo = BehaviorSubject.createDefault(UserInfo.EMPTY);

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo.onNext(userInfo);
    }

    /*vip赛事列表*/
    public void setVipTypeList(Set<String> list) {
        mVipSet = list;
    }

    public void setUserInfo(UserInfo userInfo, Set<String> list) {
        mUserInfo.onNext(userInfo);
        mVipSet = list;
    }

    /**
     * Math.abs means a stored login time in the future also counts as recent. For example, a login
     * 2 hours ago gives 7,200,000 < 86,400,000, so the stored user is published and only VIP is
     * checked; a 2-day-old login with a username goes through the token refresh instead. A stored
     * user with an old login and an empty username, or no stored user, leaves the subject
     * unchanged.
     */
    public void init(Context context) {
        TLog.i(TAG, "init");
        UserInfoFactory userInfoFactory = new UserInfoFactory(context.getApplicationContext());
        long lastLoginTime = userInfoFactory.getLastLoginTime();
        UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
        if (userInfo != null && Math.abs(lastLoginTime - System.currentTimeMillis()) < REFRESH_TOKEN_MIN_INTERVAL) {
            TLog.i(TAG, "is not time to refresh token");
            setUserInfo(userInfo);
            // false skips saving, since this info has just been read from storage.
            loginSuccess(context, false);
            SAHelper.INSTANCE.setUserInfo();
        } else if (userInfo != null && !TextUtils.isEmpty(userInfo.username)){
            setUserInfo(userInfo);
            refreshTokenAndAutoLogin(context);
        }
    }

    /**
     * A vipgrade of 10 counts as super sport VIP even when both flags are false; a null user is
     * never VIP.
     */
    public boolean isVip(final UserInfo userInfo) {
        boolean isSuperSportVIP = userInfo != null && userInfo.vipgrade == 10;
        return userInfo != null && (userInfo.isSportVIP || userInfo.isSuperSportVIP || isSuperSportVIP);
    }

    public boolean isVipInfoChanged(final UserInfo oldUserInfo) {
        return isVipInfoChanged(oldUserInfo, getUserInfo());
    }

    /**
     * A null user or null userid compares as "", so null and a user without id count as the same.
     * A change of user counts as a change even when both users are VIP.
     */
    public boolean isVipInfoChanged(final UserInfo oldInfo, final UserInfo newInfo) {
        String oldUserId = (oldInfo != null && oldInfo.userid != null) ? oldInfo.userid : "";
        String newUserId = (newInfo != null && newInfo.userid != null) ? newInfo.userid : "";
        return !oldUserId.equals(newUserId) || isVip(oldInfo) != isVip(newInfo);
    }

    /**
     * Token and username are read when the call is made, so this must run after a user has been
     * published. On error code 0 the sport VIP flag is stored and the contents are scanned until
     * the first super VIP package, so one such package is enough. updateEPLVip then updates the
     * EPL state and notifies listeners only if visibility flipped. A null result is logged and not
     * traced.
     */
    public void checkVip(Context context) {
        SenderManager.getTvSportsSender().getAccountVipPackage(new HttpSenderCallback<AccountVipItem>() {
            @Override
            public void onSuccess(AccountVipItem result) {
                if (result == null) {
                    TLog.i(TAG, "check vip result null");
                } else {
                    TLog.d(TAG, "check vip-onSuccess——" + result.getErrorcode());
                    if (result.getErrorcode() == 0) {
                        TLog.d(TAG, "vip is valid" + result.isValid());
                        UserInfoFactory userInfoFactory = new UserInfoFactory(context);
                        userInfoFactory.saveSportVip(result.isValid());
                        boolean isSuperVIP = false;
                        if (result.getContents() != null && !result.getContents().isEmpty()) {
                            for (AccountVipItem.ContentsBean contentsBean : result.getContents()) {
                                TLog.i(TAG, "contentsBean: " + contentsBean.getPackageId() );
                                if (contentsBean.isSuperSportVIP()) {
                                    isSuperVIP = true;
                                    break;
                                }
                            }
                        }
                        userInfoFactory.saveSuperSportVip(isSuperVIP);
                        updateEPLVip(result);
                    } else {
                        TLog.d(TAG, "getAccount请求数据异常");
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Tag", "UserInfoManager checkVip getAccountVipPackage onSuccess");
                    map.put("errorCode", result != null ? result.getErrorCode() : "");
                    map.put("message", result != null ? result.getMessage() : "");
                    CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, map);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                TLog.d(TAG, "getAccountVip-onFail-error="+ error.getMessage());
            }
        }, getInstance().getToken(),getInstance().getUserName());
    }

    /**
     * The refresh token is read from the currently published user, so setUserInfo must run first,
     * as init does. Without a refresh token it goes straight to loginWithToken with the old token.
     */
    private void refreshTokenAndAutoLogin(Context context) {
        TLog.i(TAG, "refresh token");
        if (TextUtils.isEmpty(getUserInfo().refreshToken)) {
            TLog.i(TAG, "no refresh token, login with token directly");
            loginWithToken(context);
            HashMap<String, Object> map = new HashMap<>();
            map.put("Tag", "UserInfoManager refreshTokenAndAutoLogin : no refresh token");
            CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, map);
        } else {
            SenderManager.getTvSportsSender().refreshToken(new HttpSenderCallback<RefreshTokenBean>() {
                @Override
                public void onSuccess(RefreshTokenBean result) {
                    if (result != null && result.getErrorCode() == 0) {
                        TLog.i("refreshToken success");
                        if (getUserInfo() != null) {
                            UserInfo userInfo = getUserInfo();
                            // Whitespace is stripped from the new token before it is published and
                            // persisted. The user object is changed in place and then re-emitted.
                            userInfo.token = result.getToken().replaceAll("\\s", "");
                            setUserInfo(userInfo);
                            new UserInfoFactory(context).saveToken(userInfo.token);
                        }
                        loginWithToken(context);

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("Tag", "UserInfoManager refreshTokenAndAutoLogin refreshToken onSuccess");
                        map.put("errorCode", result != null ? result.getErrorCode() : "");
                        map.put("message", result != null ? result.getMessage() : "");
                        CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, map);
                    } else {
                        TLog.i(TAG, "refreshToken " + (result != null ? (" errorCode: " + result.getErrorCode() + " message: " + result.getMessage()) : " result=null"));
                        new UserInfoFactory(context).logout();
                        loginFailed();
                        if (result != null) {
                            switch (result.getErrorCode()) {
                                case 1:
                                case 2:
                                case 4:
                                    TVSportsUtils.showIndToast(context, "登录异常，请重新登录！", 1000);
                                    break;
                                case 3://过期
                                    TVSportsUtils.showIndToast(context, "登录过期，请重新登录！", 1000);
                                    break;
                                case 5:
                                    TVSportsUtils.showIndToast(context, "登录频繁，请重新登录！", 1000);
                                    break;
                                default:
                                    TVSportsUtils.showIndToast(context, "请重新登录！", 1000);
                                    break;
                            }
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("Tag", "UserInfoManager refreshTokenAndAutoLogin refreshToken onSuccess");
                        map.put("errorCode", result != null ? result.getErrorCode() : "");
                        map.put("message", result != null ? result.getMessage() : "");
                        CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGOUT, map);
                    }
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    TLog.i(TAG, "refreshToken error: " + error.getMessage());
                    loginWithToken(context);
                }
            }, getUserInfo().refreshToken);
        }
    }

    private void loginWithToken(Context context) {
        login(context, getUserName(), getToken(), false);
    }

    /**
     * The response is Des3-decoded and parsed. values[0] receives the parsed login info and
     * values[1] any decode exception, for the sender's callback machinery. A decode failure leaves
     * jsonString null and ends in loginFailed. On success the server's user info is published, but
     * the caller's username and token and the current refresh token are kept. A non-third-party
     * login is accepted only when the server returned a username.
     */
    public void login(Context context, String username, String token, boolean isThirdParyLogin) {
        TLog.i(TAG, "loginWithToken");
        SenderManager.getTvSportsSender().autoLogin(new HttpSenderCallback<String>() {
            @Override
            public void onSuccess(String result, Date serverTime, Object[] values) {
                String jsonString = null;
                try {
                    jsonString = LoginDes3Util.decode(result);
                } catch (Exception e) {
                    values[1] = e;
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(jsonString)) {
                    UserLoginInfo userLoginInfo = UserLoginInfo.fromAccountLoginJson(jsonString);
                    values[0] = userLoginInfo;
                    if (userLoginInfo.errCode == 0) {
                        TLog.i(TAG, "login with token success");

                        if (userLoginInfo.userInfo != null && (isThirdParyLogin || (mUserInfo != null && userLoginInfo.userInfo.username != null))) {
                            TLog.i( "autoLogin keep refreshToken");
                            userLoginInfo.userInfo.refreshToken = getUserInfo() != null ? getUserInfo().refreshToken : "";
                            TLog.i( "autoLogin replace token");
                            userLoginInfo.userInfo.token = token;
                            userLoginInfo.userInfo.username = username;

                            // onNext runs before loginSuccess below, so it saves and checks VIP
                            // with the info from this login. Third-party logins publish the
                            // user but skip the VIP check and saving.
                            mUserInfo.onNext(userLoginInfo.userInfo);
                            if (!isThirdParyLogin) {
                                loginSuccess(context, true);
                            }
                        } else {
                            loginFailed();
                        }
                    } else {
                        TLog.i(TAG, "login with token failed: " + userLoginInfo.getErrorMsg());
                        loginFailed();
                    }
                } else {
                    TLog.i(TAG, "login with token failed: result null");
                    loginFailed();
                }

                // The decoded payload is traced for every success response, including failed
                // parses, where it is null.
                HashMap<String, Object> map = new HashMap<>();
                map.put("Tag", "UserInfoManager login autoLogin onSuccess");
                map.put("result", jsonString);
                CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGOUT, map);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                TLog.i(TAG, "login with token error: " + error.getMessage());
                loginFailed();
            }
        }, username, token, UrlValue.sMacAddress, UrlValue.sPlatform, UrlValue.sVersion, "pptv.atv.sports", UrlValue.sChannel);
    }

    /**
     * checkVip is asynchronous, so the save below stores the info as currently published and does
     * not wait for the VIP result.
     */
    private void loginSuccess(Context context, boolean isSaveUserInfo) {
        checkVip(context);
        if (isSaveUserInfo) {
            new UserInfoFactory(context).saveLoginedUserInfo(getUserInfo());
        }
        TLog.i(TAG, "login success");
    }

    /**
     * Publishing EMPTY makes every getter return null or 0 and subscribers see a signed-out state;
     * stored data is not touched here.
     */
    private void loginFailed() {
        mUserInfo.onNext(UserInfo.EMPTY);
        TLog.i(TAG, "login failed");
    }

    /**
     * The current object is mutated in place and only re-emitted when the flag actually changes,
     * which avoids redundant emissions to subscribers. It does nothing when nobody is signed in.
     */
    public void setSportVip(boolean isSportVIP) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.isSportVIP != isSportVIP) {
            userInfo.isSportVIP = isSportVIP;
            mUserInfo.onNext(userInfo);
        }
    }

    public void setSuperSportVip(boolean isSuperSportVIP) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.isSuperSportVIP != isSuperSportVIP) {
            userInfo.isSuperSportVIP = isSuperSportVIP;
            mUserInfo.onNext(userInfo);
        }
    }

    /**
     * Passing null to updateEPLVip may flip EPL visibility and so notify the CheckVipListeners.
     */
    public void clearUserInfo() {
        mVipSet = null;
        mUserInfo.onNext(UserInfo.EMPTY);
        updateEPLVip(null);
    }

    public String getUserName() {
        return getUserInfo() != null ? getUserInfo().username : null;
    }

    /**
     * The name is URL-decoded only in fast-login mode; if UTF-8 decoding fails, the raw name is
     * returned.
     */
    public String getDecodeUserName() {
        String userName = getUserName();
        if (userName != null && CommonApplication.isFastLogin) {
            try {
                userName = URLDecoder.decode(userName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return userName;
    }

    public int getUserType() {
        return getUserInfo() != null ? getUserInfo().userType : 0;
    }

    public String getToken() {
        return getUserInfo() != null ? getUserInfo().token : null;
    }

    public UserInfo getUserInfo() {
        return mUserInfo.getValue() == UserInfo.EMPTY ? null : mUserInfo.getValue();
    }

    public Observable<UserInfo> getUserInfoObservable() {
        return mUserInfo;
    }

    public Set<String> getVIPList() {
        return mVipSet;
    }

    /**
     * Both username and token must be non-empty.
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(getToken());
    }

    /**
     * A third-party login is recognised by a non-empty partnerCode on the current user.
     */
    public boolean isThirdPartyLogin() {
        return mUserInfo != null && getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().partnerCode);
    }

    /**
     * The live list is returned, not a copy.
     */
    public ArrayList<CheckVipListener> getCheckVipListeners() {
        return mCheckVipListeners;
    }

    /**
     * Duplicates are ignored, so a listener is notified at most once per change.
     */
    public void addCheckVipListener(CheckVipListener listener) {
        if (!mCheckVipListeners.contains(listener)) {
            mCheckVipListeners.add(listener);
        }
    }

    public void deleteCheckVipListener(CheckVipListener listener) {
        if (mCheckVipListeners.contains(listener)) {
            mCheckVipListeners.remove(listener);
        }
    }

    /**
     * 更新英超vip
     */
    public static void updateEPLVip(AccountVipItem accountVipItem) {
        // The flag is sampled before and after the update. For example, false then true gives a
        // change and fires the listeners, while true then true fires nothing.
        boolean isVipChage = CommonApplication.isShowEPLPrograms();
        CommonApplication.updateEPLVip(accountVipItem);
        boolean isVipChage_next = CommonApplication.isShowEPLPrograms();
        checkVipChangeListener(isVipChage != isVipChage_next);
    }

    public static void checkVipChangeListener(boolean isVipChage) {
        if (isVipChage) {
            // The cached game schedule is cleared before listeners run, so any reload they trigger
            // cannot be served from the stale cache.
            CacheUtil.setGameSchedule(null);

            ArrayList<CheckVipListener> listeners = UserInfoManager.getInstance().getCheckVipListeners();
            for (CheckVipListener l : listeners) {
                l.onSuccess();
            }
            TLog.d("CheckVipListener.size=" + listeners.size());
        }
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so a fresh Timer is created. Cancelling
     * first also keeps repeated calls from stacking schedules. The first run is five days after
     * the call, then every five days, each rerunning init with the application context.
     */
    public void refreshTokeAtTime() {
        TLog.i("refreshTokeAtTime");
        mRefreshTokenTimer.cancel();
        mRefreshTokenTimer = new Timer();
        mRefreshTokenTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                init(CommonApplication.mContext);
            }
        }, REFRESH_TOKEN_PERIOD, REFRESH_TOKEN_PERIOD);
    }

    /**
     * Error code 0 reports a change only when status is 0, and code 7 always reports a change; any
     * other code or a null result reports no change. A network failure calls onFail instead.
     */
    private void isUpgrade(String name, String token, CheckUpgradeListener listener) {
        SenderManager.getTvSportsSender().isUpgrade(new HttpSenderCallback<CheckAccountUpdateBean>() {
            @Override
            public void onSuccess(CheckAccountUpdateBean result) {
                TLog.d("isUpgrade checkAccountUpdate : result = " + result);
                boolean isVipInfoChanged = false;

                if (result != null) {
                    int errorCode = result.getErrorCode();
                    int status = result.getStatus();

                    switch (errorCode) {
                        case 0:
                            isVipInfoChanged = status == 0;
                            break;
                        case 7:
                            isVipInfoChanged = true;
                            break;
                        default:
                            break;
                    }
                }

                if (listener != null) {
                    listener.onSuccess(isVipInfoChanged);
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("Tag", "UserInfoManager isUpgrade checkAccountUpdate onSuccess");
                map.put("result", String.valueOf(result));
                CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, map);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (listener != null) {
                    listener.onFail();
                }
                TLog.d(TAG, "isUpgrade onFail error  " + error.getMessage());
            }
        }, name, token, "REG_PPTV_APP", UrlValue.sVersion, UrlValue.sPlatform, "pptv.atv.sports", UrlValue.sChannel, "json");
    }
}
