/*
 * Callback told which simple video bean was selected.
 */
package com.zalnera.atv.player.callback;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

/**
 * 视频选择监听
 */
public interface VideoSelectListener {

    void onVideoSelected(SimpleVideoBean videoBean);
}
