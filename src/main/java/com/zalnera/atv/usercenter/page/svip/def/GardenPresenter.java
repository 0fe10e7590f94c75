/*
 * Supplies the 4K flavour of the membership page: it fetches the 4K background image, fetches the
 * goods list of the 4K goods group, and refreshes the user's 4K membership info. Each method
 * creates a new helper presenter on the shared disposable and passes the answer on to the matching
 * SvipDefaultPresenter callback. SvipDefaultPresenter.getPresenter returns this class for the
 * "type_4k" type.
 */
package com.zalnera.atv.usercenter.page.svip.def;

import com.zalnera.atv.common.utils.Constants;
import com.zalnera.atv.usercenter.page.presenter.BackgroundPresenter;
import com.zalnera.atv.usercenter.page.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.page.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.page.svip.NewGoodsData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class GardenPresenter extends SvipDefaultPresenter {

    GardenPresenter(CompositeDisposable disposable) {
        super(disposable);
    }

    @Override
    void getBackgroundImg(BackgroundResult result) {
        BackgroundPresenter backgroundPresenter = new BackgroundPresenter(mDisposable);
        // The 4K background request gives its URL straight to the caller's callback.
        backgroundPresenter.get4KBackground(result::onBackgroundResult);
    }

    @Override
    void getGoodsList(GoodsListResult result) {
        GoodsListPresenter goodsListPresenter = new GoodsListPresenter(mDisposable);
        // Only the 4K goods group is requested. The list and month value pass through unchanged,
        // and any failure reaches the caller as a bare error with no message.
        goodsListPresenter.getGoodsList(Constants.GOODS_GROUP_ID_4K, new GoodsListPresenter.GoodsListResult() {
            @Override
            public void onListResult(List<NewGoodsData> goodsList, String month) {
                result.onGoodsListResult(goodsList, month);
            }

            @Override
            public void onListError() {
                result.onGoodsListError();
            }
        });
    }

    @Override
    void getRefreshUserInfo(RefreshResult result) {
        UserInfoPresenter infoPresenter = new UserInfoPresenter(mDisposable);
        // This refresh is called without the username and token, unlike the other variant. On
        // success the desc text is passed on as the expiry time.
        infoPresenter.refreshUser4KInfo((success, desc) -> {
            if (success) {
                result.onRefreshResult(desc);
            } else {
                result.onRefreshError();
            }
        });
    }
}
