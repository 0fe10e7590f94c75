/*
 * Fetches price data for on-demand programs, live sections and product packages through the sports
 * sender, then turns each response into a Product with PriceInfo entries. The two public program
 * methods read login state from UserInfoManager. They pass the user name (only when logged in) and
 * the token to private overloads that send the request. Results and failures both arrive through
 * GetProductInfoCallBack.onSuccess. A failure gives a null product with an error string built from
 * a code per request kind: 0601 on-demand, 0602 live, 0603 package. A success gives a product with
 * "success", so callers must test the product for null.
 */
package com.ixraren.tvsports.common.pay;

import android.text.TextUtils;

import com.ixraren.tvsports.common.UserInfoManager;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.model.PriceInfoLiveBean;
import com.ixraren.tvsports.model.PriceInfoVodBean;
import com.ixraren.tvsports.model.vip.PackageInfo;
import com.ixraren.tvsports.model.vip.ValidityData;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.url.UrlValue;

import java.util.ArrayList;
import java.util.List;

public class GetProductInfoUtils {

    // 免费内容
    public static final float PRICE_FREE = 0.00f;
    // 错误定价
    public static final float PRICE_INVALID = -1.00f;

    /**
     * 获取点播节目价格
     */
    public static void getVodProductInfo(String vodId, GetProductInfoCallBack callback) {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        // The token is passed even when logged out; only the user name is withheld.
        getVodProductInfo(vodId, userInfoManager.isLogined() ? userInfoManager.getUserName() : null, userInfoManager.getToken(), callback);
    }

    /**
     * 获取直播节目价格
     */
    public static void getLiveProductInfo(String liveSectionId, GetProductInfoCallBack callback) {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        // Same login rule as the on-demand path: the name only when logged in, the token always.
        getLiveProductInfo(liveSectionId, userInfoManager.isLogined() ? userInfoManager.getUserName() : null, userInfoManager.getToken(), callback);
    }

    /**
     * 获取产品包价格
     */
    public static void getPackageProductInfo(final String packageId, final String priceId, final String priceDetailId, final GetProductInfoCallBack callBack) {
        // Requests the package by id and sales channel, then picks the price entry whose price id
        // and price detail id both match the given ones.
        SenderManager.getTvSportsSender().getPackageInfo(new HttpSenderCallback<PackageInfo>() {

            @Override
            public void onSuccess(PackageInfo result) {
                if (result == null) {
                    callBack.onSuccess(null, TVSportsUtils.getResultErrorString("0603", TVSportsUtils.getResultEmptyString()));
                } else if (!result.success) {
                    // The numeric error code is turned into a string and mapped to a message by
                    // PackageInfo.
                    callBack.onSuccess(null, TVSportsUtils.getResultErrorString("0603", result.getErrorCode() + "", PackageInfo.getErrorMsgOfErrorCode(result.getErrorCode())));
                } else {
                    final Product product = new Product();
                    // Set to 1 here, while both program paths set 0.
                    product.contentType = 1;
                    product.contentId = packageId;
                    product.title = result.data.packageName;
                    product.cataId = result.data.cataId.toString();
                    PriceInfo priceInfo = new PriceInfo();
                    // Every matching entry overwrites the previous one, so the last match wins.
                    // With no match, priceInfo stays as constructed and endTime is not set, yet
                    // the product is still returned with "success".
                    for (ValidityData data : result.data.priceList) {
                        if (TextUtils.equals(priceId, data.getPrice_id()) && TextUtils.equals(priceDetailId, data.getPrice_detail_id())) {
                            priceInfo.originPrice = data.getOrigin_price();
                            priceInfo.price = data.getPrice();
                            priceInfo.priceId = priceId;
                            priceInfo.priceDetailId = priceDetailId;
                            priceInfo.type = "buy_package";
                            // 设置有效期
                            product.endTime = DateUtils2.parseToMillis(data.getValidity_time(), "yyyy.MM.dd");
                        }
                    }
                    product.priceInfo = priceInfo;
                    callBack.onSuccess(product, "success");
                }
            }

            @Override
            public void onFail(ErrorResponseModel result) {
                // A network failure gives a null product plus the net error string for 0601's
                // package counterpart, 0603.
                callBack.onSuccess(null, TVSportsUtils.getNetErrorString("0603"));
            }
        }, packageId, UrlValue.sChannel);
    }

