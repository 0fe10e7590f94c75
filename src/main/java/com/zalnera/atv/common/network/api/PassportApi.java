package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.LoginQRIdBean;
import com.zalnera.atv.common.bean.usercenter.RefreshTokenBean;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p>用户通行证接口</p>
 */
public interface PassportApi {

    /**
     * 请求地址
     */
    HttpUrl passportUrl = HttpUrl.parse("https://passport.example/");
    /**
     * 预发地址
     */
    HttpUrl passportPreUrl = HttpUrl.parse("http://10.200.20.21:8090/passport/");

    /**
     * 请求openId
     *
     * @param canal     channel code
     * @param timestamp 时间戳
     * @param sign      签名信息
     * @param format    格式化类型
     */
    @POST("query/pptv/openId")
    @FormUrlEncoded
    Observable<String> getOpenId(@Field("userName") String userName,
                                   @Field("canal") String canal,
                                   @Field("timestamp") String timestamp,
                                   @Field("sign") String sign,
                                   @Field("format") String format,
                                   @Field("cb") String callback);

    /**
     * 新版二维码登陆获取二维码id
     *
     * @param from      用户来源
     * @param channel   channel code
     * @param uid       唯一标识码
     */
    @GET("getQrid.do?format=json")
    @Headers("uomErrorCode: 21037")
    Observable<LoginQRIdBean> getQrid(@Query("from") String from,
                                        @Query("uid") String uid,
                                        @Query("channel") String channel);

    /**
     * 用户通行证【使用userName+token的形式登陆】接口
     *
     * @param encodeUserName 已编码的用户名
     * @param encodeToken    已编码的token
     * @param uid            uid
     * @param format         格式化类型
     */
    @GET("v3/login/ex_token_login.do")
    @Headers("uomErrorCode: 21042")
    Observable<String> exTokenLogin(@Query(value = "username", encoded = true) String encodeUserName,
                                      @Query(value = "token", encoded = true) String encodeToken,
                                      @Query("uid") String uid,
                                      @Query("appplt") String appplt,
                                      @Query("appid") String appid,
                                      @Query("appver") String appver,
                                      @Query("devicetype") String devicetype,
                                      @Query("channel") String canal,
                                      @Query("format") String format);

    /**
     * 新版二维码登陆
     *
     * @param from           客户端标识
     * @param qrid           getQrid获取的二维码ID
     * @param encodeUserName 已编码的用户名
     * @param encodeToken    已编码的token
     * @param uid            uid
     * @param format         格式化类型
     */
    @POST("v3/login/qrcode.do")
    @FormUrlEncoded
    @Headers("uomErrorCode: 21040")
    Observable<String> loginByQrcode(@Field("from") String from,
                                       @Field("qrid") String qrid,
                                       @Field(value = "username", encoded = true) String encodeUserName,
                                       @Field(value = "token", encoded = true) String encodeToken,
                                       @Field("appplt") String appplt,
                                       @Field("appid") String appid,
                                       @Field("appver") String appver,
                                       @Field("devicetype") String devicetype,
                                       @Field("channel") String canal,
                                       @Field("uid") String uid,
                                       @Field("format") String format);


    /**
     * 授权二维码 验证
     *
     * @param from      客户端标识
     * @param qrId      二维码id
     * @param channelId 渠道号
     * @param format    格式化类型
     * @return 二维码信息
     */
    @POST("getAuthorizedQrcodeInfo.do")
    @FormUrlEncoded
    @Headers("uomErrorCode: 21039")
    Observable<String> getAuthorizedQrcodeInfo(@Field("from") String from,
                                                 @Field("qrid") String qrId,
                                                 @Field("appplt") String appPlt,
                                                 @Field("appid") String appId,
                                                 @Field("appver") String appVer,
                                                 @Field("devicetype") String deviceType,
                                                 @Field("channel") String channelId,
                                                 @Field("uid") String uid,
                                                 @Field("format") String format);

    /**
     * 获取最新token
     */
    @GET("refreshToken")
    @Headers("uomErrorCode: 21041")
    Observable<RefreshTokenBean> refreshToken(@Query("refreshToken") String refreshToken
                                                );
}
