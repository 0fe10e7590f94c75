/*
 * Supplies the variant that getPresenter returns for any type other than the 4K one: the SVIP
 * background, the goods group for JJC and an SVIP user refresh. Each call creates a new helper
 * presenter on the shared disposable and forwards its results to the caller's callback.
 */
package com.zalnera.atv.usercenter.page.svip.third;

import com.zalnera.atv.common.utils.Constants;
import com.zalnera.atv.usercenter.page.presenter.BackgroundPresenter;
import com.zalnera.atv.usercenter.page.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.page.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.page.svip.NewGoodsData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class JJCPresenter extends SvipThirdPresenter {

    JJCPresenter(CompositeDisposable disposable) {
        super(disposable);
    }

    @Override
    void getBackgroundImg(BackgroundResult result) {
        BackgroundPresenter backgroundPresenter = new BackgroundPresenter(mDisposable);
        backgroundPresenter.getSvipBackground(result::onBackgroundResult);
    }

    @Override
    void getGoodsList(GoodsListResult result) {
        GoodsListPresenter goodsListPresenter = new GoodsListPresenter(mDisposable);
        // The list and error callbacks are relayed as they arrive.
        goodsListPresenter.getGoodsList(Constants.GOODS_GROUP_ID_JJC, new GoodsListPresenter.GoodsListResult() {
            @Override
            public void onListResult(List<NewGoodsData> goodsList, String timeStamp) {
                result.onGoodsListResult(goodsList, timeStamp);
            }

            @Override
            public void onListError() {
                result.onGoodsListError();
            }
        });
    }

    @Override
    void getRefreshUserInfo(RefreshResult result) {
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter(mDisposable);
        // Credentials come from the user info captured when this presenter was built, so a login
        // change made after construction is not seen here.
        final String username = mUserInfo.username;
        final String token = mUserInfo.token;
        userInfoPresenter.refreshUserSvipInfo(username, token, result::onRefreshResult);
    }

}
