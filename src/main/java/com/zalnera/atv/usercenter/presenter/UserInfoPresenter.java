/*
 * Refreshes the signed-in user's membership data in two ways. refreshVipInfo fetches VIP records
 * from the server, writes them into the UserInfoBean held by UserInfoManager, and saves it;
 * fetch4KMember queries the member client and fills the 4K membership fields on that same bean.
 * Both report through UserInfoCallback with a success flag and a display string. Every Rx
 * subscription, including the one-item ones used to return to the main thread, is added to the
 * caller's CompositeDisposable.
 */
package com.zalnera.atv.usercenter.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.VipInfoBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.util.UserInfoTransformUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.text.MessageFormat;
import java.util.Map;

public class UserInfoPresenter {

    private CompositeDisposable disposables;

    public UserInfoPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public void refreshVipInfo(String userId, String token, UserInfoCallback callback){
        Disposable disposable = NetworkHelper.getInstance().fetchVipInfo(userId, token).subscribe((Consumer<VipInfoBean>) vipInfoBean -> {
            Log.d("UserInfoPresenter", "刷新用户信息结果：" + vipInfoBean);
            // Fails unless the response reports success and carries a vip list; an empty list
            // passes and leads to saving the user info without changes.
            if(!vipInfoBean.isSuccess() || vipInfoBean.getVips() == null){
                callback.onResult(false,"");
                return;
            }
            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
            // Only the types "vip" and "svip" are read, and other types are skipped. A later entry
            // of the same type overwrites an earlier one, and isvalid must equal 1 for the
            // membership to count as valid.
            for(VipInfoBean.VipsBean item : vipInfoBean.getVips()){
                String type = item.getType();
                int isValid = item.getIsvalid();
                String validDate = item.getValiddate();
                if("vip".equals(type)){
                    userInfo.isVipValid = isValid == 1;
                    userInfo.vipValidDate = UserInfoTransformUtil.formatValidDate(BaseApplication.sContext, validDate);
                }else if("svip".equals(type)){
                    userInfo.isSVip = isValid == 1;
                    userInfo.dateSVIP = UserInfoTransformUtil.formatValidDate(BaseApplication.sContext, validDate);
                }
            }
            //刷新用户信息
            UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, userInfo);
            // The message is the SVIP date string even when only a vip entry was present, so it
            // may be a value stored earlier.
            callback.onResult(true, userInfo.dateSVIP);
        }, (Consumer<Throwable>) throwable -> {
            Log.d("UserInfoPresenter", "刷新用户信息出错");
            throwable.printStackTrace();
            callback.onResult(false, "");
        });
        disposables.add(disposable);
    }

    public void fetch4KMember(UserInfoCallback callback){
        com.member.MemberClient.queryMemberInfo(BaseApplication.sContext, new com.member.callback.MemberInfoCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.info("DEVTEST", "获取4K会员用户信息结果: " + response);
                // The reply is read as a plain map and only memberEndTime is used; it is
                // reformatted from "yyyy-MM-dd HH:mm:ss" to a year-month-day form and prefixed
                // with "有效期至".
                Map<String, String> map = new Gson().fromJson(response, Map.class);
                String memberEndTime = map.get("memberEndTime");
                memberEndTime = DateUtils2.formatDate(memberEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
                UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
                userInfo.date4kSVIP = MessageFormat.format("{0}{1}", "有效期至" , memberEndTime);
                userInfo.is4KSVIP = true;
                // 切回主线程回调
                Disposable disposable = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    emitter.onNext("");
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(value -> {
                            callback.onResult(true, userInfo.date4kSVIP);
                        });
                disposables.add(disposable);
            }

            @Override
            public void onFailed(String error) {
                Log.d("UserInfoPresenter", "获取4K会员信息失败:" + error);
                Disposable disposable = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    emitter.onNext("");
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(value -> {
                            callback.onResult(false, error);
                        });
                disposables.add(disposable);
            }
        });
    }

    public interface UserInfoCallback{
        void onResult(boolean isSuccess, String message);
    }
}
