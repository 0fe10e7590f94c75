package com.ixraren.common.data.passport;

import android.net.Uri;
import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class UserActivateVolleyFactory extends HttpVolleyBase<ActivateObj> {

    @Override
    public String createUri(Object... params) {
        // ver is fixed at 3. params[0] is the username, URL-encoded, and params[1] the MAC address,
        // inserted as given.
        String url = String.format("%smacconfig?ver=%s&username=%s&mac=%s&format=json",
                UriUtils.MarketHost, "3", Uri.encode(String.valueOf(params[0])), params[1]);
        Log.d("UserActivateVolleyFactory", "url="+url);
        return url;

    }

    @Override
    public Type createTypeToken() {
        return ActivateObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }

}
