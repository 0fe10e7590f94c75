/*
 * Loads the package list for one goods group, converts each server item into a NewGoodsData for
 * display, and reports the list together with the goods number of the monthly package.
 * getGoodsList does all conversion inside the RxJava map step: conversion builds and price-sorts
 * the items through getItem, which in turn uses nameConversion and descriptionConversion.
 * getMonthGoodsNo scans the same response and stores its result in mMonthGoodsNo, which the
 * subscribe step then reads. Results and failures both go to a GoodsListResult callback, and the
 * subscription is added to the caller's CompositeDisposable.
 */
package com.zalnera.atv.usercenter.page.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.bean.usercenter.svip.GoodsListResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.ChannelUtils;
import com.zalnera.atv.common.utils.Constants;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.usercenter.page.svip.NewGoodsData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 套餐列表
 */
public class GoodsListPresenter {
    private static final String TAG = "GoodsListPresenter";

    private CompositeDisposable disposable;

    /**
     * Written in the map step and read in the subscribe step of the same request; it keeps its
     * previous value when a response is not code "0".
     */
    private String mMonthGoodsNo = "";

    public GoodsListPresenter(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public void getGoodsList(String goodsGroupId, GoodsListResult result) {
        // If the map step returns null, RxJava 2 treats that as an error, so that case reaches
        // onListError through the error consumer. Exceptions thrown during conversion, such as bad
        // dimension JSON or a non-numeric originPrice, take the same path.
        Disposable disposable = NetworkHelper.getInstance().getGoodsList(goodsGroupId)
                .map((GoodsListResponse response) -> {
                    Log.d(TAG, "获取商品列表结果：" + response);
                    List<NewGoodsData> newGoodsDataList = null;
                    if (response != null && "0".equals(response.getCode())) {
                        newGoodsDataList = conversion(goodsGroupId, response);
                        mMonthGoodsNo = getMonthGoodsNo(goodsGroupId, response);
                    }
                    return newGoodsDataList;
                })
                .subscribe((List<NewGoodsData> data) -> {
                    // An empty list, for example when no group code matches or every item is a
                    // monthly package filtered out by channel, is reported as an error rather than
                    // as an empty result.
                    if (data == null || data.size() == 0) {
                        result.onListError();
                    } else {
                        result.onListResult(data, mMonthGoodsNo);
                    }
                }, (Throwable throwable) -> {
                    Log.d(TAG, "获取包月套餐编号出错");
                    throwable.printStackTrace();
                    result.onListError();
                });

        this.disposable.add(disposable);
    }

    /**
     * 查找包月的编号
     */
    private String getMonthGoodsNo(String goodsGroupId, GoodsListResponse response) {
        String gNo = "";
        List<GoodsListResponse.DataBean> dataBeans = response.getData();
        for (GoodsListResponse.DataBean bean : dataBeans) {
            String goodsGroupCode = bean.getGoodsGroupCode();
            // Only data entries whose group code equals the requested id count; TextUtils.equals
            // also treats two nulls as equal.
            if (TextUtils.equals(goodsGroupId, goodsGroupCode)) {
                List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean> goodsMultiPriceDTOS = bean.getGoodsMultiPriceDTOS();
                if (goodsMultiPriceDTOS != null && goodsMultiPriceDTOS.size() != 0) {
                    for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean goods : goodsMultiPriceDTOS) {
                        if (goods != null) {
                            List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean> propertyList = goods.getPropertyList();
                            if (propertyList != null && propertyList.size() != 0) {
                                for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean property : propertyList) {
                                    if (property != null) {
                                        if ("PROPF".equals(property.getPropertyNo())) {
                                            // Every goods item carrying property PROPF with value
                                            // "1" overwrites gNo, so the last such item wins; if
                                            // none exists the result is "".
                                            gNo = "1".equals(property.getPropertyValue()) ? goods.getGoodsNo() : gNo;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return gNo;
    }

    /**
     * 转换数据格式
     */
    private List<NewGoodsData> conversion(String goodsGroupId, GoodsListResponse response) {
        List<NewGoodsData> newGoodsDataList = new ArrayList<>();
        List<GoodsListResponse.DataBean> dataBeans = response.getData();
        for (GoodsListResponse.DataBean bean : dataBeans) {
            String goodsGroupCode = bean.getGoodsGroupCode();
            if (TextUtils.equals(goodsGroupId, goodsGroupCode)) {
                List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean> goodsMultiPriceDTOS = bean.getGoodsMultiPriceDTOS();
                if (goodsMultiPriceDTOS != null && goodsMultiPriceDTOS.size() != 0) {
                    for (int i = 0; i < goodsMultiPriceDTOS.size(); i++) {
                        GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean goods = goodsMultiPriceDTOS.get(i);
                        if (goods != null) {
                            NewGoodsData data = getItem(goodsGroupId, goods);
                            if (!data.isMonthlyRate()) {
                                newGoodsDataList.add(data);
                            } else {
                                // 渠道不支持包月时，自动去除包月套餐
                                if (ChannelUtils.withMonthly()) {
                                    newGoodsDataList.add(data);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sorts by ascending current price, for example 30, 9.9, 88 becomes 9.9, 30, 88.
        // Collections.sort is stable, so items with equal prices keep the server order.
        Collections.sort(newGoodsDataList, (NewGoodsData o1, NewGoodsData o2) -> Double.compare(o1.getPrice(), o2.getPrice()));
        return newGoodsDataList;
    }

    /**
     * 获取套餐组成项
     */
    private NewGoodsData getItem(String goodsGroupId, GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean goods) {
        // 标题
        String title = nameConversion(goodsGroupId, goods.getGoodsName());
        // 包名
        String contractCode = goods.getGoodsNo();
        // 现价
        float discount = goods.getPrice();
        // 划线价
        float noDiscount = goods.getOriginPrice();
        // 首月优惠价
        float firstDiscount = 0;
        // 首月优惠划线价
        float firstNoDiscount = 0;
        // 折扣
        boolean isMonthlyRate = false;
        // The item is monthly if any property is PROPF with value "1"; later properties cannot
        // reset the flag to false.
        List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean> beans = goods.getPropertyList();
        if (beans != null && beans.size() > 0) {
            for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean bean : beans) {
                isMonthlyRate = TextUtils.equals("PROPF", bean.getPropertyNo()) && TextUtils.equals("1", bean.getPropertyValue()) ? true : isMonthlyRate;
            }
        }

        List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean> pricePolicyDTOS = goods.getPricePolicyDTOS();
        if (pricePolicyDTOS != null && pricePolicyDTOS.size() > 0) {
            for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean policy : pricePolicyDTOS) {
                String dimensionListJson = policy.getDimensionList();
                // Each policy carries its dimensions as a JSON string; a null or empty string
                // makes Gson return null, and the policy is then skipped.
                List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean.Dimension> dimensionList = new Gson().fromJson(dimensionListJson, new TypeToken<List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean.Dimension>>() {
                }.getType());
                if (dimensionList != null && dimensionList.size() > 0) {
                    // 首月判断
                    boolean isFirst = false;
                    for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean.Dimension d : dimensionList) {
                        if (d != null) {
                            // First pass over the dimensions: the policy is a first-month policy
                            // if any dimension is firstAgreement with value "1".
                            isFirst = TextUtils.equals("firstAgreement", d.getKey()) && TextUtils.equals("1", d.getValue()) ? true : isFirst;
                        }
                    }

                    // The second pass routes this policy's price to either the first-month or the
                    // regular fields, and an originPrice dimension sets the matching
                    // strike-through price. A later policy overwrites an earlier one of the same
                    // kind. Example: policy A with firstAgreement 1, originPrice 30 and price 15
                    // gives firstDiscount 15 and firstNoDiscount 30; policy B with originPrice 30
                    // and price 25 gives discount 25 and noDiscount 30.
                    for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean.Dimension d : dimensionList) {
                        if (d != null) {
                            if (isFirst) {
                                firstDiscount = policy.getPrice();
                            } else {
                                discount = policy.getPrice();
                            }
                            if (TextUtils.equals("originPrice", d.getKey()) && !TextUtils.isEmpty(d.getValue())) {
                                if (isFirst) {
                                    firstNoDiscount = Float.valueOf(d.getValue());
                                } else {
                                    noDiscount = Float.valueOf(d.getValue());
                                }
                            }
                        }
                    }
                }
            }
        }

        // The per-day text is based on the item's base price from goods.getPrice(), not on the
        // policy-adjusted discount computed above.
        String desc = descriptionConversion(goodsGroupId, goods.getDescription(), goods.getPrice(), isMonthlyRate);

        return new NewGoodsData(title
                , discount, noDiscount, firstDiscount, firstNoDiscount
                , desc, contractCode, isMonthlyRate);
    }

    /**
     * 查询包月期数
     */
    private int timeConversion(String str) {
        // Maps a term found in the text to a number of days; the checks are independent because
        // none of the listed terms contains another, and unrecognised or empty text gives 0.
        int time = 0;
        if (!TextUtils.isEmpty(str)) {
            if (str.contains("1个月")) {
                time = 30;
            } else if (str.contains("3个月")) {
                time = 90;
            } else if (str.contains("1年")) {
                time = 365;
            } else if (str.contains("12个月")) {
                time = 365;
            } else if (str.contains("2年")) {
                time = 365 * 2;
            } else if (str.contains("24个月")) {
                time = 365 * 2;
            }
        }
        return time;
    }

    private String descriptionConversion(String goodsGroupId, String description, float discount, boolean isMonthlyRate) {
        // Items in the 4K group keep the server description unchanged. For other items, a monthly
        // package gets a fixed first-month promotion text.
        if (!TextUtils.equals(Constants.GOODS_GROUP_ID_4K, goodsGroupId)) {
            if (isMonthlyRate) {
                description = "新用户首月享折扣";
            } else {
                // For other non-monthly items the text becomes a per-day price. Example: price 88
                // with "3个月" gives 90 days, so the text shows 88/90 formatted by PriceUtils plus
                // "元/天"; an unknown term gives 0 and keeps the original text.
                int time = timeConversion(description);
                if (time != 0) {
                    description = PriceUtils.formatPrice(discount / time) + "元/天";
                }
            }
        }

        return description;
    }

    /**
     * 名称转换
     */
    private String nameConversion(String goodsGroupId, String goodsName) {
        // A null or empty name becomes "". In the 4K group only the "4K花园-" prefix is stripped.
        // Other groups are renamed by the term found in the name, and names without a known term
        // pass through unchanged.
        if (TextUtils.isEmpty(goodsName)) {
            goodsName = "";
        } else if (TextUtils.equals(Constants.GOODS_GROUP_ID_4K, goodsGroupId)) {
            goodsName = goodsName.replace("4K花园-", "");
        } else if (goodsName.contains("1个月")) {
            goodsName = "月卡套餐";
        } else if (goodsName.contains("3个月")) {
            goodsName = "季卡套餐";
        } else if (goodsName.contains("1年")) {
            goodsName = "年卡套餐";
        } else if (goodsName.contains("12个月")) {
            goodsName = "年卡套餐";
        } else if (goodsName.contains("2年")) {
            goodsName = "两年卡套餐";
        } else if (goodsName.contains("24个月")) {
            goodsName = "两年卡套餐";
        }
        return goodsName;
    }

    /**
     * onListResult is called only with a non-empty, price-sorted list; every failure, including
     * network errors, goes to onListError.
     */
    public interface GoodsListResult {
        /**
         * @param data           列表
         * @param monthGoodsNo   包月编号
         */
        void onListResult(List<NewGoodsData> data, String monthGoodsNo);
        void onListError();
    }
}
