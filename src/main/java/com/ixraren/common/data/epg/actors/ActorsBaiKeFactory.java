/*
 * Builds a keyword search URL on UriUtils.OTTSearchHost for HttpVolleyBase. It turns caching off
 * and names ActorBaikeEpgInfo as the response type token.
 */
package com.ixraren.common.data.epg.actors;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class ActorsBaiKeFactory extends HttpVolleyBase<ActorBaikeEpgInfo> {
    private String TAG = "ActorsBaiKeFactory";
    private ChannelBean mTVChannelBean;
    private ChannelBean mMovieChannelBean;
    private ChannelBean mShowChannelBean;
    private final String mEpgHostUrl = UriUtils.OTTSearchHost;
    private final String mBaiKeInterface = "api/ott/search?";
    private ActorBaiKeInfo mActorBaiKeInfo = new ActorBaiKeInfo();
    
    @Override
    public String createUri(Object... args) {
        // args[0] must be a String keyword. URL-encoding it as UTF-8 turns "a b" into "a+b", and a
        // null keyword throws NullPointerException. UTF-8 is always supported, so the catch does
        // not run in practice.
        String kw = (String) args[0];
        try {
            kw = URLEncoder.encode(kw, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Fixed search parameters follow the keyword. The URL then ends with whatever
        // UriUtils.getEpgCommonParamsDynamicVersion returns.
        stringBuilder.append(mEpgHostUrl).append(mBaiKeInterface).append("kw=")
                .append(kw).append("&")
                .append("format=json&version=0.9&searchType=0&contentType=0&")
                .append(UriUtils.getEpgCommonParamsDynamicVersion());
        return stringBuilder.toString();
    }

	@Override
	protected boolean shouldCache() {
		return false;
	}
	
	 @Override
		public Type createTypeToken() {
			 return ActorBaikeEpgInfo.class;
		}

}
