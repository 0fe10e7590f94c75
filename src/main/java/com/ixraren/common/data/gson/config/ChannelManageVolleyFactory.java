/*
 * Builds the channel-configuration request for HttpVolleyBase, with caching off and the body read
 * as ChannelManageObj. The URI joins the UriUtils config host and version with the caller's
 * channel.
 */
package com.ixraren.common.data.gson.config;

import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class ChannelManageVolleyFactory extends HttpVolleyBase<ChannelManageObj> {
    
    @Override
    protected boolean shouldCache() {
        return false;
    }
    
    @Override
    public Type createTypeToken() {
        return ChannelManageObj.class;
    }
    
    @Override
    public String createUri(Object... objs) {
        // objs[0] is the channel and the platform is fixed; calling with no argument throws
        // ArrayIndexOutOfBoundsException.
        String url = String.format("%sapi/v1/channelconfig?version=%s&channel=%s&platform=%s",
                UriUtils.ConfigHost, UriUtils.Version, objs[0], "launcherv1");
        Log.d("ChannelManageVolleyFactory", " uri=" + url);
        return url;
    }
}
