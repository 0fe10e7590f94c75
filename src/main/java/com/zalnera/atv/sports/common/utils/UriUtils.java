package com.zalnera.atv.sports.common.utils;

import android.content.Context;
import android.net.Uri;

import com.zalnera.atv.sports.activity.RouterFilterActivity;
import com.zalnera.atv.sports.model.home.HomeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Sports deep links (pptv_tvsports://...): building and opening them through
 * RouterFilterActivity.
 */
public class UriUtils {

    /** The link as this app opens it; a sports link needs no change. */
    public static Uri filterUri(Context context, Uri uri) {
        return uri;
    }

    public static Uri resolveUri(Context context, Uri uri) {
        return filterUri(context, uri);
    }

    public static Uri buildUri(Context context, Uri uri) {
        return filterUri(context, uri);
    }

    /** Adds each non-empty parameter to the link's query. */
    public static Uri appendParams(Uri uri, HashMap<String, String> params) {
        if (uri == null || params == null || params.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /** Opens the link in RouterFilterActivity, which routes it to its screen. */
    public static void openUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        RouterFilterActivity.startWithExtras(context, filterUri(context, uri), null);
    }

    /** The competition page's header bean from the launch extras (cover image, name, id). */
    public static HomeBean buildHomeBean(String coverImage, String name, String competitionId) {
        HomeBean homeBean = new HomeBean();
        homeBean.list_logo = coverImage;
        homeBean.title = name;
        homeBean.catalog_param = competitionId;
        return homeBean;
    }
}
