/*
 * Fetches two pieces of account data at once, the VIP package list through the sender and the
 * grade through AccountUtils, and copies the results onto a UserInfoBean. Each request is wrapped
 * in Observable.create, and a callback holding that emitter feeds its answer in; zip pairs the
 * first value of each into a VipInfoPair. On success the bean is saved through the user center
 * service and the caller gets true; if either side fails, the caller gets false and the bean is
 * not saved. The subscription goes into the shared CompositeDisposable so its owner can dispose
 * it.
 */
package com.zalnera.atv.sports.goods.account;

import android.util.Log;

import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.sports.common.utils.AccountUtils;
import com.zalnera.atv.sports.model.AccountVipItem;
import com.zalnera.atv.sports.model.passport.AccountGardeBean;
import com.zalnera.atv.sports.sender.SenderProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SportsInfoPresenter {
    private CompositeDisposable compositeDisposable;

    public SportsInfoPresenter(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public interface VipLoadCallback {
        void onResult(boolean isLoadSuccess);
    }

    /**
     * 从多个接口拼装用户会员信息
     */
    public void loadVipInfo(final UserInfoBean userInfoBean, final VipLoadCallback callback) {

        // zip waits for one value from each source before combining them, and the first error from
        // either source goes straight to the error consumer below.
        Disposable subscribe = Observable.zip(Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    SenderProvider.getSender().getAccountVipPackage(new AccountVipCallback(SportsInfoPresenter.this, emitter), userInfoBean.token, userInfoBean.username);
                }),
                        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                            AccountUtils.fetchAccountGrade(userInfoBean.token, userInfoBean.username, new AccountVipCallback2(SportsInfoPresenter.this, emitter));
                        }),
                        (object, object2) -> new VipInfoPair((AccountVipItem) object, (AccountGardeBean) object2))
                .compose(RxUtils.ioToMain())
                .subscribe((vipInfoPair) -> {
                    AccountVipItem accountVipItem = vipInfoPair.vipItem;
                    userInfoBean.isNormalSportsVip = accountVipItem.isValid();
                    if (accountVipItem.getContents() != null) {
                        for (AccountVipItem.ContentsBean contentsBean : accountVipItem.getContents()) {
                            // isSportsVip is only ever set to true here; when several contents are
                            // super sports VIP, the valid date of the last one wins.
                            if (contentsBean.isSuperSportVIP()) {
                                userInfoBean.isSportsVip = true;
                                userInfoBean.dateSportsVIP = contentsBean.getValidDate();
                            }
                        }
                    }

                    AccountGardeBean accountGardeBean = vipInfoPair.gradeBean;
                    // The grade bean here has already passed AccountVipCallback2's non-null and
                    // flag 0 check.
                    userInfoBean.userLevel = String.valueOf(accountGardeBean.getResult().getUserGrade());
                    userInfoBean.userTotalPoint = String.valueOf(accountGardeBean.getResult().getUserTotalPoint());
                    ARouter.getInstance().navigation(IUserCenterService.class).saveUserInfo(userInfoBean);
                    callback.onResult(true);
                }, throwable -> {
                    Log.d("SportsInfoPresenter", "获取会员信息失败");
                    throwable.printStackTrace();
                    callback.onResult(false);
                });
        compositeDisposable.add(subscribe);
    }

    private class VipInfoPair {
        private AccountVipItem vipItem;
        private AccountGardeBean gradeBean;

        VipInfoPair(AccountVipItem vipItem, AccountGardeBean gradeBean) {
            this.vipItem = vipItem;
            this.gradeBean = gradeBean;
        }
    }
}
