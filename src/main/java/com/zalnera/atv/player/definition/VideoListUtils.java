/*
 * Reports whether a ListVideoBean holds more than one entry, treating a null bean or a null list
 * as empty.
 */
package com.zalnera.atv.player.definition;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;

/**
 * 视频列表是否存在多条数据
 */
public class VideoListUtils {

    public static boolean hasMultipleVideos(ListVideoBean detail) {
        if (detail == null || detail.list == null || detail.list.size() <= 1) {
            return false;
        }
        return true;
    }
}
