package com.ixraren.common.atv.cms.application;

import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

/**
 * Asks whether the app market entry is shown (the same request as RetrofitServiceApi.getAppMarketUrl).
 */
public class AppMaskFactory extends VolleyHttpFactoryBase<AppMaskResult> {

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    protected String createUri(Object... params) {
        return UrlHost.getCmsHost() + "atvcibn4/application?version=3&channel_id=" + UrlValue.sChannel;
    }
}