    /**
     * 点播节目价格
     * @param channelId 节目ID，非视频ID
     */
    private static void getVodProductInfo(String channelId, String userName, String token, final GetProductInfoCallBack callback) {
        // Sends the program id with platform, version, a fixed app string and the user's name and
        // token.
        SenderManager.getTvSportsSender().sendGetVodPriceInfo(new HttpSenderCallback<PriceInfoVodBean>() {
            @Override
            public void onSuccess(PriceInfoVodBean result) {
                TLog.d("getVodPrice onSuccess");
                if (result == null) {//返回的结果为空
                    callback.onSuccess(null, TVSportsUtils.getResultErrorString("0601", TVSportsUtils.getResultEmptyString()));
                } else {
                    //正确返回vodPriceInfo信息
                    if (!"0".equals(result.getErrorcode())) {
                        //不是请求成功的情况
                        callback.onSuccess(null, TVSportsUtils.getResultErrorString("0601", result.getErrorcode(), PriceInfoVodBean.getErrorMsgOfErrorCode(result.getErrorcode())));
                    } else if (result.getVodPriceInfo().getSellPolicy() == null
                            || result.getVodPriceInfo().getSellPolicy().size() <= 0) {
                        //返回的价格策略为空
                        callback.onSuccess(null, TVSportsUtils.getResultErrorString("0601", "价格信息为空"));
                    } else {
                        // 拼装产品信息
                        PriceInfoVodBean.VodPriceInfoBean vodInfoBean = result.getVodPriceInfo();
                        // Reached only when errorcode is "0" and the sell policy list has at least
                        // one entry.
                        Product product = new Product();
                        product.contentType = 0;
                        // The buy time is kept as a validity duration here, while live products
                        // set endTime instead.
                        product.validateDuration = vodInfoBean.getVodBuyTime();
                        product.title = vodInfoBean.getTitle();
                        // Appending "" turns the channel id into a string whatever its declared
                        // type.
                        product.contentId = vodInfoBean.getChannelId() + "";
                        List<PriceInfo> priceList = new ArrayList<PriceInfo>();

                        // Builds one PriceInfo per sell policy, in response order. Each takes only
                        // the first price of its price list, or an empty string when that list is
                        // null or empty.
                        for (PriceInfoVodBean.VodPriceInfoBean.SellPolicyBean spb : result.getVodPriceInfo().getSellPolicy()) {
                            PriceInfo priceInfo = new PriceInfo();
                            priceInfo.type = spb.getType();
                            priceInfo.price =  GetProductInfoUtils.getVodPrice(spb.getPriceList());
                            priceInfo.ticketNum = spb.getTicketNum();
                            priceList.add(priceInfo);
                        }
                        product.priceList = priceList;

                        callback.onSuccess(product, "success");
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                TLog.d("onFail");
                callback.onSuccess(null, TVSportsUtils.getNetErrorString("0601"));
            }
        }, channelId, UrlValue.sPlatform, UrlValue.sVersion, "pptv.atv.sports", userName, token);
    }

    /**
     * 直播节目价格
     */
    private static void getLiveProductInfo(final String sectionId, String userName, String token, final GetProductInfoCallBack callback) {
        // With no callback the request is not sent at all, so nothing is fetched.
        if (callback == null) {
            return;
        }
        //传入对应的参数
        SenderManager.getTvSportsSender().sendGetLivePriceInfo(new HttpSenderCallback<PriceInfoLiveBean>() {
            @Override
            public void onSuccess(PriceInfoLiveBean result) {
                TLog.d("onSuccess");
                if (result == null) {//返回的结果为空
                    callback.onSuccess(null, TVSportsUtils.getResultErrorString("0602", TVSportsUtils.getResultEmptyString()));
                } else {
                    //正确返回liveInfoBean信息
                    if (!"0".equals(result.getErrorcode())) {
                        //不是请求成功的情况
                        callback.onSuccess(null, TVSportsUtils.getResultErrorString("0602", result.getErrorcode(), PriceInfoLiveBean.getErrorMsgOfErrorCode(result.getErrorcode())));
                    } else if (result.getLivePriceInfo().getSellPolicy() == null
                            || result.getLivePriceInfo().getSellPolicy().size() <= 0) {
                        //返回的价格策略为空
                        callback.onSuccess(null, TVSportsUtils.getResultErrorString("0602", "价格信息为空"));
                    } else {
                        // 拼装产品信息
                        PriceInfoLiveBean.LivePriceInfoBean liveInfoBean = result.getLivePriceInfo();
                        Product product = new Product();
                        // Live products also use contentType 0; they differ in that liveSectionId
                        // is set and contentId is left unset.
                        product.contentType = 0;
                        product.liveSectionId = liveInfoBean.getSectionId();
                        // endTime comes straight from the user's bought validity time rather than
                        // being parsed from text as in the package path.
                        product.endTime = liveInfoBean.getUserBuyedValidTime();
                        product.title = liveInfoBean.getTitle();
                        List<PriceInfo> priceList = new ArrayList<PriceInfo>();

                        for (PriceInfoLiveBean.LivePriceInfoBean.SellPolicyBean spb : result.getLivePriceInfo().getSellPolicy()) {
                            PriceInfo priceInfo = new PriceInfo();
                            priceInfo.type = spb.getType();
                            priceInfo.price =  GetProductInfoUtils.getLivePrice(spb.getPriceList());
                            priceInfo.ticketNum = spb.getTicketNum();
                            priceList.add(priceInfo);
                        }
                        product.priceList = priceList;

                        callback.onSuccess(product, "success");
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                TLog.d("onFail");
                callback.onSuccess(null, TVSportsUtils.getNetErrorString("0602"));
            }
        }, sectionId, UrlValue.sPlatform, UrlValue.sVersion, "pptv.atv.sports", userName, token);
    }

    /**
     * 获取商品价格
     */
    private static String getVodPrice(List<PriceInfoVodBean.VodPriceInfoBean.SellPolicyBean.PriceListBean> priceListBeanList) {
        // Returns "" when the list is null or empty, otherwise the first entry's price as is. For
        // example, prices "9.9" then "19.9" give "9.9".
        String price = "";
        if (priceListBeanList != null && priceListBeanList.size() > 0) {
            price = priceListBeanList.get(0).getPrice();
        }
        return price;
    }

    /**
     * Same first-entry rule as getVodPrice, applied to the live price list type.
     */
    private static String getLivePrice(List<PriceInfoLiveBean.LivePriceInfoBean.SellPolicyBean.PriceListBean> priceListBeanList) {
        String price = "";
        if (priceListBeanList != null && priceListBeanList.size() > 0) {
            price = priceListBeanList.get(0).getPrice();
        }
        return price;
    }

    /**
     * Called for both outcomes: on failure the product is null and result holds the error text,
     * otherwise result is "success".
     */
    public interface GetProductInfoCallBack {
        void onSuccess(Product product, String result);
    }

}
