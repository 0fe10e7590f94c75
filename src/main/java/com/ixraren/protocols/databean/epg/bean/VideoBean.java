package com.ixraren.protocols.databean.epg.bean;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;

/**
 * The programme a play is made of, as the older hosts build it before a play and the standard
 * player view receives it with the loading info (IBaseView.initUIWithVideoInfo): its episode list.
 */
public class VideoBean {
    public ListVideoBean epgVideoBean;
    /** The carousel channels of a carousel play; null for other plays. */
    public CarouselProgramListBean carsouProgramListBean;

    public void setEpgVideoBean(ListVideoBean epgVideoBean) {
        this.epgVideoBean = epgVideoBean;
    }

    public CarouselProgramListBean getCarsouProgramListBean() {
        return carsouProgramListBean;
    }

    public ListVideoBean getListVideoBean() {
        return epgVideoBean;
    }
}
