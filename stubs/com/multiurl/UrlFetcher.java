// Stand-in for the multi-url fetch SDK (com.multiurl.UrlFetcher), which no registry serves. It does the
// same work as the url-fetch SDK stand-in (com.playurl.PlayUrlFetcher): the play addresses of a vid,
// asked of the player core's play service, so it hands the request on to it.
package com.multiurl;

import android.content.Context;

import com.multiurl.callback.MultiUrlListener;
import com.playurl.PlayUrlFetcher;
import com.playurl.callback.PlayUrlCallback;

public class UrlFetcher {

    public static void fetch(Context context, String vid, final MultiUrlListener listener) {
        PlayUrlFetcher.fetch(context, vid, new PlayUrlCallback() {
            @Override
            public void onSuccess(String[] urls) {
                listener.onSuccess(urls);
            }

            @Override
            public void onFailure(String msg) {
                listener.onError(msg);
            }
        });
    }
}
