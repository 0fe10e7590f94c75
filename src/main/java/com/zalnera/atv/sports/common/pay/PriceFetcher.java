/*
 * Requests prices from the server through the shared sender and turns each reply into a Product
 * handed to a PriceCallback. fetchVodPrice and fetchLivePrice add the user name and token returned
 * by AtvUtils and pass them to the private request methods. fetchPackageInfo picks one price entry
 * out of a package. Each reply ends in one callback: either a Product with the message "success",
 * or null with an error string from SportsUtils tagged "0601" for vod, "0602" for live or "0603"
 * for packages.
 */
package com.zalnera.atv.sports.common.pay;

import android.text.TextUtils;

import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.model.PriceInfoLiveBean;
import com.zalnera.atv.sports.model.PriceInfoVodBean;
import com.zalnera.atv.sports.model.vip.PackageInfo;
import com.zalnera.atv.sports.model.vip.ValidityData;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * description  获取服务器的预支付价
 */
public class PriceFetcher {

    /**
     * Receives the outcome of a price request; product is null whenever msg holds an error.
     */
    public interface PriceCallback {
        /**
         * 支付返回回调
         *
         * @param product 商品信息，多种支付方式
         * @param msg 从服务器获取支付信息的状态
         */
        void onResult(Product product, String msg);
    }

    /**
     * Returns the price of the first entry in a vod price list, or an empty string when the list
     * is null or empty.
     */
    static String firstPrice(List priceList) {
        return firstVodPrice(priceList);
    }

    private static void requestVodPrice(String programId, String username, String usertok, PriceCallback callback) {
        SenderProvider.getSender().sendGetVodPriceInfo(new DefaultCallback<PriceInfoVodBean>() {
            @Override
            public void onSuccess(PriceInfoVodBean result) {
                LogUtils2.logDebug("getVodPrice onSuccess");
                // A null result means the reply could not be parsed, so the generic parse error
                // message is reported.
                if(result == null){
                    callback.onResult(null, SportsUtils.formatResultError("0601", SportsUtils.getParseErrorMessage()));
                }else if (!"0".equals(result.getErrorcode())) {
                    callback.onResult(null, SportsUtils.formatCodedError("0601", result.getErrorcode(), PriceInfoVodBean.getErrorMsgOfErrorCode(result.getErrorcode())));
                }else{
                    // A missing or empty sell policy list counts as a failure, so a successful
                    // Product always carries at least one price.
                    if(result.getVodPriceInfo().getSellPolicy() == null || result.getVodPriceInfo().getSellPolicy().size() <= 0){
                        callback.onResult(null, SportsUtils.formatResultError("0601", "价格信息为空"));
                    } else {
                        PriceInfoVodBean.VodPriceInfoBean resultData = result.getVodPriceInfo();
                        // contentType 0 marks vod. The buy time becomes validateDuration, and the
                        // channel id is turned into contentId by string concatenation.
                        Product product = new Product();
                        product.contentType = 0;
                        product.validateDuration = resultData.getVodBuyTime();
                        product.title = resultData.getTitle();
                        product.contentId = "" + resultData.getChannelId();

                        // Each sell policy becomes one PriceInfo, in reply order. For example, a
                        // "buy_vod" policy and a "use_sports_ticket" policy give a two-entry list
                        // that Product.getPayFlags turns into 17.
                        List<PriceInfo> prices = new ArrayList<>();
                        for (PriceInfoVodBean.VodPriceInfoBean.SellPolicyBean sellPolicyBean : result.getVodPriceInfo().getSellPolicy()) {
                            PriceInfo priceInfo = new PriceInfo();
                            priceInfo.type = sellPolicyBean.getType();
                            priceInfo.price = firstPrice(sellPolicyBean.getPriceList());
                            priceInfo.ticketNum = sellPolicyBean.getTicketNum();
                            prices.add(priceInfo);
                        }
                        product.priceList = prices;
                        callback.onResult(product, "success");
                    }
                }

            }

            @Override
            public void onFail(ErrorResponseModel error) {
                LogUtils2.logDebug("onFail");
                // A transport failure ignores the error model and reports only the generic request
                // error for "0601".
                callback.onResult(null, SportsUtils.formatDataRequestError("0601"));
            }
        }, programId, AppKeys.platform, AppKeys.appId, "pptv.atv.sports", username, usertok);
    }

    /**
     * Returns "" when there are no prices, so a sell policy without prices still yields a
     * PriceInfo with an empty price.
     */
    private static String firstVodPrice(List<PriceInfoVodBean.VodPriceInfoBean.SellPolicyBean.PriceListBean> priceList) {
        if (priceList != null && priceList.size() > 0) {
            return priceList.get(0).getPrice();
        }
        return "";
    }

    /**
     * Uses the user name and token from AtvUtils at the time of the call.
     */
    public static void fetchLivePrice(String sectionId,PriceCallback callback){
        requestLivePrice(sectionId, AtvUtils.getUserName(), AtvUtils.getUserToken(), callback);
    }

    public static void fetchVodPrice(String programId,PriceCallback callback){
        requestVodPrice(programId, AtvUtils.getUserName(), AtvUtils.getUserToken(), callback);
    }

