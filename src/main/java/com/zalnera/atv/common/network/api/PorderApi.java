/*
 * Declares order and payment calls against one order host. They create a payment QR code and poll
 * its status, place an order, list past orders, and query, cancel or restore monthly renewal
 * agreements. Every call is a GET that sends the user name, and usually a token, as query
 * parameters. Fixed values such as userType=0 are written into the path, and Retrofit appends the
 * caller's parameters after them.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.order.CancelMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.MonthlyResponse;
import com.zalnera.atv.common.bean.usercenter.order.OrderHistoryResponse;
import com.zalnera.atv.common.bean.usercenter.order.RecoverMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.SignInfoResponse;
import com.zalnera.atv.common.bean.usercenter.svip.OrderResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QRCodeResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QrStatusResponse;
import com.zalnera.atv.common.utils.StorageUtils;

import io.reactivex.Observable;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PorderApi {
    /**
     * Chosen once, when the interface is initialized, from the result of
     * StorageUtils.fileExistsInRoot("svip"); the two hosts differ in scheme as well as in name.
     */
    HttpUrl HOST = StorageUtils.fileExistsInRoot("svip") ? HttpUrl.get("http://order-pre.shop-test.example/") : HttpUrl.get("https://order.shop.example/");

    /**
     * goodsNum=1 is fixed in the path, so each code covers one item; the caller's goods number,
     * app version and marketing channel are appended after it.
     */
    @GET("/ddpos-web/qrcode/create.htm?appid=APP_ID&userType=0&appplt=atv&goodsNum=1")
    Observable<QRCodeResponse> getQRCodeNumber(@Query("userName") String userName,
                                      @Query("token") String token,
                                      @Query("goodsNo") String goodsNO,
                                      @Query("appver") String appver,
                                      @Query("marketingChannel") String marketingChannel);

    /**
     * Unlike create, this path has no fixed query, so userType and format must come from the
     * caller, and the code is identified by qrcodeNo alone.
     */
    @GET("/ddpos-web/qrcode/info.htm")
    Observable<QrStatusResponse> queryQRStatus(@Query("userName") String userName,
                                      @Query("qrCodeNo") String qrcodeNo,
                                      @Query("userType") String userType,
                                      @Query("format") String format);

    /**
     * The path already fixes format=json and the other app values; canal, traceId and payWay are
     * appended per call, and any that is null is left out.
     */
    @GET("/ddpos-web/pay/request.htm?appid=APP_ID&userType=0&appplt=atv&goodsNum=1&app=JJC&format=json")
    Observable<OrderResponse> makeOrder(@Query("userName") String userName,
                               @Query("token") String token,
                               @Query("goodsNo") String goodsNO,
                               @Query("appver") String appver,
                               @Query("canal") String canal,
                               @Query("traceId") String traceId,
                               @Query("payWay") String payWay);

    /**
     * Page and page size are strings, so a null value drops the parameter entirely instead of
     * sending zero.
     */
    @GET("/ddpos-web/order/list.htm")
    Observable<OrderHistoryResponse> getOrderHistory(@Query("userName") String userName,
                                            @Query("userType") String userType,
                                            @Query("token") String token,
                                            @Query("page") String pageNumber,
                                            @Query("pageSize") String pageSize,
                                            @Query("format") String format);

    @GET("/ddpos-web/agreement/list.htm?userType=0")
    Observable<SignInfoResponse> querySignInfo(@Query("userName") String userName,
                                      @Query("token") String token,
                                      @Query("goodsNo") String goodsNo);

    /**
     * Takes the same parameters as recover below; only the path decides whether the renewal is
     * cancelled or restored.
     */
    @GET("/ddpos-web/renew/cancel.htm?userType=0")
    Observable<CancelMonthResponse> cancelMonthSign(@Query("userName") String userName,
                                           @Query("token") String token,
                                           @Query("goodsNo") String goodsNo,
                                           @Query("payChannel") String payChannel);

    @GET("/ddpos-web/renew/recover.htm?userType=0")
    Observable<RecoverMonthResponse> recoverMonthSign(@Query("userName") String userName,
                                             @Query("token") String token,
                                             @Query("goodsNo") String goodsNo,
                                             @Query("payChannel") String payChannel);

    @GET("/ddpos-web/renew/search.htm?userType=0")
    Observable<MonthlyResponse> queryMonthly(@Query("userName") String userName,
                                    @Query("token") String token,
                                    @Query("goodsNo") String goodsNo);


}
