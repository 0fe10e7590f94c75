/*
 * Supplies the 4K variants of the three source-specific steps: the 4K background, the goods group
 * for 4K and a 4K user refresh. Each call builds a new helper presenter on the shared disposable
 * and forwards its callback to the caller's result interface.
 */
package com.zalnera.atv.usercenter.page.svip.third;

import com.zalnera.atv.common.utils.Constants;
import com.zalnera.atv.usercenter.page.presenter.BackgroundPresenter;
import com.zalnera.atv.usercenter.page.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.page.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.page.svip.NewGoodsData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class GardenPresenter extends SvipThirdPresenter {

    GardenPresenter(CompositeDisposable disposable) {
        super(disposable);
    }

    @Override
    void getBackgroundImg(BackgroundResult result) {
        BackgroundPresenter backgroundPresenter = new BackgroundPresenter(mDisposable);
        backgroundPresenter.get4KBackground(result::onBackgroundResult);
    }

    @Override
    void getGoodsList(GoodsListResult result) {
        GoodsListPresenter goodsListPresenter = new GoodsListPresenter(mDisposable);
        // Success and error are passed through unchanged, timestamp included.
        goodsListPresenter.getGoodsList(Constants.GOODS_GROUP_ID_4K, new GoodsListPresenter.GoodsListResult() {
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
        // Unlike the other variant, this refresh passes no username or token.
        userInfoPresenter.refreshUser4KInfo(result::onRefreshResult);
    }
}
