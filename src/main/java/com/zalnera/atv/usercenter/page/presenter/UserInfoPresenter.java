/*
 * Refreshes the signed-in user's stored membership state from two sources and reports the outcome
 * through RefreshResult. refreshUserSvipInfo reads VIP and SVIP entries from the server, and
 * refreshUser4KInfo asks MemberClient for the 4K membership end time. Both change the UserInfoBean
 * held by UserInfoManager in place and save it before calling back. The boolean tells whether the
 * refresh succeeded. The string carries a formatted date on success and an empty or failure text
 * otherwise.
 */
package com.zalnera.atv.usercenter.page.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.member.MemberClient;
import com.member.callback.MemberInfoCallback;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.VipInfoBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.DateUtils;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.util.UserInfoTransformUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.Map;

public class UserInfoPresenter {

    private static final String TAG = "UserInfoPresenter";

    public interface RefreshResult{
        void onRefreshResult(boolean isVip,String date);
    }

    private CompositeDisposable disposable;

    public UserInfoPresenter(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public void refreshUserSvipInfo(String userName,String password,RefreshResult refreshResult){
        Disposable subscription = NetworkHelper.getInstance().getVipInfo(userName, password)
            .subscribe(response -> {
                Log.d(TAG, "刷新用户信息结果：" + response);
                // A failed response or a null vips list leaves stored info untouched and reports
                // false with empty text.
                if (!response.isSuccess() || response.getVips() == null) {
                    refreshResult.onRefreshResult(false, "");
                    return;
                }

                UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
                // Only entries typed "vip" and "svip" are applied and others are skipped; if a
                // type appears twice the later entry wins, and isvalid must equal 1 to count as
                // valid.
                for (VipInfoBean.VipsBean vips : response.getVips()) {
                    String type = vips.getType();
                    int isvalid = vips.getIsvalid();
                    String validdate = vips.getValiddate();
                    if ("vip".equals(type)) {
                        userInfo.isVipValid = isvalid == 1;
                        userInfo.vipValidDate = UserInfoTransformUtil
                            .formatValidDate(BaseApplication.sContext, validdate);
                    } else if ("svip".equals(type)) {
                        userInfo.isSVip = isvalid == 1;
                        userInfo.dateSVIP = UserInfoTransformUtil
                            .formatValidDate(BaseApplication.sContext, validdate);
                    }
                }
                UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfo);
                // The SVIP date is returned even when the list had no svip entry, in which case it
                // is the value already stored.
                refreshResult.onRefreshResult(true, userInfo.dateSVIP);

            },e -> {
                Log.d(TAG, "刷新用户信息出错");
                e.printStackTrace();
                refreshResult.onRefreshResult(false, "");
            });
        disposable.add(subscription);
    }

    public void refreshUser4KInfo(RefreshResult refreshResult){
        MemberClient.queryMemberInfo(BaseApplication.sContext, new MemberInfoCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "获取4K会员用户信息结果：" + s);
                Map parse = new Gson().fromJson(s, Map.class);
                // memberEndTime is read as a string in yyyy-MM-dd HH:mm:ss form and rewritten with
                // the yyyy年MM月dd日 pattern before the prefix is added.
                String endTime = (String) parse.get("memberEndTime");
                String formatDate = DateUtils.dateStringToFormat(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
                UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
                userInfoBean.date4kSVIP = MessageFormat.format("{0}{1}", "有效期至" ,formatDate);
                // Any successful query marks the user as 4K member; the end time is not compared
                // with the current time here.
                userInfoBean.is4KSVIP = true;
                UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfoBean);
                // deliver the result on the main thread
                Disposable subscription = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    emitter.onNext("");
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    refreshResult.onRefreshResult(true, userInfoBean.date4kSVIP);
                });
                disposable.add(subscription);
            }

            @Override
            public void onFailed(String s) {
                Log.d(TAG, "获取4K会员信息失败:"+s);
                // The failure text from MemberClient is passed back as the date argument, also
                // delivered on the main thread.
                Disposable subscription = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    emitter.onNext("");
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    refreshResult.onRefreshResult(false, s);
                });
                disposable.add(subscription);
            }
        });
    }

}
