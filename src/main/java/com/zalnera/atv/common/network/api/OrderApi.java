/*
 * Declares the order and auto-renewal endpoints of one payment service. These cover creating
 * orders or payment QR codes, reading an order's detail, status and history, and listing,
 * recovering, cancelling or searching renewal agreements. All ten methods are GETs. Where a method
 * has fixed values such as appid, userType, appplt or goodsNum, they sit in the annotation's query
 * string, and the caller's @Query values are appended after them. So requestOrder's URL carries
 * cid with an empty value, followed by userName, token, goodsNo and the rest. Seven methods attach
 * a uomErrorCode header; requestOrder, requestOrderByApp and getOrderDetail send none.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.order.CancelMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.MonthlyResponse;
import com.zalnera.atv.common.bean.usercenter.order.OrderHistoryResponse;
import com.zalnera.atv.common.bean.usercenter.order.OrderStatusResponse;
import com.zalnera.atv.common.bean.usercenter.order.RecoverMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.SignInfoResponse;
import com.zalnera.atv.common.bean.usercenter.svip.OrderDetailResponse;
import com.zalnera.atv.common.bean.usercenter.svip.OrderResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QRCodeResponse;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * orderUrl is picked once, at interface initialization, from BaseApplication.isInternal. Every
 * path here begins with a slash, so requests go to /ddpos-web/... at the host root of that URL. In
 * getOrderHistory, page and pageSize are Strings: a null one is left out of the query, while a
 * value such as "2" is sent as written. requestOrder and requestOrderByApp share one path but
 * differ in fixed values and parameters. requestOrderByApp adds app=JJC and format=json and takes
 * snId, channelCode and extParams.
 */
public interface OrderApi {

    /**
     * 请求地址
     */
    HttpUrl orderUrl = BaseApplication.isInternal ? HttpUrl.parse("http://order-test.example/") : HttpUrl.parse("https://order.example/");


    /**
     * 请求订单
     */
    @GET("/ddpos-web/pay/request.htm?appid=YOUR_APP_ID&appplt=atv&aid=aph-mine&userType=0&cid=&goodsNum=1")
    Observable<OrderResponse> requestOrder(
            @Query("userName") String username,
            @Query("token") String token,
            @Query("goodsNo") String productId,
            @Query("appver") String appver,
            @Query("traceId") String traceId,
            @Query("uid") String uid,
            @Query("payWay") String payWay,
            @Query("frmid") String frmid,
            @Query("canal") String canal,
            @Query("marketingChannel") String marketingChannel);

    /**
     * 创建支付二维码
     *
     * @param cid            商品引用id
     * @param productId      商品id
     * @param appver         app 版本
     * @param canal          渠道号
     * @param marketingChannel 收银台的来源渠道
     */
    @GET("/ddpos-web/qrcode/create.htm?appid=YOUR_APP_ID&userType=0&appplt=atv&channelCode=YOUR_APP_ID&goodsNum=1&format=json")
    @Headers("uomErrorCode: 21044")
    Observable<QRCodeResponse> createQrCode(
            @Query("userName") String username,
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("snId") String snId,
            @Query("aid") String aid,
            @Query("cid") String cid,
            @Query("goodsNo") String productId,
            @Query("appver") String appver,
            @Query("canal") String canal,
            @Query("marketingChannel") String marketingChannel,
            @Query("uid") String uid);

    /**
     * 请求订单
     *
     * @param cid            商品引用id
     * @param productId      商品id
     * @param appver         app 版本
     * @param canal          渠道号
     * @param marketingChannel 收银台的来源渠道
     * @param traceId        日志追踪标识
     */
    @GET("/ddpos-web/pay/request.htm?appid=YOUR_APP_ID&userType=0&appplt=atv&goodsNum=1&app=JJC&format=json")
    Observable<OrderResponse> requestOrderByApp(
            @Query("userName") String username,
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("snId") String snId,
            @Query("aid") String aid,
            @Query("cid") String cid,
            @Query("goodsNo") String productId,
            @Query("appver") String appver,
            @Query("canal") String canal,
            @Query("channelCode") String channelCode,
            @Query("marketingChannel") String marketingChannel,
            @Query("traceId") String traceId,
            @Query("extParams") String extParams,
            @Query("payWay") String payWay);

    /**
     * 根据订单号查询详单
     *
     * @param orderNo  订单编号
     */
    @GET("/ddpos-web/order/info.htm")
    Observable<OrderDetailResponse> getOrderDetail(@Query("userName") String username, @Query("token") String token
            , @Query("userType") String userType, @Query("userId") String userId, @Query("orderNo") String orderNo);

    /**
     * 查询订单状态
     *
     * @param orderNo  订单编号
     */
    @GET("/ddpos-web/order/status.htm")
    @Headers("uomErrorCode: 21046")
    Observable<OrderStatusResponse> getOrderStatus(@Query("userName") String username, @Query("token") String token
            , @Query("userType") String userType, @Query("orderNo") String orderNo);

    /**
     * 查询历史订单
     */
    @GET("/ddpos-web/order/list.htm")
    @Headers("uomErrorCode: 21047")
    Observable<OrderHistoryResponse> getOrderHistory(@Query("userName") String username, @Query("userType") String userType, @Query("token") String token,
                                                       @Query("page") String page, @Query("pageSize") String pageSize,
                                                       @Query("timeFlag") String timeFlag, @Query("statusArr") String status, @Query("format") String format);

    /**
     * 根据商品id 查询所有签约梯度
     *
     * @param productCode 商品id
     */
    @GET("/ddpos-web/agreement/list.htm?appid=YOUR_APP_ID&userType=0&appplt=atv&channelCode=YOUR_APP_ID")
    @Headers("uomErrorCode: 21051")
    Observable<SignInfoResponse> getSignInfo(@Query("userName") String username, @Query("token") String token, @Query("goodsNo") String productCode);

    /**
     * 续费签约
     *
     * @param productCode  商品id
     * @param agreementChl 支付渠道
     */
    @GET("/ddpos-web/renew/recover.htm?appid=YOUR_APP_ID&userType=0&appplt=atv&channelCode=YOUR_APP_ID")
    @Headers("uomErrorCode: 21050")
    Observable<RecoverMonthResponse> recoverMonthly(@Query("userName") String username, @Query("token") String token,
                                                      @Query("goodsNo") String productCode, @Query("payChannel") String agreementChl);

    /**
     * 取消续费
     *
     * @param productCode  商品id
     * @param agreementChl 支付渠道
     */
    @GET("/ddpos-web/agreement/cancelPayAgreement.htm?&userType=0&format=json")
    @Headers("uomErrorCode: 21049")
    Observable<CancelMonthResponse> cancelMonthAgreement(@Query("userName") String username, @Query("token") String token,
                                                           @Query("goodsNo") String productCode, @Query("payChannel") String agreementChl);

    /**
     * 查询当前自动续费签约信息
     *
     * @param payCode      支付渠道
     * @param productId    商品id
     */
    @GET("/ddpos-web/renew/search.htm?appid=YOUR_APP_ID&userType=0&appplt=atv&channelCode=YOUR_APP_ID")
    @Headers("uomErrorCode: 21052")
    Observable<MonthlyResponse> searchMonthly(@Query("userName") String username, @Query("token") String token,
                                                @Query("payChannel") String payCode, @Query("goodsNo") String productId);

}
