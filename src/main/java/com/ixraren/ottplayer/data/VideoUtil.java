package com.ixraren.ottplayer.data;

import android.content.Context;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;

/**
 * Video helpers of the player facade the older hosts call: the context the facade was set up with
 * (OTTPlayerManager.init; null until then) and whether a programme list is a collection.
 */
public class VideoUtil {

    public static Context appContext;

    /** True only for more than one entry: a null bean, a null list or a single entry is a single video. */
    public static boolean isCollection(ListVideoBean detailListBean) {
        return detailListBean != null && detailListBean.list != null && detailListBean.list.size() > 1;
    }
}
