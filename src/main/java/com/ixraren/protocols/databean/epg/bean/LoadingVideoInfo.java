package com.ixraren.protocols.databean.epg.bean;

/**
 * The programme the player is about to load, as IPlayInfoChangeListener.onLoadingInfoChange
 * reports it (dataservice VideoUtil.initLoadingInfo fills it): the title shown while it loads.
 */
public class LoadingVideoInfo {
    public String title;
}
