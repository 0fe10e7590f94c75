package com.ixraren.ottplayer.external;

import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;

/**
 * Told by the player facade (OTTPlayerManager.setPlayInfoChangeListener) when the play info of
 * the playing programme changes, and when the programme about to load is known.
 */
public interface IPlayInfoChangeListener {
    void onPlayInfoChange(VideoProps videoProps);

    void onLoadingInfoChange(LoadingVideoInfo loadingVideoInfo);
}
