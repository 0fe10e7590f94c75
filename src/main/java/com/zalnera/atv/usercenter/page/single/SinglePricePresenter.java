/*
 * Works out what a single video costs and whether it can be bought or exchanged for tickets, then
 * reports one combined result to a caller-supplied SinglePriceResult. getSinglePrice chains three
 * requests in order: goods price, the user's ticket count, then the video detail for its image.
 * The goods response is turned into instance fields by analyseSingleError and analyseVideoPrice.
 * Those fields carry values between the chain steps until the final callback reads them. One
 * shared instance is handed out by getInstance, so those fields live on across calls.
 */
package com.zalnera.atv.usercenter.page.single;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse.DataBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.WayPpiInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SinglePricePresenter {

    private static final String TAG = "SinglePricePresenter";
    /**
     * Static and replaced on every getInstance call, so getSinglePrice adds its subscription to
     * whichever container was passed most recently.
     */
    private static CompositeDisposable mDisposable;
    private static SinglePricePresenter mPresenter;

    /**
     * Written by analyseVideoPrice and the ticket step, then read together in the success
     * callback. They are not cleared between calls, except for the values analyseVideoPrice resets
     * itself.
     */
    private String mGoodsNo;
    private String mGoodsName;
    private String mImgUrl;
    private boolean mTicketAble;
    private boolean mBuyVod;
    private int mVideoTickNum;
    private int mUserTicketNum;
    private float mVideoPrice;
    private float mOriginPrice;
    private String mErrorMsg;


    private SinglePricePresenter() {
    }

    /**
     * The disposable is stored before the null check, so it is updated even when the instance
     * already exists. The instance itself is created lazily at most once under the class lock.
     */
    public static SinglePricePresenter getInstance(CompositeDisposable disposable) {
        mDisposable = disposable;
        if (mPresenter == null) {
            synchronized (SinglePricePresenter.class) {
                if (mPresenter == null) {
                    mPresenter = new SinglePricePresenter();
                }
            }
        }
        return mPresenter;
    }

    public interface SinglePriceResult {
        /**
         * @param goodsNo        商品编号
         * @param goodsName      影片名称
         * @param imgUrl         影片图片
         * @param ticketAble     是否可观赛券购买
         * @param buyVod         是否可单片购买
         * @param vodNeedTicket  单片需要票数
         * @param userTicketNum  用户的观赛券数量
         * @param originPrice    原价
         * @param specialPrice   特价
         */
        void onPriceResult(String goodsNo, String goodsName, String imgUrl, boolean ticketAble, boolean buyVod, int vodNeedTicket, int userTicketNum, float originPrice, float specialPrice);

        void onPriceError(String msg);
    }

    public void getSinglePrice(String username, String token, String vodId, SinglePriceResult result) {
        // Cleared so a message left by an earlier call cannot replace this call's throwable
        // message in the error callback.
        mErrorMsg = null;
        Disposable disposable = NetworkHelper.getInstance().getGoodsPrice(vodId)
                .flatMap(goodsResult -> {
                    Log.d(TAG, "查询商品价格结果：" + goodsResult.toString());
                    // The message is computed before the data is parsed, so a later failure still
                    // reports it. For example, code "1008" with null data makes analyseVideoPrice
                    // throw, and onPriceError receives "商品信息不存在".
                    mErrorMsg = analyseSingleError(goodsResult.getCode());
                    analyseVideoPrice(goodsResult.getData());
                    return NetworkHelper.getInstance().getVipTicketNum(username, token);
                }).flatMap(ticketResult -> {
                    Log.d(TAG, "查询用户兑换券数量：" + ticketResult + "");
                    mUserTicketNum = ticketResult.getNum();
                    // A failed detail request becomes an empty bean, so the price result is still
                    // delivered, with whatever image URL that bean returns.
                    return NetworkHelper.getInstance().getVideoDetail(WayPpiInfo.getCachePpi(), vodId)
                            .onErrorReturnItem(new DetailOverviewBean());
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<DetailOverviewBean>) detailResult -> {
                    mImgUrl = detailResult.getImgurl();
                    result.onPriceResult(mGoodsNo, mGoodsName, mImgUrl, mTicketAble, mBuyVod, mVideoTickNum, mUserTicketNum, mOriginPrice, mVideoPrice);
                }, (Consumer<Throwable>) e -> {
                    // TextUtils.isEmpty treats both null and the "" returned for unknown codes as
                    // empty, so the throwable's message is used in those cases.
                    result.onPriceError(TextUtils.isEmpty(mErrorMsg) ? e.getMessage() : mErrorMsg);
                    Log.d(TAG, "查询商品价格/观影券出错");
                    e.printStackTrace();
                });
        mDisposable.add(disposable);
    }

    /**
     * 解析商品价格错误码
     *
     * @param errorCode 错误码
     */
    private String analyseSingleError(String errorCode) {
        String msg = "";
        // A switch on a null String throws NullPointerException, which sends the chain to the
        // error callback with mErrorMsg still null.
        switch (errorCode) {
            case "500":
                msg = "服务异常";
                break;
            case "1003":
            case "1004":
            case "1010":
            case "1011":
                msg = "参数错误";
                break;
            case "1008":
                msg = "商品信息不存在";
                break;
            case "1048":
                msg = "商品编号不存在";
                break;
            case "1030":
                msg = "该权益编号对应多个商品";
                break;
            default:
                break;
        }
        return msg;
    }


    /**
     * Derives the ticket flags, the ticket count, whether the video can be bought alone, and the
     * original and special prices. The price values are overridden in three passes; a later pass
     * wins over an earlier one.
     */
    private void analyseVideoPrice(DataBean data) {
        mGoodsNo = data.getGoodsNo();
        mGoodsName = data.getGoodsName();
        // Reset so values from a previous goods response do not survive when the properties or
        // policies are absent.
        mTicketAble = false;
        mBuyVod = false;
        mVideoTickNum = 0;

        //解析允许的观赛券数量和观赛券的属性规则
        List<DataBean.PropertyListBean> propertyList = data.getPropertyList();
        if (propertyList != null && propertyList.size() > 0) {
            for (int i = 0; i < propertyList.size(); i++) {
                String propertyNo = propertyList.get(i).getPropertyNo();
                String propertyValue = propertyList.get(i).getPropertyValue();
                switch (propertyNo) {
                    case "PROPL":  // 观赛券属性规则
                        if ("1".equals(propertyValue)) {  // 1：支持
                            mTicketAble = true;
                        }
                        break;
                    case "PROPM":  // 观赛券需要的数量
                        // A non-numeric value throws NumberFormatException and fails the whole
                        // chain. If "PROPM" appears more than once, the last one counts.
                        mVideoTickNum = Integer.valueOf(propertyValue);
                        break;
                    default:
                        break;
                }
            }
        }

        //解析售卖策略，判断开通权限所需的价格
        mVideoPrice = data.getPrice();
        mOriginPrice = data.getOriginPrice();

        // Starts from the response's price and original price, then lets the sell policies adjust
        // them.
        List<DataBean.SellPolicyBean> sellPolicy = data.getSellPolicy();
        if (sellPolicy != null && sellPolicy.size() > 0) {
            for (int i = 0; i < sellPolicy.size(); i++) {
                DataBean.SellPolicyBean policyBean = sellPolicy.get(i);
                // A null entry ends the scan, so policies after it are ignored.
                if (policyBean == null) break;
                String type = policyBean.getType();
                String sellType = policyBean.getSellType();
                if (TextUtils.equals("buy_vod", type)      //是否可单片购买
                        && TextUtils.equals("buy_vod", sellType)) {
                    mBuyVod = true;
                }

                if (TextUtils.equals("buy_vip", type)      //查看开通了vip会员，价格显示为0
                        && (TextUtils.equals("vip", sellType) || TextUtils.equals("svip", sellType))) {
                    // The price policies below can still replace this. For example, price 5
                    // becomes 0 here, then an "svip" dimension with price 3 sets the special price
                    // to 3.
                    mVideoPrice = 0;
                }
            }
        }

        //解析属性策略，主要是查看开通超级vip之后的vod价格，不一定有这个属性策略
        List<DataBean.PricePolicyDTOSBean> pricePolicyDTOS = data.getPricePolicyDTOS();
        if (pricePolicyDTOS != null && pricePolicyDTOS.size() > 0) {
            for (int i = 0; i < pricePolicyDTOS.size(); i++) {
                DataBean.PricePolicyDTOSBean pricePolicy = pricePolicyDTOS.get(i);
                // Each policy's dimension list arrives as a JSON string and is parsed into objects
                // here; a null or empty result skips that policy.
                List<DataBean.PricePolicyDTOSBean.Dimension> dimensionList = new Gson().fromJson(pricePolicy.getDimensionList(), new TypeToken<List<DataBean.PricePolicyDTOSBean.Dimension>>() {
                }.getType());
                Log.d(TAG, "dimensionList:" + pricePolicy.getDimensionList());
                if (dimensionList == null || dimensionList.size() == 0) {
                    continue;
                }
                boolean find = false;
                // Stops at the first "novip" or "svip" dimension, so one policy sets at most one
                // of the two prices. A later policy can overwrite the value.
                for (int j = 0; j < dimensionList.size() && !find; j++) {
                    DataBean.PricePolicyDTOSBean.Dimension dimension = dimensionList.get(j);
                    Log.d(TAG, "dimension:" + (dimension == null ? "null" : dimension.toString()));
                    // A null dimension stops scanning this policy only; the outer loop continues
                    // with the next policy.
                    if (dimension == null) break;
                    switch (dimension.getValue()) {
                        case "novip":
                            //未开通vip
                            mOriginPrice = pricePolicy.getPrice();
                            find = true;
                            break;
                        case "svip":
                            //开通超级vip
                            mVideoPrice = pricePolicy.getPrice();
                            find = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
