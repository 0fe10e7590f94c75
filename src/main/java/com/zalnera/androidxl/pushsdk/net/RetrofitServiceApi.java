/*
 * Declares the Retrofit service for the init call that returns a Uuid. Each form field name is
 * kept as a constant, so both methods send exactly the same keys.
 */
package com.zalnera.androidxl.pushsdk.net;

import com.zalnera.androidxl.pushsdk.bean.Uuid;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitServiceApi {
    // 正式
    String URL_GET_UUID = "virtual/init";
    // 测试
    String TEST_URL_GET_UUID = "virtual/init";


    String cMac = "mac";
    String cAppName = "appName";

    String cAppVersion = "appVersion";

    String cAppChannel = "appChannel";
    String cDev = "dev";

    /**
     * Sends mac, appName, appVersion, appChannel and dev as a form-encoded POST body to a path
     * relative to the Retrofit base URL. The Observable emits the parsed Uuid.
     */
    @FormUrlEncoded
    @POST(URL_GET_UUID)
    Observable<Uuid> getUuid(@Field(cMac) String mac,
                             @Field(cAppName) String appName,
                             @Field(cAppVersion) String appVersion,
                             @Field(cAppChannel) String appChannel,
                             @Field(cDev) String dev);

    /**
     * Both path constants hold the same string, so this method reaches the same endpoint as
     * getUuid.
     */
    @FormUrlEncoded
    @POST(TEST_URL_GET_UUID)
    Observable<Uuid> getTestUuid(@Field(cMac) String mac,
                                 @Field(cAppName) String appName,
                                 @Field(cAppVersion) String appVersion,
                                 @Field(cAppChannel) String appChannel,
                                 @Field(cDev) String dev);

}
