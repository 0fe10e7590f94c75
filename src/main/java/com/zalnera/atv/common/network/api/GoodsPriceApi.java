/*
 * Fetches goods prices, either for single rights numbers or for goods groups, from a base URL
 * picked by a storage check.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse;
import com.zalnera.atv.common.bean.usercenter.svip.GoodsListResponse;
import com.zalnera.atv.common.utils.StorageUtils;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface GoodsPriceApi {


    /**
     * Evaluated once when the interface is initialized, so creating or deleting the svip file
     * afterwards does not change the host until the process restarts.
     */
    HttpUrl goodsUrl = StorageUtils.fileExistsInRoot("svip")
            ? HttpUrl.parse("http://goods-pre.example/")
            : HttpUrl.parse("https://goods.example/");

    @GET("ddpgs-web/goods/getGoodsMultiPrice.htm?categoryNo=CATEA&appplt=atv&appid=YOUR_APP_ID&format=json")
    @Headers("uomErrorCode:21043")
    Observable<SinglePriceResponse> getSinglePrice(@Query("rightsNo") String rightsNo);

    @GET("ddpgs-web/goods/getGoodsGroupMultiPrice.htm?appid=YOUR_APP_ID&appplt=atv")
    @Headers("uomErrorCode:21103")
    Observable<GoodsListResponse> getGroupPrices(@Query("goodsGroupIds") String goodsGroupIds);

}
