/*
 * Fetches the SVIP image settings through NetworkHelper and passes one thumbnail URL to a
 * BackgroundResult callback. The two query methods call the same endpoint and differ only in which
 * bg_img_type they pick: "1" for SVIP and "2" for 4K. Each subscription is added to the
 * CompositeDisposable supplied by the caller, so disposing that container cancels any pending
 * request. The callback runs only when the response code is 0 and the data is non-null; errors are
 * only printed and never reach the callback.
 */
package com.zalnera.atv.usercenter.page.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImg;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BackgroundPresenter {
    private static final String TAG = "BackgroundPresenter";

    /**
     * Owned by the caller; this class only adds subscriptions to it and never clears or disposes
     * it.
     */
    private CompositeDisposable mDisposable;

    public BackgroundPresenter(CompositeDisposable disposable) {
        this.mDisposable = disposable;
    }

    /**
     * 查询SVIP背景图片
     */
    public void getSvipBackground(BackgroundResult result) {
        Log.d(TAG, "开始查询背景图片");
        Disposable disposable = NetworkHelper.getInstance().getSVIPImg()
                .subscribe((RootBean<SVIPImg> bean) -> {
                    // A non-zero code or null data skips the callback entirely, so the caller
                    // keeps whatever background it already shows.
                    if (bean.getCode() == 0) {
                        SVIPImg data = bean.getData();
                        if (data != null) {
                            List<SVIPImg.AllVipBgBean> imgBeans = data.getAllVipBg();
                            String img = "";
                            if (imgBeans != null && imgBeans.size() > 0) {
                                for (SVIPImg.AllVipBgBean imgBean : imgBeans) {
                                    // The last matching entry wins, for example types
                                    // ["1","2","1"] yield the third entry's thumbnail; with no
                                    // match or an empty list the callback receives "".
                                    img = TextUtils.equals("1", imgBean.getBg_img_type()) ? imgBean.getThumb_image() : img;
                                }
                            }
                            result.onBackgroundResult(img);
                        }
                    }
                }, Throwable::printStackTrace);
        mDisposable.add(disposable);
    }

    /**
     * 查询4K背景图片
     */
    public void get4KBackground(BackgroundResult result) {
        Disposable disposable = NetworkHelper.getInstance().getSVIPImg()
                .subscribe((RootBean<SVIPImg> bean) -> {
                    if (bean.getCode() == 0) {
                        SVIPImg data = bean.getData();
                        if (data != null) {
                            List<SVIPImg.AllVipBgBean> imgBeans = data.getAllVipBg();
                            String img = "";
                            if (imgBeans != null && imgBeans.size() > 0) {
                                for (SVIPImg.AllVipBgBean imgBean : imgBeans) {
                                    // Same scan as the SVIP query but matching type "2", with the
                                    // same last-match-wins rule and the same "" fallback.
                                    img = TextUtils.equals("2", imgBean.getBg_img_type()) ? imgBean.getThumb_image() : img;
                                }
                            }
                            result.onBackgroundResult(img);
                        }
                    }
                }, Throwable::printStackTrace);
        mDisposable.add(disposable);
    }

    /**
     * Receives the chosen thumbnail URL, which may be an empty string when no entry of the wanted
     * type exists.
     */
    public interface BackgroundResult {
        /**
         * 返回背景图片
         */
        void onBackgroundResult(String url);
    }
}
