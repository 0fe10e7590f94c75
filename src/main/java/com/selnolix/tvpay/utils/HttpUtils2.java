/*
 * Blocking HTTP GET helper built on one shared OkHttpClient with 10-second connect and write
 * timeouts and a 60-second read timeout. httpGet reads the whole body as text and logs it. It
 * returns the body and status code in an HttpResult whose successful field is 1 for a 2xx response
 * and 0 otherwise.
 */
package com.selnolix.tvpay.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具类
 * */
public final class HttpUtils2 {

    //全局okhttp单例
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS) //连接超时
            .writeTimeout(10, TimeUnit.SECONDS) //写入超时 用于上传提交
            .readTimeout(60, TimeUnit.SECONDS) //读入超时 用于下载
            .build();

    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * get请求
     * */
    public static HttpResult httpGet(String url) throws IOException {

        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .url(url)
                .build();

        //发出请求
        KKLog.logInfoTagged("okHttp", "get data from " + url);
        // execute blocks the calling thread, so callers must run this off the main thread, for
        // example through AsyncTaskRunner. Connection failures and timeouts propagate as
        // IOException.
        Response response = client.newCall(request).execute();
        //阻塞式的获取远程结果
        String responsePay = response.body().string();
        KKLog.logInfoTagged("okHttp", "receive get result: " + responsePay);

        // isSuccessful is true only for status codes 200 to 299, so a 404 gives code 404 with
        // successful set to 0.
        if (response.isSuccessful()) {
            HttpResult httpResult = new HttpResult();
            httpResult.setCode(response.code());
            httpResult.setSuccessful(1);
            httpResult.setBody(responsePay);

            return httpResult;
        } else {

            KKLog.logError("okHttp", "Unexpected code " + response);

            HttpResult httpResult = new HttpResult();
            httpResult.setCode(response.code());
            httpResult.setSuccessful(0);
            httpResult.setBody(responsePay);

            response.body().close();
            return httpResult;
        }

    }

    //请求封装类
    public static final class HttpResult {
        //响应码
        private int code;
        //请求成功？
        private int successful;
        //响应body
        private String body;

        public void setCode(int code) {
            this.code = code;
        }

        public void setSuccessful(int successful) {
            this.successful = successful;
        }

        public int getSuccessful() {
            return successful;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }

}
