/*
 * Bridges a sender callback into an RxJava emitter: an account VIP item with error code 0 goes to
 * onNext, and anything else ends the stream with onError.
 */
package com.zalnera.atv.sports.goods.account;

import com.zalnera.atv.sports.model.AccountVipItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

import io.reactivex.ObservableEmitter;

class AccountVipCallback extends DefaultCallback<AccountVipItem> {
    final ObservableEmitter emitter;

    AccountVipCallback(SportsInfoPresenter mSportsInfoPresenter, ObservableEmitter emitter) {
        this.emitter = emitter;
    }


    @Override
    public void onSuccess(AccountVipItem accountVipItem) {
        // 账号信息
        if (accountVipItem != null && accountVipItem.getErrorCode() == 0) {
            emitter.onNext(accountVipItem);
        } else {
            // A null item and a non-zero error code both end with the same fixed message, so
            // subscribers cannot tell the two cases apart.
            emitter.onError(new Throwable("数据挂了"));
        }

    }

    @Override
    public void onFail(ErrorResponseModel errorResponseModel) {
        emitter.onError(new Throwable(errorResponseModel.toString()));
    }
}
