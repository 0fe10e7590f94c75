/*
 * Supplies its base class with the URI of the template "lastupdate" endpoint, requesting JSON at
 * version 1.0, disables caching, and names UpdateTimeBean as the type to parse.
 */
package com.ixraren.launcher.model.home;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class UpdateTimeInfoVolley extends HttpVolleyBase<UpdateTimeBean>{
    @Override
    public String createUri(Object... arg0) {
        String format = "json";
        String version = "1.0";
        // The host is placed directly before "api/", so UriUtils.UpdateTimeHost must end with a
        // slash.
        return String.format("%sapi/template/PP_ATV5.1.0/lastupdate?format=%s&version=%s", UriUtils.UpdateTimeHost,format, version);
    }
    @Override
    protected boolean shouldCache() {
        return false;
    }
    @Override
    public Type createTypeToken() {
        return UpdateTimeBean.class;
    }
}
