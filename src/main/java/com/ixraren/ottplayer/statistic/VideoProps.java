package com.ixraren.ottplayer.statistic;

import android.net.Uri;

import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;

import com.ixraren.protocols.databean.epg.bean.VideoBean;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * What the play statistics report about the video being played: ids and names from the app's
 * video params (setAppProps) and the stream facts from the play info (setMediaProps).
 */
public class VideoProps {
    public String videoId;
    public String vvid;
    public int currentFt;
    public String cdnIP;
    public int bwType = -1;
    public int playType;
    public String typeId;
    public String typeName;
    public int mediaType;
    public String userType;
    public String sdkNm;
    public String collectionId;
    public String collectionTitle;
    public String payable;
    public boolean isDrm;
    public int engIndex;
    public WeakReference<MediaPlayInfo> mediaPlayInfo;
    public WeakReference<PPMediaSourceBean> upperPlayObj;
    /** The section (live match) of the programme, from its play data. */
    public String sectionId;
    /** The programme list the play was made from (OTTPlayerManager sets it); null for a single play. */
    public VideoBean videoBean;

    /**
     * Values the app put into the program's video params.
     */
    public void setAppProps(Map videoParams) {
        if (videoParams == null) {
            return;
        }
        videoId = value(videoParams, "vid", videoId);
        typeId = value(videoParams, "cid", typeId);
        typeName = value(videoParams, "title", typeName);
        userType = value(videoParams, "userType", userType);
        sdkNm = value(videoParams, "sdkNm", sdkNm);
        payable = value(videoParams, "payable", payable);
    }

    /**
     * Facts of the play info: its program, definition, stream host and play source.
     */
    public void setMediaProps(MediaPlayInfo info) {
        if (info == null) {
            return;
        }
        mediaPlayInfo = new WeakReference<>(info);
        isDrm = info.isDrm;
        mediaType = info.mediaType == MediaType.LIVE ? 1 : 0;
        playType = mediaType;
        if (info.currentFt != null) {
            currentFt = IPlayer.Definition.toFt(info.currentFt);
        }
        if (info.program != null) {
            vvid = info.program.vvid;
            if (videoId == null) {
                videoId = info.program.url;
            }
        }
        if (info.url != null) {
            cdnIP = Uri.parse(info.url).getHost();
        }
        if (info.ppMediaSourceBean instanceof PPMediaSourceBean) {
            PPMediaSourceBean bean = (PPMediaSourceBean) info.ppMediaSourceBean;
            upperPlayObj = new WeakReference<>(bean);
            collectionId = bean.collectionId;
            collectionTitle = bean.collectionTitle;
            sectionId = bean.sectionId;
            if (typeName == null) {
                typeName = bean.title;
            }
            if (payable == null) {
                payable = bean.pt == 1 ? "1" : "0";
            }
        }
    }

    /**
     * The play statistics of the dataservice layer (VideoUtil.getVideoProps/getShopVideoProps),
     * set in a chain: the page and programme, the carousel channel, the ad context, the EPG
     * programme facts and whether the programme belongs to a collection.
     */
    public String pageId;
    public String channelId;
    public String channelTitle;
    public String clid;
    public String adParam;
    public String sectionTitle;
    public String epgId;
    public String pageRef;
    public String title;
    public String pageRefName;
    public int epgReftype;
    public int duration;
    public String videoType;
    public String landingUrl;
    public boolean isCollection;

    public VideoProps setBaseProps(String pageId, String videoId) {
        this.pageId = pageId;
        this.videoId = videoId;
        return this;
    }

    public VideoProps setCarouselProps(String channelId, String channelTitle) {
        this.channelId = channelId;
        this.channelTitle = channelTitle;
        return this;
    }

    public VideoProps setAdProps(String clid, String sectionId, String adParam, String sectionTitle) {
        this.clid = clid;
        this.sectionId = sectionId;
        this.adParam = adParam;
        this.sectionTitle = sectionTitle;
        return this;
    }

    public VideoProps setEpgProps(String epgId, String pageRef, String title, String pageRefName, int epgReftype,
                                  int duration, String videoType, String landingUrl) {
        this.epgId = epgId;
        this.pageRef = pageRef;
        this.title = title;
        this.pageRefName = pageRefName;
        this.epgReftype = epgReftype;
        this.duration = duration;
        this.videoType = videoType;
        this.landingUrl = landingUrl;
        return this;
    }

    public VideoProps setCollection(boolean isCollection) {
        this.isCollection = isCollection;
        return this;
    }

    private static String value(Map params, String key, String current) {
        Object value = params.get(key);
        return value == null ? current : String.valueOf(value);
    }
}
