package com.ixraren.protocols.databean.epg.bean;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;

/**
 * The programme a play is made of, as the older hosts build it before a play and the standard
 * player view receives it with the loading info (IBaseView.initUIWithVideoInfo): its episode list.
 */
public class VideoBean {
    public ListVideoBean epgVideoBean;

    public void setEpgVideoBean(ListVideoBean epgVideoBean) {
        this.epgVideoBean = epgVideoBean;
    }
}
