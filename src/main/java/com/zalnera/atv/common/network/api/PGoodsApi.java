package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse;
import com.zalnera.atv.common.bean.usercenter.svip.GoodsListResponse;
import com.zalnera.atv.common.utils.FileUtils;

import io.reactivex.j;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PGoodsApi {

    HttpUrl HOST = FileUtils.isFileExit("svip") ? HttpUrl.e("http://goods-pre.shop-test.example/") : HttpUrl.e("https://goods.shop.example/");

    @GET("ddpgs-web/goods/getGoodsMultiPrice.htm?categoryNo=CATEA&appplt=atv&appid=APP_ID&format=json")
    j<SinglePriceResponse> getGoodsPrice(@Query("rightsNo") String rightsNo);

    @GET("ddpgs-web/goods/getGoodsGroupMultiPrice.htm?appid=APP_ID&appplt=atv")
    j<GoodsListResponse> getGoodsList(@Query("goodsGroupIds") String goodsGroupId);

}
