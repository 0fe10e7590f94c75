/*
 * Wraps the network calls behind the monthly subscription page: checking the user's SVIP or 4K
 * contract, cancelling or renewing it, and loading recommended titles. A status query runs in two
 * steps, first loading the goods list of the given type to get a goods number, then checking the
 * sign status for that number. The contract id and goods number returned to the caller are the
 * inputs cancelContract and renewContract need. All requests are given the same
 * CompositeDisposable and the credentials read at construction, and results come back only through
 * the callback interfaces below.
 */
package com.zalnera.atv.usercenter.page.order;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppConstants;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;
import com.zalnera.atv.usercenter.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.presenter.MonthPresenter;
import com.zalnera.atv.usercenter.presenter.UserSignPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 连续包月相关接口
 */
class MonthManagerPresenter {
    /**
     * Read once when the presenter is created, so later calls send the username and token captured
     * at that moment.
     */
    private UserInfoBean mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
    /**
     * Owned by the caller; recommendation requests add their subscriptions here and the helper
     * presenters receive it too.
     */
    private CompositeDisposable disposables;

    MonthManagerPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    /**
     * 查询是否为签约用户
     */
    void querySvipInfo(SvipStatusCallback statusCallback) {
        Log.d("MonthManagerPresenter", "开始查询SVIP签约信息");
        new GoodsListPresenter(disposables).loadGoodsList(AppConstants.SVIP_GOODS_TYPE, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> items, String goodsNo) {
                queryContractStatus(statusCallback, goodsNo);
            }

            @Override
            public void onEmpty() {
                Log.d("MonthManagerPresenter", "获取包月套餐编号出错");
                statusCallback.onError();
            }
        });
    }

    /**
     * 查询签约信息
     */
    private void queryContractStatus(SvipStatusCallback statusCallback, String goodsNo) {
        // Shared by the SVIP and 4K queries; the goods number picks which contract is checked and
        // is echoed back in onResult. The isSignUser flag is dropped, so only the SVIP flag,
        // six-month flag and contract id reach the caller.
        new UserSignPresenter(disposables).checkSignStatus(mUserInfoBean.username, mUserInfoBean.token, goodsNo
                , new UserSignPresenter.SignStatusCallback() {
                    @Override
                    public void onResult(boolean isSignUser, boolean isSvip, String contractId, boolean isSvipV2Month6) {
                        statusCallback.onResult(isSvip, isSvipV2Month6, contractId, goodsNo);
                    }

                    @Override
                    public void onError() {
                        Log.d("MonthManagerPresenter", "查询是否为签约用户出错");
                        statusCallback.onError();
                    }
                });
    }

    /**
     * 查询4K签约信息
     */
    void query4kInfo(SvipStatusCallback statusCallback) {
        Log.d("MonthManagerPresenter", "开始查询4K签约信息");
        new GoodsListPresenter(disposables).loadGoodsList(AppConstants.GOODS_TYPE_4K, new GoodsListPresenter.GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<GoodsItem> items, String goodsNo) {
                queryContractStatus(statusCallback, goodsNo);
            }

            @Override
            public void onEmpty() {
                statusCallback.onError();
            }
        });
    }

    /**
     * 查询底部推荐影片
     */
    void loadRecommendations(RecommendCallback recommendCallback) {
        Log.d("MonthManagerPresenter", "开始查询查询底部的推荐影片");
        // Results are observed on the main thread, so callbacks can update views directly.
        Disposable disposable = NetworkHelper.getInstance().fetchUserCenterData().observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Log.d("MonthManagerPresenter", "查询查询底部的推荐影片结果：" + new Gson().toJson(response));
                    // A non-zero code, missing data or an empty vip list all count as an error, so
                    // onSuccess never receives an empty list.
                    if (response == null || response.getCode() != 0
                            || response.getData() == null
                            || response.getData().getVip() == null
                            ||response.getData().getVip().size()==0) {
                        recommendCallback.onError();
                    } else {
                        List<HomeItemBean> results = new ArrayList<>();
                        int index=0;
                        for (HomeItemBean recommendBean : response.getData().getVip()) {
                            // Keeps at most five titles: indexes 0 to 4 are added and the loop
                            // stops on reaching 5, so a list of 8 yields 5.
                            if (index>4) {
                                break;
                            }
                            results.add(recommendBean);
                            index++;
                        }
                        recommendCallback.onSuccess(toRecommendItems(results));
                    }
                }, e -> {
                    Log.d("MonthManagerPresenter", "查询底部推荐影片出错");
                    e.printStackTrace();
                    recommendCallback.onError();
                });
        disposables.add(disposable);
    }

    /**
     * 转换并组装影片列表
     */
    private List<RecommendItem> toRecommendItems(List<HomeItemBean> itemBeans) {
        List<RecommendItem> results = new ArrayList<>();
        for (HomeItemBean bean : itemBeans) {
            // 影片封面、影片名、集数信息、评分、图标、跳转地址、cid
            String vt = bean.getDp_vt();
            String episode = bean.getDp_episode();
            String info = bean.getDp_epg_videoStatusContents();
            String pid = bean.getDp_pid();
            String score = "";
            // vt 为 3、pid 为 0、有集数且评分开关打开时才显示评分
            if ("3".equals(vt) && "0".equals(pid)&&!TextUtils.isEmpty(episode) && BaseApplication.scoreSwitch) {
                score = bean.getDp_score() + "分";
            }
            // 集数信息
            if ("21".equals(vt) && !TextUtils.isEmpty(episode)&&!"0".equals(episode)) {
                // Info equal to the episode count, or missing, means the series is complete:
                // episode "40" gives "全40集". Info longer than four characters is kept as given,
                // while shorter info such as "12" becomes "更新至12集".
                if (episode.equals(info) || TextUtils.isEmpty(info)) {
                    info = "全" + episode + "集";
                } else {
                    if(info.length()>4){
                        info = "" + info;
                    }else{
                        info = "更新至" + info + "集";
                    }

                }
            } else {
                info = "";
            }
            results.add(new RecommendItem(
                    bean.getDp_coverPic(),
                    bean.getTitle(),
                    info,
                    score,
                    bean.getIcon(),
                    bean.getRedirect_addr(),
                    bean.getCid()
            ));
        }

        return results;
    }

    interface RecommendCallback {
        void onSuccess(List<RecommendItem> items);

        void onError();
    }

    interface SvipStatusCallback {
        /**
         * The goods number travels with the contract id, so the caller can pass both straight to
         * cancelContract or renewContract.
         */
        void onResult(boolean isSvip, boolean isSvipV2Month6, String contractId, String goodsNo);

        void onError();
    }

    /**
     * 取消合同
     */
    void cancelContract(String contractId, String goodsNo, CancelCallback callback) {
        // The (ok, msg) result is split into onSuccess or onFailure; msg reaches only failures and
        // may be empty, which both cancel callbacks handle.
        new MonthPresenter(disposables).cancelMonthPackage(mUserInfoBean.username, mUserInfoBean.token,
                contractId, goodsNo, (ok, msg) -> {
                    if (ok) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(msg);
                    }
                });
    }

    interface CancelCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * 续签合同
     */
    void renewContract(String contractId, String goodsNo, RenewCallback callback) {
        // Restores a cancelled contract; contractId and goodsNo are expected to come from an
        // earlier status query's onResult.
        new MonthPresenter(disposables).recoverMonthPackage(mUserInfoBean.username, mUserInfoBean.token,
                contractId, goodsNo, (ok, msg) -> {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onFailure(msg);
            }
        });
    }

    interface RenewCallback {
        void onSuccess();

        void onFailure(String msg);
    }
}
