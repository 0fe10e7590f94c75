package com.zalnera.androidxl.model.home.live;

import com.ixraren.common.atv.cms.home.live.TelevisionLiveInfo;

/**
 * Data of one live channel cell of the home (TelevisionLiveItemView): the channel, and whether the
 * cell sits in the top row (which gets no top padding), and whether its image has finished loading.
 */
public class TelevisionLiveData {
    public boolean isTopItem;
    public TelevisionLiveInfo liveInfo;
    public boolean imageLoadFinished;
}
