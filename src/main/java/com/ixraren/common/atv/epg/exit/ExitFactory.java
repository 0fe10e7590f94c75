/*
 * Builds the exit-recommendation request with caching off, passing two fixed leading values and
 * args[0] to UrlFactory; the reply is mapped to ExitInfo.
 */
package com.ixraren.common.atv.epg.exit;

import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

public class ExitFactory extends VolleyHttpFactoryBase<ExitInfo> {
    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    public String createUri(Object... args) {
        return UrlFactory.getExitRecommendEpg("113", "3" ,args[0]);
    }
}
