package com.ixraren.ottplayer.entity.play;

import com.ixraren.ottplayer.error.Error;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.ixraren.wallpaper.play.InnerLogoObj;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The play XML of one program as PlayXmlParser reads it: the channel (with its file items for
 * VOD or stream items for live), the dt server entries per definition, the preview image grid, the
 * logo and an error when the service refused.
 */
public class PlayObj {

    /** vt of a VOD program: its definitions come from the file items. */
    public static final String VT_PPVOD = "3";
    /** Point item types marking the start and end of the main content (skip head/tail). */
    public static final String POINT_START = "1";
    public static final String POINT_END = "2";

    private String playInfo;
    private Error error;
    private ChannelObj channelObj;
    private List<Dt> dtObjs = new ArrayList<>();
    private Img img;
    private String logo;

    public void setPlayInfo(String playInfo) {
        this.playInfo = playInfo;
    }

    public String getPlayInfo() {
        return playInfo;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ChannelObj getChannelObj() {
        return channelObj;
    }

    public void setChannelObj(ChannelObj channelObj) {
        this.channelObj = channelObj;
    }

    public List<Dt> getDtObjs() {
        return dtObjs;
    }

    public Img getImg() {
        return img;
    }

    public void setImg(Img img) {
        this.img = img;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getVt() {
        return channelObj == null ? null : channelObj.vt;
    }

    public String getChannelId() {
        return channelObj == null ? null : channelObj.id;
    }

    public boolean isPPVod() {
        return VT_PPVOD.equals(getVt());
    }

    /**
     * Start of the main content in ms (the point item of type 1), 0 when there is none.
     */
    public long getStrTime() {
        return getPointTime(POINT_START);
    }

    /**
     * End of the main content in ms (the point item of type 2), 0 when there is none.
     */
    public long getEndTime() {
        return getPointTime(POINT_END);
    }

    private long getPointTime(String type) {
        if (channelObj != null) {
            for (PointItem item : channelObj.pointItems) {
                if (type.equals(item.type)) {
                    return item.time * 1000L;
                }
            }
        }
        return 0;
    }

    /**
     * One PlayURL per definition: VOD reads the file items, live the stream items. The url itself
     * is fetched later by handle and ft (PlayUrlUtils.getStream); the dt entry of the same ft gives
     * the server fields.
     */
    public TreeMap<IPlayer.Definition, PlayURL> getFtList(long handle) {
        TreeMap<IPlayer.Definition, PlayURL> urls = new TreeMap<>();
        if (channelObj == null) {
            return urls;
        }
        List<Item> items = isPPVod() ? channelObj.fileItems : channelObj.streamItems;
        for (Item item : items) {
            PlayURL playURL = new PlayURL();
            playURL.handle = handle;
            playURL.ft = item.ft;
            playURL.rid = item.rid;
            playURL.bitrate = item.bitrate;
            playURL.width = item.width;
            playURL.height = item.height;
            playURL.vip = item.vip;
            Dt dt = getDt(item.ft);
            if (dt != null) {
                playURL.sh = dt.sh;
                playURL.st = dt.st;
                playURL.bwt = dt.bwt;
                playURL.bh = dt.bh;
            }
            urls.put(IPlayer.Definition.getDefinitionViaFt(item.ft), playURL);
        }
        return urls;
    }

    /**
     * The dt entry of that ft, else the first one, else null.
     */
    public Dt getDt(int ft) {
        for (Dt dt : dtObjs) {
            if (dt.ft == ft) {
                return dt;
            }
        }
        return dtObjs.isEmpty() ? null : dtObjs.get(0);
    }

    public static class ChannelObj {
        public String id;
        public String nm;
        public String vt;
        public int dur;
        public String pno;
        public long fd;
        public String fdn;
        public int pt;
        public int canTrail;
        public String clid;
        public String sectionId;
        public String sectionTitle;
        public String collectionId;
        public String collectionTitle;
        /** Server time in seconds. */
        public long ts;
        /** Live section start and end in ms. */
        public long sectionStart;
        public long sectionEnd;
        public InnerLogoObj innerLogoObj;
        public List<Item> fileItems = new ArrayList<>();
        public List<Item> streamItems = new ArrayList<>();
        public List<PointItem> pointItems = new ArrayList<>();

        public long getSectionStart() {
            return sectionStart;
        }

        public long getSectionEnd() {
            return sectionEnd;
        }

        public long getTs() {
            return ts;
        }

        public long getFd() {
            return fd;
        }

        public String getFdn() {
            return fdn;
        }

        public String getClid() {
            return clid;
        }

        public String getSectionId() {
            return sectionId;
        }

        public int getPayType() {
            return pt;
        }

        public String getSectionTitle() {
            return sectionTitle;
        }

        public int getDur() {
            return dur;
        }

        public int getCanTrail() {
            return canTrail;
        }

        public String getNm() {
            return nm;
        }

        public String getCollectionId() {
            return collectionId;
        }

        public String getCollectionTitle() {
            return collectionTitle;
        }

        public InnerLogoObj getInnerLogoObj() {
            return innerLogoObj;
        }
    }

    /** A file (VOD) or stream (live) entry of one definition. */
    public static class Item {
        public int ft;
        public String rid;
        public String bitrate;
        public int width;
        public int height;
        public int vip;
    }

    public static class PointItem {
        public String type;
        public int time;
        public String title;
    }

    /** Server entry of one definition. */
    public static class Dt {
        public int ft;
        public String sh;
        public String st;
        public String bwt;
        public String bh;
        public String port;
        public String key;
    }

    /** Preview image grid. */
    public static class Img {
        public int interval;
        public int rowNum;
        public int columnNum;
        public int height;

        public int getInterval() {
            return interval;
        }

        public int getRowNum() {
            return rowNum;
        }

        public int getColumnNum() {
            return columnNum;
        }

        public int getHeight() {
            return height;
        }
    }
}
