/*
 * Before any request except the /sdk/getaid and /sdk/init calls, asks SdkInitializer to create the
 * player when it is not yet initialized. If SdkConfig still has no aid afterwards, the request is
 * rejected with an InterceptException. When the SDK is already initialized, nothing is checked.
 */
package cn.telsarel.extension.sdk.network.interceptor;

import android.os.Bundle;
import android.text.TextUtils;

import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.RequestInterceptor;
import cn.telsarel.extension.sdk.network.exception.InterceptException;

import sdk.video.core.settings.config.SdkConfig;
import d.a.a.common.SdkInitializer;

/**
 * 拦截器
 */
public class AidInterceptor implements RequestInterceptor {

    @Override
    public boolean intercept(IRequestParam params, Bundle wrapper) throws InterceptException {
        // A URL containing either path is exempt, so the aid and init requests themselves are
        // never blocked by this check.
        boolean sdkInitNotRequired = !(params.getUrl().contains("/sdk/getaid")
                || params.getUrl().contains("/sdk/init"));
        if (!SdkInitializer.getInstance().isInitialized() && sdkInitNotRequired) {
            SdkInitializer.getInstance().createPlayer(SdkConfig.getContext(), SdkConfig.getAppKey());
            if (TextUtils.isEmpty(SdkConfig.getAid())) {
                throw new InterceptException("aid get error");
            }
        }
        // Returns false on every path that does not throw.
        return false;
    }

    @Override
    public boolean isRequired(IRequestParam params, Bundle wrapper) {
        return true;
    }

}
