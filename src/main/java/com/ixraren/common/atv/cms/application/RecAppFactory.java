package com.ixraren.common.atv.cms.application;

import com.ixraren.common.data.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;
import com.zalnera.androidxl.tmvp.module.recommendApp.data.RecAppResult;

/**
 * Asks the app market for the recommended apps (recapp, the same request as
 * RetrofitServiceApi.getRecommendAppUrl); RecommendAppActivity takes no args.
 */
public class RecAppFactory extends VolleyHttpFactoryBase<RecAppResult> {

    @Override
    protected String createUri(Object... params) {
        return UrlFactory.getRecApp();
    }
}
