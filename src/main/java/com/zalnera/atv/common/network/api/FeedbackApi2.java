/*
 * Declares Retrofit calls that submit feedback data and request an upload authorization for a file
 * name, plus two base URLs a caller picks between.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.moke.feedback.FeedbackData;
import com.zalnera.atv.common.bean.moke.feedback.UploadAuthorizationBean;
import com.zalnera.atv.common.utils.CdnUrlUtils;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FeedbackApi2 {
    /**
     * Both base URLs come from the strings returned by CdnUrlUtils.replaceCdnHosts and are parsed
     * once when the interface is initialized; HttpUrl.parse yields null if a string is not a valid
     * URL.
     */
    HttpUrl lfbsWebsitUrl = HttpUrl.parse(CdnUrlUtils.replaceCdnHosts("http://feedback-sit.example/"));
    HttpUrl lfbsProdUrl = HttpUrl.parse(CdnUrlUtils.replaceCdnHosts("https://feedback.example"));

    /**
     * 提交反馈数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("lfbs-web/weblog/postFeedbackData.do")
    io.reactivex.Observable<FeedbackData> postFeedbackData(@Query("sign") String sign, @Body RequestBody requestBody);

    /**
     * 获取上传文件权限
     */
    @GET("lfbs-web/file/getUploadAuthorization.do")
    io.reactivex.Observable<UploadAuthorizationBean> getUploadAuthorization(@Query("fileName")String fileName);
}
