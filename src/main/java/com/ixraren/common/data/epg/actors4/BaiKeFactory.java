/*
 * Builds a keyword search URL on UriUtils.SearchHost for HttpVolleyBase. It turns caching off and
 * names BaiKeInfo as the response type token.
 */
package com.ixraren.common.data.epg.actors4;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class BaiKeFactory extends HttpVolleyBase<BaiKeInfo> {
    private String TAG = "BaiKeFactory";
    private final String mEpgHostUrl = UriUtils.SearchHost;
    private final String mBaiKeInterface = "uniSearch.api?";
    
    @Override
    public String createUri(Object... args) {
        // Expects five arguments: the keyword at 0, then auth, app version, app id and platform at
        // 1 to 4. Fewer than five throws ArrayIndexOutOfBoundsException. Only the keyword is
        // URL-encoded, and the other four are appended as given.
        String kw = (String) args[0];
        try {
            kw = URLEncoder.encode(kw, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // For example, kw "x", auth "t", appver "1", appid "2" and appplt "3" give SearchHost +
        // uniSearch.api?kw=x&auth=t&searchType=1&shownav=true&appver=1&appid=2&appplt=3.
        stringBuilder.append(mEpgHostUrl).append(mBaiKeInterface).append("kw=")
                .append(kw).append("&")
                .append("auth=").append(args[1]).append("&")
                .append("searchType=1&shownav=true&appver=")
                .append(args[2]).append("&")
                .append("appid=").append(args[3]).append("&")
                .append("appplt=").append(args[4]);
        return stringBuilder.toString();
    }

	@Override
	protected boolean shouldCache() {
		return false;
	}
	
	 @Override
		public Type createTypeToken() {
			 return BaiKeInfo.class;
		}

}
