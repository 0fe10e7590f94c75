/*
 * Builds the search URL for an actor lookup whose reply the Volley base maps to ActorBaiKeInfo,
 * with caching off. The host is read from UrlHost once, when the factory is constructed, and
 * requests go to uniSearch.api.
 */
package com.ixraren.common.atv.epg.actors;

import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.data.epg.actors.ActorBaiKeInfo;
import com.ixraren.common.data.epg.actors.ChannelBean;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActorsBaiKeFactory extends VolleyHttpFactoryBase<ActorBaiKeInfo> {
    private String TAG = "ActorsBaiKeFactory";
    private final String mEpgHostUrl;
    private final String mBaiKeInterface;
    private ActorBaiKeInfo mActorBaiKeInfo;
    private ChannelBean mMovieChannelBean;
    private ChannelBean mTVChannelBean;
    private ChannelBean mShowChannelBean;

    public ActorsBaiKeFactory() {
        mEpgHostUrl = UrlHost.getEpgSearchHost();
        mBaiKeInterface = "uniSearch.api?";
        mActorBaiKeInfo = new ActorBaiKeInfo();
    }

    @Override
    protected String createUri(Object... args) {
        String word = (String) args[0];
        try {
            // Only the keyword is URL-encoded as UTF-8; if encoding failed, the raw word would be
            // sent. Every Java platform is required to support UTF-8.
            word = URLEncoder.encode(word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Eight arguments are required: args[1] to args[7] are appended as given, without
        // encoding, so they must already be URL-safe. For the keyword "a b" the query starts
        // kw=a+b&auth=...
        String str = mEpgHostUrl
                + mBaiKeInterface
                + "kw=" + word
                + "&auth=" + args[1]
                + "&searchtype=" + args[2]
                + "&shownav=" + args[3]
                + "&appver=" + args[4]
                + "&appid=" + args[5]
                + "&appplt=" + args[6]
                + "&ppi=" + args[7];
        return str;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