    private static String firstLivePrice(List<PriceInfoLiveBean.LivePriceInfoBean.SellPolicyBean.PriceListBean> priceList) {
        if (priceList != null && priceList.size() > 0) {
            return priceList.get(0).getPrice();
        }
        return "";
    }

    private static void requestLivePrice(String sectionId, String username, String usertok, PriceCallback callback) {
        // With no callback there is nothing to report to, so no request is sent.
        if (callback == null) {
            return;
        }
        SenderProvider.getSender().sendGetLivePriceInfo(new DefaultCallback<PriceInfoLiveBean>() {
            @Override
            public void onSuccess(PriceInfoLiveBean result) {
                LogUtils2.logDebug("onSuccess");
                if(result == null){
                    callback.onResult(null, SportsUtils.formatResultError("0602", SportsUtils.getParseErrorMessage()));
                }else if (!"0".equals(result.getErrorcode())) {
                    callback.onResult(null, SportsUtils.formatCodedError("0602", result.getErrorcode(), PriceInfoLiveBean.getErrorMsgOfErrorCode(result.getErrorcode())));
                }else{
                    if(result.getLivePriceInfo().getSellPolicy() == null || result.getLivePriceInfo().getSellPolicy().size() <= 0){
                        callback.onResult(null, SportsUtils.formatResultError("0602", "价格信息为空"));
                    } else {
                        PriceInfoLiveBean.LivePriceInfoBean resultData = result.getLivePriceInfo();
                        Product product = new Product();
                        // The live path also sets contentType 0, and it stores the section id and
                        // the user's purchased valid time as endTime.
                        product.contentType = 0;
                        product.liveSectionId = resultData.getSectionId();
                        product.endTime = resultData.getUserBuyedValidTime();
                        product.title = resultData.getTitle();

                        List<PriceInfo> prices = new ArrayList<>();
                        for (PriceInfoLiveBean.LivePriceInfoBean.SellPolicyBean sellPolicyBean : result.getLivePriceInfo().getSellPolicy()) {
                            PriceInfo priceInfo = new PriceInfo();
                            priceInfo.type = sellPolicyBean.getType();
                            priceInfo.price = firstLivePrice(sellPolicyBean.getPriceList());
                            priceInfo.ticketNum = sellPolicyBean.getTicketNum();
                            prices.add(priceInfo);
                        }
                        product.priceList = prices;
                        callback.onResult(product, "success");
                    }
                }

            }

            @Override
            public void onFail(ErrorResponseModel error) {
                LogUtils2.logDebug("onFail");
                // A transport failure reports only the generic request error for "0602".
                callback.onResult(null, SportsUtils.formatDataRequestError("0602"));
            }
        }, sectionId, AppKeys.platform, AppKeys.appId, "pptv.atv.sports", username, usertok);
    }

    /**
     * Fetches package info for vid and keeps the price entry whose price id and price detail id
     * both match the arguments. TextUtils.equals treats two nulls as equal.
     */
    public static void fetchPackageInfo(String vid, String priceId, String priceDetailId, PriceCallback callback) {
        SenderProvider.getSender().getPackageInfo(new DefaultCallback<PackageInfo>() {
            @Override
            public void onSuccess(PackageInfo packageInfo) {
                if (packageInfo == null) {
                    callback.onResult(null, SportsUtils.formatResultError("0603", SportsUtils.getParseErrorMessage()));
                    return;
                }
                if (!packageInfo.success) {
                    callback.onResult(null, SportsUtils.formatCodedError("0603", packageInfo.getErrorCode() + "", PackageInfo.getErrorMsgOfErrorCode(packageInfo.getErrorCode())));
                    return;
                } else {
                    Product product = new Product();
                    product.contentType = 1;
                    product.contentId = vid;

                    PackageInfo.DataBean data = packageInfo.data;

                    product.title = data.packageName;
                    // cataId is converted with toString, so the package data must carry a non-null
                    // cataId.
                    product.cataId = data.cataId.toString();

                    PriceInfo priceInfo = new PriceInfo();
                    // If several entries match, the last one wins. If none match, the PriceInfo
                    // keeps its default fields and endTime stays 0. The validity time is parsed
                    // with the pattern yyyy.MM.dd into milliseconds.
                    for (ValidityData priceData : packageInfo.data.priceList) {
                        if (TextUtils.equals(priceId, priceData.getPrice_id()) && TextUtils.equals(priceDetailId, priceData.getPrice_detail_id())) {
                            priceInfo.originPrice = priceData.getOrigin_price();
                            priceInfo.price = priceData.getPrice();
                            priceInfo.priceId = priceId;
                            priceInfo.priceDetailId = priceDetailId;
                            priceInfo.type = "buy_package";
                            product.endTime = DateUtils2.parseToMillis(priceData.getValidity_time(), "yyyy.MM.dd");
                        }
                    }
                    product.priceInfo = priceInfo;
                    callback.onResult(product, "success");
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                // A transport failure reports only the generic request error for "0603".
                callback.onResult(null, SportsUtils.formatDataRequestError("0603"));
            }
        }, vid, AppKeys.channelId);
    }

}
