/*
 * Adapts the account grade callback to an RxJava emitter: a non-null grade bean with flag 0 is
 * emitted as the value, while a null bean, any other flag or a request error ends the stream with
 * an error instead.
 */
package com.zalnera.atv.sports.goods.account;

import com.zalnera.atv.sports.common.utils.AccountUtils;
import com.zalnera.atv.sports.model.passport.AccountGardeBean;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

import io.reactivex.ObservableEmitter;

class AccountVipCallback2 implements AccountUtils.Callback<AccountGardeBean> {

    final ObservableEmitter emitter;

    AccountVipCallback2(SportsInfoPresenter sportsInfoPresenter, ObservableEmitter<Object> tObservableEmitter) {
        emitter = tObservableEmitter;
    }

    @Override
    public void onSuccess(AccountGardeBean accountGardeBean) {
        if (accountGardeBean != null && accountGardeBean.getFlag() == 0) {
            emitter.onNext(accountGardeBean);
        } else {
            emitter.onError(new Throwable("数据挂了"));
        }
    }

    @Override
    public void onError(ErrorResponseModel error) {
        // The error model's toString() text becomes the Throwable message.
        emitter.onError(new Throwable(error.toString()));
    }
}
