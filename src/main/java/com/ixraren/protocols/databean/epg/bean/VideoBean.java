package com.ixraren.protocols.databean.epg.bean;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

/**
 * The programme a play is made of, as the older hosts build it before a play and the standard
 * player view receives it with the loading info (IBaseView.initUIWithVideoInfo): its episode list.
 */
public class VideoBean {
    public ListVideoBean epgVideoBean;
    /** The carousel channels of a carousel play; null for other plays. */
    public CarouselProgramListBean carsouProgramListBean;
    /** The OTT EPG carousel channels of a carousel play (when DataConfig.epg_carousel_api is off). */
    public OTTCarouselChannelListBean ottCarsouChannelListBean;
    /** The shop programme of a shop play: a live channel list or a programme on demand. */
    public ShopLiveBean shopLiveBean;
    public ShopVodBean shopVodBean;
    /** The episode of a collection being played, once its title was built (VideoUtil.initLoadingInfo). */
    public SimpleVideoBean collectionBean;

    public void setEpgVideoBean(ListVideoBean epgVideoBean) {
        this.epgVideoBean = epgVideoBean;
    }

    public CarouselProgramListBean getCarsouProgramListBean() {
        return carsouProgramListBean;
    }

    public OTTCarouselChannelListBean getOTTCarsouChannelListBean() {
        return ottCarsouChannelListBean;
    }

    public ShopLiveBean getShopLiveBean() {
        return shopLiveBean;
    }

    public ShopVodBean getShopVodBean() {
        return shopVodBean;
    }

    public void setCollectionBean(SimpleVideoBean collectionBean) {
        this.collectionBean = collectionBean;
    }

    public ListVideoBean getListVideoBean() {
        return epgVideoBean;
    }
}
