/*
 * Supplies the default flavour of the membership page: it fetches the SVIP background image,
 * fetches the goods list of its own goods group, and refreshes the user's SVIP info. Each method
 * creates a helper presenter on the shared disposable and passes the answer on to the
 * SvipDefaultPresenter callbacks. SvipDefaultPresenter.getPresenter returns this class for any
 * type other than "type_4k".
 */
package com.zalnera.atv.usercenter.page.svip.def;

import android.util.Log;

import com.zalnera.atv.common.utils.Constants;
import com.zalnera.atv.usercenter.page.presenter.BackgroundPresenter;
import com.zalnera.atv.usercenter.page.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.page.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.page.svip.NewGoodsData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class JJCPresenter extends SvipDefaultPresenter {

    JJCPresenter(CompositeDisposable disposable) {
        super(disposable);
    }

    @Override
    void getBackgroundImg(BackgroundResult result) {
        BackgroundPresenter backgroundPresenter = new BackgroundPresenter(mDisposable);
        // The SVIP background request gives its URL straight to the caller's callback.
        backgroundPresenter.getSvipBackground(result::onBackgroundResult);
    }

    @Override
    void getGoodsList(GoodsListResult result) {
        GoodsListPresenter goodsListPresenter = new GoodsListPresenter(mDisposable);
        // Requests its own goods group. The list and month value pass through, and a failure
        // arrives with no message.
        goodsListPresenter.getGoodsList(Constants.GOODS_GROUP_ID_JJC, new GoodsListPresenter.GoodsListResult() {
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
        Log.d(TAG, "开始刷新用户信息");
        UserInfoPresenter infoPresenter = new UserInfoPresenter(mDisposable);
        // The refresh uses the username and token read when this presenter was built. On success
        // the desc text is passed on as the expiry time.
        infoPresenter.refreshUserSvipInfo(mUserInfo.username, mUserInfo.token, (success, desc) -> {
            if (success) {
                result.onRefreshResult(desc);
            } else {
                result.onRefreshError();
            }
        });
    }
}
