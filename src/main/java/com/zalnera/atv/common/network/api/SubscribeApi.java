/*
 * Retrofit service for reminder subscriptions: batch ordering, reporting a reminder, listing and
 * cancelling orders, all resolved under the base URL path. Each object is addressed by objId and
 * objType, and the Java parameter channelId is what fills objId.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.subscribe.SubscribeListReturnBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 订阅相关接口
 */
public interface SubscribeApi {

    /**
     * Sends orderList as one form-encoded field; the caller serializes the whole list into that
     * string, and a null drops the field.
     */
    @FormUrlEncoded
    @POST("message/batchOrder")
    io.reactivex.Observable<RootBean> batchOrder(@Field("orderList") String dataList);

    @GET("message/reportRemind")
    io.reactivex.Observable<RootBean> reportRemind(@Query("objId") String channelId,
                             @Query("objType") String objType,
                             @Query("objTitle") String objTitle,
                             @Query("userName") String userName,
                             @Query("beginTime") String begTime,
                             @Query("noticeRule") String noticeRule,
                             @Query("terminalType") String terminalType,
                             @Query("remark") String remark);

    /**
     * Only this call types the RootBean payload; the others return a plain RootBean.
     */
    @GET("message/orderList")
    io.reactivex.Observable<RootBean<SubscribeListReturnBean>> getOrderList(@Query("objId") String channelId,
                               @Query("objType") String objType,
                               @Query("userName") String userName,
                               @Query("pageNo") String pageNo,
                               @Query("pageSize") String pageSize);

    /**
     * Cancels by the same three keys that identify an order in getOrderList, without page values.
     */
    @GET("message/cancelOrder")
    io.reactivex.Observable<RootBean> cancelOrder(@Query("objId") String channelId,
                            @Query("objType") String objType,
                            @Query("userName") String userName);
}
