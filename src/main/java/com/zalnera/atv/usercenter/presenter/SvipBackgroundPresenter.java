/*
 * Fetches the background image list and hands matching images to a BackgroundCallback. All three
 * query methods make the same fetchSvipImg request and differ only in how they filter. The two
 * type queries call back once for every entry whose bg_img_type is "2" or "1".
 * queryBackgroundByGoodsCode calls back only for the first entry whose goods_code matches. A
 * non-zero code, missing data or an empty list produces no callback, and errors are only printed,
 * so the callback may never run.
 */
package com.zalnera.atv.usercenter.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SvipBackgroundPresenter {

    /**
     * Owned by the caller, who disposes it; every query adds its subscription here.
     */
    private CompositeDisposable disposables;
    public SvipBackgroundPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    /**
     * 查询背景类型为2的背景图片
     */
    public void queryType2Background(final BackgroundCallback callback) {

        // The callback can run several times for one query, once per type-2 entry, in list order.
        Disposable disposable = NetworkHelper.getInstance().fetchSvipImg().subscribe((Consumer<RootBean<SVIPImgResponse>>) response -> {
            if (response.getCode() == 0) {
                SVIPImgResponse svipImgResponse = response.getData();
                if (svipImgResponse != null) {
                    List<SVIPImgResponse.AllVipBgBean> allVipBgList = svipImgResponse.getAllVipBg();

                    if (allVipBgList != null && allVipBgList.size() > 0) {
                        for (SVIPImgResponse.AllVipBgBean bgBean : allVipBgList){

                            // Calling equals on the literal keeps a null bg_img_type from
                            // throwing.
                            if( "2".equals(bgBean.getBg_img_type())){
                                callback.onBackground(bgBean.getThumb_image(),bgBean.getBg_img_type());
                            }
                        }


                    }
                }
            }
        }, (Consumer<Throwable>) Throwable::printStackTrace);

        // If the owner's composite is already disposed, RxJava 2 disposes this subscription at
        // once and no callback follows.
        disposables.add(disposable);
    }

    /**
     * 查询背景类型为1的背景图片
     */
    public void queryType1Background(final BackgroundCallback callback) {
        Log.d("BackgroundPresenter","开始查询背景图片");
        Disposable disposable = NetworkHelper.getInstance().fetchSvipImg().subscribe((Consumer<RootBean<SVIPImgResponse>>) response -> {
            if (response.getCode() == 0) {
                SVIPImgResponse svipImgResponse = response.getData();
                if (svipImgResponse != null) {
                    List<SVIPImgResponse.AllVipBgBean> allVipBgList = svipImgResponse.getAllVipBg();
                    if (allVipBgList != null && allVipBgList.size() > 0) {
                        for (SVIPImgResponse.AllVipBgBean bgBean : allVipBgList){

                            // Calling equals on the literal keeps a null bg_img_type from
                            // throwing; each type-1 entry triggers its own callback.
                            if( "1".equals(bgBean.getBg_img_type())){
                                callback.onBackground(bgBean.getThumb_image(),bgBean.getBg_img_type());
                            }
                        }
                    }
                }
            }
        }, (Consumer<Throwable>) Throwable::printStackTrace);

        // If the owner's composite is already disposed, RxJava 2 disposes this subscription at
        // once and no callback follows.
        disposables.add(disposable);
    }


    /**
     * Matches with TextUtils.equals, so a null goodsCode matches an entry whose goods_code is also
     * null.
     */
    public void queryBackgroundByGoodsCode(String goodsCode, final BackgroundCallback callback) {
        Disposable disposable = NetworkHelper.getInstance().fetchSvipImg().subscribe((Consumer<RootBean<SVIPImgResponse>>) response -> {
            if (response.getCode() == 0) {
                SVIPImgResponse svipImgResponse = response.getData();
                if (svipImgResponse == null) {
                    return;
                }
                List<SVIPImgResponse.AllVipBgBean> allVipBgList = svipImgResponse.getAllVipBg();
                if (allVipBgList == null || allVipBgList.size() <= 0) {
                    return;
                }
                for (SVIPImgResponse.AllVipBgBean item : allVipBgList) {
                    // 匹配商品码
                    if (TextUtils.equals(goodsCode, item.getGoods_code())) {
                        callback.onBackground(item.getThumb_image(), item.getBg_img_type());
                        // Stops at the first match, so at most one callback is made.
                        break;
                    }
                }
            }
        }, (Consumer<Throwable>) Throwable::printStackTrace);
        // If the owner's composite is already disposed, RxJava 2 disposes this subscription at
        // once and no callback follows.
        disposables.add(disposable);
    }

    /**
     * Receives the thumbnail address and the entry's bg_img_type string exactly as they came in
     * the response.
     */
    public interface BackgroundCallback {

        /**
         * 回调背景图片地址
         * @param imageUrl  背景图片地址
         * @param bg_img_type    背景类型
         */
        void onBackground(String imageUrl,String bg_img_type);
    }
}
