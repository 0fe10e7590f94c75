/*
 * Ends a login session, refreshes the session id and copies VIP status into the stored login
 * record. Each method builds a fresh UserInfoFactory on TvApplication.mContext, so no state is
 * kept between calls. Logout stops the user-status polling service, and a successful refresh
 * starts it again. Logout announces itself with a StatusUserLogoutEvent on the default EventBus.
 */
package com.zalnera.androidxl.model;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.androidxl.service.PolingUserStatusService;
import com.zalnera.androidxl.utils.PollingUtils;
import com.zalnera.androidxl.utils.ToastUtils;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.epg.svip.BuySvipUseInfo;
import com.ixraren.common.atv.passport.LoginStatusRefreshFactory;
import com.ixraren.common.atv.passport.LogoutFactory;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.passport.UserLoginStatusRefreshInfo;
import com.ixraren.common.atv.passport.UserLogoutInfo;
import com.ixraren.common.atv.rxbusEvent.StatusUserLogoutEvent;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.data.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class UserStatusManager {

    /**
     * mPollLogout picks the event that is posted: code 2 with a message asking the user to log in
     * again, or code 3 with an empty message.
     */
    public static void userLogout(boolean mPollLogout) {
        // Polling stops first, so it stops even when no stored login is found and the rest of the
        // method does nothing.
        PollingUtils.stopPollingService(TvApplication.mContext, PolingUserStatusService.class, "com.zalnera.androidxl.service.PolingUserStatusService");
        final LogoutFactory logoutFactory = new LogoutFactory();
        // Both callbacks are empty, so the result of the logout request changes nothing here.
        logoutFactory.setHttpEventHandler(new HttpEventHandler<UserLogoutInfo>() {
            @Override
            public void httpSucessHandler(UserLogoutInfo result) {
            }

            @Override
            public void httpFailHandler() {
            }
        });
        UserInfoFactory mUserInfoFactory = new UserInfoFactory(TvApplication.mContext);
        // The record is read before setLogined() runs on the same factory, so the request below
        // sends the token, username and session id stored before that call.
        UserLoginInfo loginedUserInfo = mUserInfoFactory.getLoginedUserInfo();
        mUserInfoFactory.setLogined();

        // With no stored record or no userInfo, no request is sent and no event is posted.
        if (loginedUserInfo != null && loginedUserInfo.userInfo != null) {
            logoutFactory.downloaDatas(loginedUserInfo.userInfo.token, loginedUserInfo.userInfo.username, loginedUserInfo.sessionid);
            if (mPollLogout) {
                EventBus.getDefault().post(new StatusUserLogoutEvent("帐号在其他终端登录，请重新登录。", 2));
            } else {
                EventBus.getDefault().post(new StatusUserLogoutEvent("", 3));
            }
        }

    }

    /**
     * Asks for a new session id with the stored token and username. On errCode 0 it saves
     * result.result and restarts polling, otherwise it shows the server message. A network failure
     * is only logged. It needs a stored record with non-null userInfo.
     */
    public static void refreshSessionId() {
        LogUtils.d("UserStatusManager", "refresh session");
        LoginStatusRefreshFactory LoginStatusReFactory = new LoginStatusRefreshFactory();
        LoginStatusReFactory.setHttpEventHandler(new HttpEventHandler<UserLoginStatusRefreshInfo>() {
            @Override
            public void httpSucessHandler(UserLoginStatusRefreshInfo result) {
                if (result.errCode == 0) {
                    UserInfoFactory mUserInfoFactory = new UserInfoFactory(TvApplication.mContext);
                    mUserInfoFactory.saveSessionID(result.result);
                    PollingUtils.startPollingService(TvApplication.mContext, PolingUserStatusService.class, "com.zalnera.androidxl.service.PolingUserStatusService");
                } else {
                    ToastUtils.show(result.message);
                }
            }

            @Override
            public void httpFailHandler() {
                LogUtils.i("user_login", "login failure -> 登录失败!");
            }
        });
        UserInfoFactory userInfoFactory = new UserInfoFactory(TvApplication.mContext);
        UserLoginInfo userLoginInfo = userInfoFactory.getLoginedUserInfo();
        LoginStatusReFactory.downloaDatas(userLoginInfo.userInfo.token,userLoginInfo.userInfo.username , "01");
    }

    /**
     * Copies grade-10 entries with a non-empty validate string into the stored record and skips
     * all others. Each match re-reads and re-saves the record, so with two grade-10 entries the
     * later one wins.
     */
    public static void refreshVipInfo(BuySvipUseInfo userInfoBean) {
        Log.i("UserStatusManager", "查询用户信息url：返回json：" + userInfoBean);
        if (userInfoBean.getValidates() != null && userInfoBean.getValidates().size() > 0) {
            for (final BuySvipUseInfo.ValidateBean validateBean : userInfoBean.getValidates()) {
                if (validateBean.getGrade() == 10 && !TextUtils.isEmpty(validateBean.getValidate())) {
                    UserInfoFactory userInfoFactory = new UserInfoFactory(TvApplication.mContext);
                    UserLoginInfo loginedUserInfo = userInfoFactory.getLoginedUserInfo();
                    loginedUserInfo.userInfo.vipgrade = validateBean.getGrade();
                    loginedUserInfo.userInfo.vipValidDate = validateBean.getValidate();
                    // Only an isvalid of exactly 1 stores true; any other value stores false.
                    if (validateBean.getIsvalid() == 1) {
                        loginedUserInfo.userInfo.isVipValid = true;
                    } else {
                        loginedUserInfo.userInfo.isVipValid = false;
                    }
                    userInfoFactory.saveLoginedUserInfo(loginedUserInfo);
                }
            }
        }
    }
}
