package com.zalnera.atv.common.network;

import com.zalnera.atv.common.network.api.FeedbackApi;
import com.zalnera.atv.common.retrofit.Retrofits;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Blocking (Call) requests of the feedback service: the feedback text, then the zipped logs.
 */
public class ApiClient {

    interface LogApi {
        @Multipart
        @POST("upload")
        Call<ResponseBody> uploadLog(@Part MultipartBody.Part annex, @Part("feedbackId") RequestBody feedbackId,
                                     @Part("group") RequestBody group);

        @FormUrlEncoded
        @POST("feedback")
        Call<ResponseBody> submitFeedback(@Field("feedNum") String feedNum, @Field("userName") String userName,
                                          @Field("redirect") String redirect, @Field("phone") String phone,
                                          @Field("deviceId") String deviceId);
    }

    private static volatile ApiClient instance;

    private final LogApi api = Retrofits.getInterfaceApi(FeedbackApi.portalUrl.toString(), LogApi.class);

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /** Uploads the log zip for a feedback id into the given group. */
    public Call<ResponseBody> uploadLog(MultipartBody.Part annex, RequestBody feedbackId, RequestBody group) {
        return api.uploadLog(annex, feedbackId, group);
    }

    /** Submits the feedback; the server redirects to redirectUrl with the feedback id as "stat". */
    public Call<ResponseBody> submitFeedback(String feedNum, String userName, String redirectUrl, String phone, String deviceId) {
        return api.submitFeedback(feedNum, userName, redirectUrl, phone, deviceId);
    }
}
