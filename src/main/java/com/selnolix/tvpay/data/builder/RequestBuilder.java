/*
 * Base for request builders. Each instance creates and owns one Request, and the setters write
 * into it, so getRequest returns the same object that later setter and sign calls keep changing.
 */
package com.selnolix.tvpay.data.builder;

import android.text.TextUtils;

import com.selnolix.tvpay.data.Request;
import com.selnolix.tvpay.utils.Signature;

/**
 * @Description 请求参数构建的基类
 */
public abstract class RequestBuilder {

    // 封装请求实体类的参数
    protected Request request;

    public RequestBuilder() {
        request = new Request();
    }

    public Request getRequest() {
        return request;
    }

    // request 参数验证
    public abstract boolean validate();

    public void setOpenId(String openId) {
        this.request.setOpenId(openId);
    }

    public void setAccessToken(String accessToken) {
        this.request.setAccessToken(accessToken);
    }

    public void setRandomNum(String randomNum) {
        this.request.setRandomNum(randomNum);
    }

    public void setDeviceId(String deviceId) {

        // Null or empty input is ignored and keeps any earlier id. Input longer than 32 characters
        // throws.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        int maxLen = 32;
        if (deviceId.length() > maxLen) {
            throw new IllegalArgumentException("deviceId" + ".length() can not be greater than " + maxLen + "!");
        }
        this.request.setDeviceId(deviceId);
    }


    public void sign(String appKey) {
        // The signature covers the request data as it is at the time of the call, so every field
        // should be set first.
        String sign = Signature.doSign(request.getRequestData(), appKey, "UTF-8");
        request.setSign(sign);
    }
}
