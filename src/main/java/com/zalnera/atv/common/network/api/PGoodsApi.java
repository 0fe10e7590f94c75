/*
 * Declares two price queries against a goods host. Fixed app parameters are written into each
 * path, and the varying id is appended after them as a query parameter.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse;
import com.zalnera.atv.common.bean.usercenter.svip.GoodsListResponse;
import com.zalnera.atv.common.utils.StorageUtils;

import io.reactivex.Observable;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PGoodsApi {

    /**
     * Evaluated once, when the interface is first initialized, so a later change in the file check
     * only takes effect in a new process.
     */
    HttpUrl HOST = StorageUtils.fileExistsInRoot("svip") ? HttpUrl.get("http://goods-pre.shop-test.example/") : HttpUrl.get("https://goods.shop.example/");

    @GET("ddpgs-web/goods/getGoodsMultiPrice.htm?categoryNo=CATEA&appplt=atv&appid=APP_ID&format=json")
    Observable<SinglePriceResponse> getGoodsPrice(@Query("rightsNo") String rightsNo);

    @GET("ddpgs-web/goods/getGoodsGroupMultiPrice.htm?appid=APP_ID&appplt=atv")
    Observable<GoodsListResponse> getGoodsList(@Query("goodsGroupIds") String goodsGroupId);

}
