/*
 * Keeps the app's VIP state and the statistics user name in step with the account service.
 * checkVip asks the remote sender for the account's VIP packages. On a zero error code it passes
 * the general VIP flag and the sports-VIP expiry to IUserCenterService through ARouter, then
 * stores the result through SportsApplication. updateVip compares the VIP check before and after
 * storing. Only when the result flips does it clear the cached game schedule and call every
 * registered CheckVipListener.
 */
package com.zalnera.atv.sports.common;

import android.content.Context;

import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.sports.cloudytrace.CustomCloudytraceLogUtils;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.AccountVipItem;
import com.zalnera.atv.sports.model.schedule.GameSchedule;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoManager {

    private final static String TAG = "UserInfoManager";

    private static UserInfoManager instance;

    private UserInfoManager() {
    }

    /**
     * Lazily created on first call, with no locking.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public void checkVip(Context context) {
        SenderProvider.getSender().getAccountVipPackage(new DefaultCallback<AccountVipItem>() {
            @Override
            public void onSuccess(AccountVipItem result) {

                if (result == null) {
                    LogUtils2.logErrorTagged(TAG, "check vip result null");
                    return;
                } else {
                    LogUtils2.logErrorTagged(TAG, "check vip-onSuccess——" + result.getErrorcode());
                    // Only an error code of 0 counts as a valid reply; the user-center state is
                    // left unchanged for other codes.
                    if (result.getErrorcode() == 0) {
                        LogUtils2.logErrorTagged(TAG, "vip is valid " + result.isValid());
                        // 是否是会员 true---是，false---不是
                        ARouter.getInstance().navigation(IUserCenterService.class)
                                .setAutoLogin(result.isValid());
                        //true--体育会员
                        boolean sportVip = false;
                        String timeMills = "";
                        if (result.getContents() != null && !result.getContents().isEmpty()) {

                            List<AccountVipItem.ContentsBean> contents = result.getContents();
                            for (AccountVipItem.ContentsBean item : contents) {
                                LogUtils2.logErrorTagged(TAG, "contentsBean: pacageId=" + item.getPackageId()
                                        + " description=" + item.getDescription()
                                        + " validDate=" + item.getValidDate());
                                // The first super sports VIP package decides the result, and later
                                // ones are not looked at. Sports VIP means its validDate, parsed
                                // as "yyyy-MM-dd HH:mm:ss", is later than the current time.
                                if (item.isSuperSportVIP()) {
                                    //到期时间
                                    timeMills = item.getValidDate();
                                    sportVip = DateUtils2.parseDate(timeMills, "yyyy-MM-dd HH:mm:ss") > System.currentTimeMillis();
                                    // 已过期时不带到期时间
                                    if (!sportVip) {
                                        timeMills = "";
                                    }
                                    break;
                                }
                            }
                        }

                        //是否体育会员 到期时间
                        ARouter.getInstance().navigation(IUserCenterService.class)
                                .setLoginState(sportVip, timeMills);
                        // The user center gets the sports-VIP state first; updateVip then stores
                        // the full result and may notify listeners.
                        updateVip(result);
                    } else {
                        LogUtils2.logErrorTagged(TAG, "getAccount请求数据异常");
                    }
                }

                // This trace log is sent after every successful callback, including a null result
                // or a non-zero error code; null fields are sent as empty strings.
                Map<String, Object> params = new HashMap<>();
                params.put("Tag", "UserInfoManager checkVip getAccountVipPackage onSuccess");
                params.put("errorCode", result != null ? result.getErrorCode() : "");
                params.put("message", result != null ? result.getMessage() : "");
                CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, params);

            }

            @Override
            public void onFail(ErrorResponseModel error) {
                // On failure the VIP state is left as it is.
                LogUtils2.logErrorTagged(TAG, "getAccountVip-onFail-error=" + error.getMessage());
                // 会员鉴权异常，但不清除用户状态
            }
        }, AtvUtils.getUserToken(), AtvUtils.getUserName());
    }

    private ArrayList<CheckVipListener> listeners = new ArrayList<>();

    public ArrayList<CheckVipListener> getListeners() {
        return listeners;
    }

    public void logout2() {
        //发送退出命令
        ARouter.getInstance().navigation(IUserCenterService.class).logout();
    }

    /**
     * 清除vip信息等
     */
    public void clearSession() {
        // Clears the VIP state through updateVip(null), which notifies listeners if the status
        // changes, and blanks the statistics user name.
        UserInfoManager.getInstance().resetVip();
        StatisticsManager.setUserName("");
    }

    public void removeListener(CheckVipListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface CheckVipListener {
        void onVipChanged();
    }

    public void resetVip() {
        updateVip((AccountVipItem) null);
    }

    public void addListener(CheckVipListener listener) {
        // Adding the same listener again does nothing, so each listener is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The check before and after updateVipStatus also takes SportsApplication's debug override
     * into account; listeners fire only if that combined flag changes.
     */
    public static void updateVip(AccountVipItem accountVipItem) {
        boolean before = SportsApplication.checkVipOrPpiDebug();
        SportsApplication.updateVipStatus(accountVipItem);
        notifyVipChanged(before != SportsApplication.checkVipOrPpiDebug());
    }

    public static void notifyVipChanged(boolean changed) {
        if (changed) {
            // The cached schedule is cleared before listeners run, so any reload they start
            // fetches data for the new VIP state.
            CacheUtil.setGameSchedule((GameSchedule) null);
            ArrayList<CheckVipListener> listeners1 = UserInfoManager.getInstance().getListeners();

            for (CheckVipListener listener : listeners1) {
                listener.onVipChanged();
            }

            LogUtils2.logDebug("CheckVipListener.size=" + listeners1.size());
        }
    }

    public void onUserInfoChanged(UserInfoBean userInfoBean) {
        // A null bean leaves the statistics user name unchanged.
        if (userInfoBean == null)
            return;
        StatisticsManager.setUserName(userInfoBean.username);
    }
}
