/*
 * Builds the search-results address for SearchResultsData2 from five positional arguments. It
 * URL-encodes the keyword and adds programType only when it is not -1.
 */
package com.ixraren.launcher.volley.http.search;

import android.text.TextUtils;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;
import com.ixraren.launcher.volley.model.search.SearchResultsData2;

import java.net.URLEncoder;

public class SearchResultFactory2 extends VolleyHttpFactoryBase<SearchResultsData2> {

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    public String createUri(Object... objs) {
        // 参数：pageSize、page、kw(检索关键词)、programType(-1 不过滤)、searchType
        String tmpName = (String) objs[2];
        // objs[3] must be a boxed Integer, because a null or any other type makes this unboxing
        // cast throw.
        int programType = (int) objs[3];
        try {
            if (!TextUtils.isEmpty(tmpName))
                tmpName = URLEncoder.encode(tmpName, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, objs {20, 1, "a b", 5, 0} gives
        // pageSize=20&page=1&kw=a+b&programType=5&searchType=0&contentType=0 followed by the
        // common parameters. With 5 replaced by -1, the programType pair is left out.
        String url = String.format("%sapi/ott/search?version=0.9&format=json&pageSize=%s&page=%s&kw=%s",
                UriUtils.OTTSearchHost, objs[0], objs[1], tmpName)
                + (programType == -1 ? "" : ("&programType=" + programType))
                + String.format("&searchType=%s&contentType=0&%s", objs[4],
                UriUtils.getEpgCommonParamsDynamicVersion());
        return url;
    }
}
