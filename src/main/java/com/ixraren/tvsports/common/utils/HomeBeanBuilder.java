package com.ixraren.tvsports.common.utils;

import android.content.Context;
import android.net.Uri;

import com.ixraren.tvsports.model.home.HomeBean;

/**
 * Taken over from sports common/utils/UriUtils (buildHomeBean, resolveUri): the competition page's
 * bean from launch extras, and the link filter RouterFilterActivity.start passes links through.
 */
public class HomeBeanBuilder {

    public static Uri convertUri(Context context, Uri uri) {
        return uri;
    }

    public static HomeBean build(String coverImage, String name, String competitionId) {
        HomeBean homeBean = new HomeBean();
        homeBean.list_logo = coverImage;
        homeBean.title = name;
        homeBean.catalog_param = competitionId;
        return homeBean;
    }
}
