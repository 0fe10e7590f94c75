/*
 * Builds the uncached search request URI from five positional arguments. The third argument, the
 * search key, is URL-encoded as UTF-8 before all five are passed in order to
 * UrlFactory.getSearchEpg.
 */
package com.ixraren.common.atv.epg.search;
import com.zalnera.androidxl.tmvp.module.search.data.SearchInfo;

import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索请求结果
 */
public class SearchFactory extends VolleyHttpFactoryBase<SearchInfo> {

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    public String createUri(Object... args) {
        String key = (String) args[2];
        // If encoding throws, the stack trace is printed and the raw key is used unchanged.
        try {
            key = URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return UrlFactory.getSearchEpg(args[0], args[1], key, args[3], args[4]);
    }

}
