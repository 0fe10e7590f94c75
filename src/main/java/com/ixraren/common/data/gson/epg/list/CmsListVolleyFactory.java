/*
 * Builds an uncached CMS list request parsed as CmsListVideoObj by appending paging and format
 * parameters to a base URL the caller supplies.
 */
package com.ixraren.common.data.gson.epg.list;

import android.util.Log;

import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class CmsListVolleyFactory extends HttpVolleyBase<CmsListVideoObj> {

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    public Type createTypeToken() {
        return CmsListVideoObj.class;
    }

    @Override
    public String createUri(Object... objs) {
        // objs[0] must already hold a query string, because parameters are joined with &; (base,
        // 2, 20) adds &page=2&count=20.
        String url = String.format("%s&page=%s&count=%s&format=json",
                objs[0], objs[1], objs[2]);
        Log.v("CmsListVolleyFactory", "url=" + url);
        return url;
    }

}
