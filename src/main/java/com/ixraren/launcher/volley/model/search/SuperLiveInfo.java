package com.ixraren.launcher.volley.model.search;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.adaptertype.Item;
import com.ixraren.launcher.base.adaptertype.ViewHolder;

import java.io.Serializable;

/**
 * One live channel found by the TV guide service's search (KKTVClient.search gives a JSON array of
 * these): the wall data (name, thumb, cid or vid), and either the channel info or the IPTV
 * channel info, whose logo is a JSON object of "url" and "urlWhite" that the adapter parses into
 * urlLogo / urlWhiteLogo.
 */
public class SuperLiveInfo implements Item, Serializable {

    private ChannelInfo channelInfo;
    private ChannelInfo iptvChannelInfo;
    private TvWallData tvWallData;
    private String urlLogo;
    private String urlWhiteLogo;
    private int viewType;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public ChannelInfo getIptvChannelInfo() {
        return iptvChannelInfo;
    }

    public TvWallData getTvWallData() {
        return tvWallData;
    }

    public String getUrlLogo() {
        return urlLogo;
    }

    public void setUrlLogo(String urlLogo) {
        this.urlLogo = urlLogo;
    }

    public String getUrlWhiteLogo() {
        return urlWhiteLogo;
    }

    public void setUrlWhiteLogo(String urlWhiteLogo) {
        this.urlWhiteLogo = urlWhiteLogo;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getLayout() {
        return R.layout.search_item_superlive_layout;
    }

    @Override
    public void bind(ViewHolder holder) {
    }

    @Override
    public void unbind(ViewHolder holder) {
    }

    @Override
    public String toString() {
        return "SuperLiveInfo{tvWallData=" + tvWallData + ", viewType=" + viewType + '}';
    }

    /** A channel of the guide: its logo (JSON text). */
    public static class ChannelInfo implements Serializable {
        private String logo;

        public String getLogo() {
            return logo;
        }
    }

    /** The wall entry: channel name, thumb, channel id (cid) or video id (vid). */
    public static class TvWallData implements Serializable {
        private String sn;
        private String thumb;
        private int cid;
        private String vid;

        public String getSn() {
            return sn;
        }

        public String getThumb() {
            return thumb;
        }

        public int getCid() {
            return cid;
        }

        public String getVid() {
            return vid;
        }

        @Override
        public String toString() {
            return "TvWallData{sn='" + sn + "', cid=" + cid + ", vid='" + vid + "'}";
        }
    }
}
