/*
 * Fetches the package list for one group, turns each matching entry into a GoodsItem and reports
 * the result through GoodsListCallback. The mapper in loadGoodsList builds the list with
 * buildGoodsList, which calls toGoodsItem for each entry, and picks a default package number with
 * findGoodsNo. The field selectedGoodsNo carries that number from the mapper to the subscriber.
 * toGoodsItem lets price policies override the listed prices, and buildGoodsTitle and
 * buildDescription turn raw names and descriptions into display text. Subscriptions go into a
 * CompositeDisposable that the caller owns.
 */
package com.zalnera.atv.usercenter.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.bean.usercenter.svip.GoodsListResponse;
import com.zalnera.atv.common.bean.usercenter.svip.GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppConstants;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GoodsListPresenter {

    private CompositeDisposable disposables;
    /**
     * Overwritten on every load; the subscriber of the same load reads it.
     */
    private String selectedGoodsNo = "";

    public GoodsListPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    /**
     * Starts from the listed price and original price, then lets each price policy override them.
     * A policy counts as first-agreement when any of its dimensions has key firstAgreement and
     * value "1". Its price then goes to firstPrice and its originPrice dimension to
     * firstOriginPrice; otherwise they replace goodsPrice and originPrice. Later policies
     * overwrite earlier ones.
     */
    private GoodsItem toGoodsItem(String type, GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean item) {

        String goodsName = buildGoodsTitle(type, item.getGoodsName());
        String goodsNo = item.getGoodsNo();
        float goodsPrice = item.getPrice();
        float originPrice = item.getOriginPrice();
        String validDays = "";
        boolean isMonthlyRate = false;

        List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean> propertyList = item.getPropertyList();
        if (propertyList != null && propertyList.size() > 0) {
            for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean propertylistitem : propertyList) {
                // PROPF "1" marks the package as monthly. When several PROPB entries exist, the
                // last one sets validDays.
                if (TextUtils.equals("PROPF", propertylistitem.getPropertyNo()) && TextUtils.equals("1",propertylistitem.getPropertyValue())){
                    isMonthlyRate = true;
                }
                if (TextUtils.equals("PROPB", propertylistitem.getPropertyNo())){
                    validDays = propertylistitem.getPropertyValue();
                }
            }
        }

        float firstOriginPrice = 0;
        float firstPrice = 0;
        List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean> pricePolicyDTOS = item.getPricePolicyDTOS();
        if (pricePolicyDTOS != null  && pricePolicyDTOS.size() > 0) {
            for (PricePolicyDTOSBean pricePolicyDTOSItem : pricePolicyDTOS) {

                String dimensionList = pricePolicyDTOSItem.getDimensionList();
                Gson gson = new Gson();
                // dimensionList is a JSON string. Gson returns null for a null string, so that
                // policy is skipped. Malformed JSON throws, and through the mapper that ends in
                // onEmpty.
                List<PricePolicyDTOSBean.Dimension> dataDiList = gson.fromJson(dimensionList, new TypeToken<List<PricePolicyDTOSBean.Dimension>>() {
                }.getType());

                if (dataDiList != null && dataDiList.size() > 0) {
                    // The first pass finds the flag before any price is assigned, so a
                    // firstAgreement entry anywhere in the list marks the whole policy.
                    boolean isFirstA = false;
                    for (PricePolicyDTOSBean.Dimension pricePolicyDTOSItemda : dataDiList) {
                        if (null == pricePolicyDTOSItemda) continue;
                        if ("firstAgreement".equals(pricePolicyDTOSItemda.getKey()) &&  "1".equals(pricePolicyDTOSItemda.getValue())){
                            isFirstA = true;
                        }
                    }
                    for (PricePolicyDTOSBean.Dimension pricePolicyDTOSItemda : dataDiList) {
                        if (null == pricePolicyDTOSItemda) continue;
                        // This assignment repeats for each non-null dimension with the same value.
                        // A policy whose dimensions are all null changes no price.
                        if (isFirstA) {
                            firstPrice = pricePolicyDTOSItem.getPrice();
                        }else {
                            goodsPrice = pricePolicyDTOSItem.getPrice();
                        }

                        if ("originPrice".equals(pricePolicyDTOSItemda.getKey()) && !TextUtils.isEmpty(pricePolicyDTOSItemda.getValue())) {
                            if (isFirstA) {
                                // Float.valueOf throws NumberFormatException on non-numeric text.
                                // That aborts the whole load into onEmpty.
                                firstOriginPrice =Float.valueOf ( pricePolicyDTOSItemda.getValue());
                            }else {
                                originPrice = Float.valueOf(pricePolicyDTOSItemda.getValue());
                            }
                        }
                    }

                }
            }
        }


        // Uses goodsPrice after any policy override, so the per-day figure reflects the policy
        // price.
        String description = buildDescription(type, item.getDescription(), goodsPrice, isMonthlyRate);

        return new GoodsItem(goodsName, goodsPrice, originPrice,firstPrice,firstOriginPrice, description, goodsNo, isMonthlyRate, validDays, item.getGoodsUrl());
    }



    /**
     * 构建展示的商品列表
     */
    private List<GoodsItem> buildGoodsList(String type, GoodsListResponse response) {
        // Keeps only entries whose group code equals type, in response order, and skips null
        // items. Non-monthly items are always kept. Monthly items are kept for the 4K group, and
        // for VIP or SVIP only when ChannelUtils2.isOutsideGroupThree() is true; any other group
        // drops them.
        List<GoodsItem> goodsList = new ArrayList<>();
        for (GoodsListResponse.DataBean item : response.getData()) {
            // 过滤掉类型不同的信息
            if (!TextUtils.equals(type, item.getGoodsGroupCode())) {
                continue;
            }
            List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean> goodsInfos = item.getGoodsMultiPriceDTOS();
            if (goodsInfos == null || goodsInfos.size() == 0) {
                continue;
            }
            for (int i = 0;i < goodsInfos.size(); i++) {
                GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean bean = goodsInfos.get(i);
                if (bean == null) {
                    continue;
                }
                GoodsItem goodsItem = toGoodsItem(type, bean);
                if (goodsItem.isMonthlyRate()) {
                    if (TextUtils.equals(type, AppConstants.GOODS_GROUP_4K)) {
                        goodsList.add(goodsItem);
                    }
                    if ((TextUtils.equals(type, AppConstants.GOODS_GROUP_VIP) || TextUtils.equals(type, AppConstants.GOODS_GROUP_SVIP)) && ChannelUtils2.isOutsideGroupThree()) {
                        goodsList.add(goodsItem);
                    }
                } else {
                    goodsList.add(goodsItem);
                }
            }
        }
        return goodsList;
    }

    /**
     * 查找 PROPF 属性为 1 的商品编号
     */
    private String findGoodsNo(String type, GoodsListResponse response) {
        // Scans every package in the group, not only those buildGoodsList kept. It returns the
        // number of the last one whose PROPF is "1", or "" when none matches.
        String goodsNo = "";
        for (GoodsListResponse.DataBean item : response.getData()) {
            // 过滤掉类型不同的信息
            if (!TextUtils.equals(type, item.getGoodsGroupCode())) {
                continue;
            }

            List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean> goodsMultiPriceDTOSBean = item.getGoodsMultiPriceDTOS();
            if ( goodsMultiPriceDTOSBean == null || goodsMultiPriceDTOSBean.size() == 0){
                continue;
            }

            for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean goodsMultiPriceDTOSBean1 : goodsMultiPriceDTOSBean ){

                if (goodsMultiPriceDTOSBean1 == null || goodsMultiPriceDTOSBean1.getPropertyList() ==null ||goodsMultiPriceDTOSBean1.getPropertyList().size() == 0) {
                    continue;
                }

              for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean propertyListBean : goodsMultiPriceDTOSBean1.getPropertyList()){

                    if (propertyListBean == null ){
                        continue;
                    }

                if ("PROPF".equals(propertyListBean.getPropertyNo()) && "1".equals(propertyListBean.getPropertyValue())){
                    goodsNo = goodsMultiPriceDTOSBean1.getGoodsNo();

                }

              }

            }


        }
        return goodsNo;
    }

    /**
     * No scheduler is set here, so the mapper and subscriber run on whatever threads
     * fetchGoodsList uses. A null response or a code other than "0" makes the mapper return null.
     * Under RxJava 2 that becomes an error, so it also ends in onEmpty.
     */
    public void loadGoodsList(final String groupId, final GoodsListCallback callback) {
        Disposable disposable = NetworkHelper.getInstance().fetchGoodsList(groupId).map(response -> {
            Log.d("GoodsListPresenter", "获取商品列表结果：groupId=" + groupId + "  response=" + response);
            if (response == null || !"0".equals(response.getCode())) {
                return null;
            }
            // 构建当前套餐分组内的商品列表
            List<GoodsItem> goodsList = buildGoodsList(groupId, response);
            // 查找默认购买的套餐
            selectedGoodsNo = findGoodsNo(groupId, response);

            return goodsList;
        }).subscribe((Consumer<List<GoodsItem>>) goodsList -> {
            if (goodsList == null || goodsList.size() == 0) {
                callback.onEmpty();
            } else {
                callback.onGoodsLoaded(goodsList, selectedGoodsNo);
            }
        }, (Consumer<Throwable>) e -> {
            Log.d("GoodsListPresenter", "获取包月套餐编号出错");
            e.printStackTrace();
            callback.onEmpty();
        });
        disposables.add(disposable);
    }

    /**
     * Checks run in order. For the 4K group only the prefix is stripped, and none of the duration
     * checks apply. Otherwise "3个月" is tested before "1个月", so a name containing "3个月" becomes
     * "季卡套餐". A name that matches no check is returned unchanged.
     */
    private String buildGoodsTitle(String type, String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        } else if (TextUtils.equals(AppConstants.GOODS_GROUP_4K, type)) {
            // 去掉套餐名的 4K花园- 前缀
            title = title.replace("4K花园-", "");
            return title;
        } else if (title.contains("3个月")) {
            return "季卡套餐";
        } else if (title.contains("1个月")) {
            return "月卡套餐";
        } else if (title.contains("1年") || title.contains("12个月")) {
            return "年卡套餐";
        } else if (title.contains("2年") || title.contains("24个月")) {
            return "两年卡套餐";
        }
        return title;
    }

    /**
     * Only VIP and SVIP descriptions are rewritten. Monthly packages get a fixed promotional line,
     * and the rest get price per day. For example, price 198 with a description containing "1年"
     * gives 198 / 365, about 0.54, before PriceUtils formats it. Other groups keep the description
     * unchanged.
     */
    private String buildDescription(String type, String description, float price, boolean monthlyRate) {
        if (TextUtils.equals(AppConstants.GOODS_GROUP_VIP, type) || TextUtils.equals(AppConstants.GOODS_GROUP_SVIP, type)) {
            if (monthlyRate) {
                return "新用户首月享折扣";
            } else {
                // Despite the variable's name, parseValidDays returns a number of days.
                int months = parseValidDays(description);
                // 解析适用时长失败，不按天均摊
                if (months == 0) {
                    return description;
                }
                float avgValidTimes = price / months;
                return PriceUtils.formatPrice(avgValidTimes) + "元/天";
            }
        }
        return description;
    }

    /**
     * 按时间文本解析出有效期天数
     * @param description 有效期文本描述
     * @return 有效期天数，单位天
     */
    private int parseValidDays(String description) {
        // Counts a month as 30 days and a year as 365. "3个月" is checked before "1个月", and any text
        // that matches nothing yields 0.
        if (TextUtils.isEmpty(description)) {
            return 0;
        } else if (description.contains("3个月")) {
            return 30 * 3;
        } else if (description.contains("1个月")) {
            return 30;
        } else if (description.contains("1年")) {
            return 365;
        } else if (description.contains("12个月")) {
            return 365;
        } else if (description.contains("2年")) {
            return 365 * 2;
        } else if (description.contains("24个月")) {
            return 365 * 2;
        }
        return 0;
    }

    /**
     * Both methods are called from loadGoodsList's subscriber, one or the other per load. onEmpty
     * also covers every error.
     */
    public interface GoodsListCallback {

        /**
         * 商品列表为空
         */
        void onEmpty();

        /**
         * 商品列表加载完毕
         * @param goodsList 套餐列表
         * @param selectedGoodsNo 默认套餐编号
         */
        void onGoodsLoaded(List<GoodsItem> goodsList, String selectedGoodsNo);
    }

}
