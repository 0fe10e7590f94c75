package com.ixraren.common.data.play.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The boxplay answer of one program (PlayFactory): the channel with its definitions (file items for
 * VOD, stream items for live), the play servers per definition (dt), the station logo, the user's
 * address (uh) and an error code when the service refused. Implements BoxPlay for the players.
 */
public class PlayObj implements BoxPlay, Serializable {
    private static final long serialVersionUID = 1L;

    /** The raw answer, kept by PlayFactory. */
    public String sourceRes;

    private String error;
    private ChannelObj channelObj;
    private List<DtObj> dtObjs;
    private Logo logo;
    private String uh;

    @Override
    public String getError() {
        return error;
    }

    @Override
    public void setError(String error) {
        this.error = error;
    }

    public ChannelObj getChannelObj() {
        return channelObj;
    }

    public void setChannelObj(ChannelObj channelObj) {
        this.channelObj = channelObj;
    }

    public List<DtObj> getDtObjs() {
        return dtObjs;
    }

    public void setDtObjs(List<DtObj> dtObjs) {
        this.dtObjs = dtObjs;
    }

    public Logo getLogo() {
        return logo;
    }

    public void setLogo(Logo logo) {
        this.logo = logo;
    }

    public String getUh() {
        return uh;
    }

    public void setUh(String uh) {
        this.uh = uh;
    }

    /** The sports language node (commentary times): PlayFactory reads none, so there is none. */
    public boolean hasLangNode() {
        return false;
    }

    public long getLangFormatStartTime() {
        return 0;
    }

    public long getLangFormatEndTime() {
        return 0;
    }

    @Override
    public String getTitle() {
        return channelObj == null ? null : channelObj.getNm();
    }

    @Override
    public String getVt() {
        return channelObj == null ? null : channelObj.getVt();
    }

    @Override
    public boolean isPPVod() {
        return ChannelObj.VT_PPVOD.equals(getVt());
    }

    @Override
    public boolean isZalneRa2() {
        return ChannelObj.VT_ZALNERA2.equals(getVt());
    }

    /** VOD plays the file items, live the stream items. */
    private List<FileItem> getItems() {
        if (channelObj == null) {
            return null;
        }
        if (channelObj.getFile() != null && channelObj.getFile().getItemList() != null) {
            return channelObj.getFile().getItemList();
        }
        if (channelObj.getStream() != null) {
            return channelObj.getStream().getItemList();
        }
        return null;
    }

    private FileItem getItem(int ft) {
        List<FileItem> items = getItems();
        if (items != null) {
            for (FileItem item : items) {
                if (item.getFt() == ft) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The dt entry of that ft, else the first one. */
    private DtObj getDt(int ft) {
        if (dtObjs == null || dtObjs.isEmpty()) {
            return null;
        }
        for (DtObj dt : dtObjs) {
            if (dt.getFt() == ft) {
                return dt;
            }
        }
        return dtObjs.get(0);
    }

    /** The definitions (ft) the program has, ascending. */
    @Override
    public List<Integer> getFtList() {
        List<Integer> fts = new ArrayList<Integer>();
        List<FileItem> items = getItems();
        if (items != null) {
            for (FileItem item : items) {
                if (!fts.contains(item.getFt())) {
                    fts.add(item.getFt());
                }
            }
        }
        Collections.sort(fts);
        return fts;
    }

    @Override
    public boolean checkFtExist(int ft) {
        return getItem(ft) != null;
    }

    /** The definition exists and a play server is given for it. */
    @Override
    public boolean checkIfCanPlay(int ft) {
        return checkFtExist(ft) && getDt(ft) != null;
    }

    @Override
    public int getLowerFt(int ft) {
        int lower = FT_UNKNOWN;
        for (int f : getFtList()) {
            if (f < ft) {
                lower = f;
            }
        }
        return lower;
    }

    @Override
    public int getHigherFt(int ft) {
        for (int f : getFtList()) {
            if (f > ft) {
                return f;
            }
        }
        return FT_UNKNOWN;
    }

    /**
     * The address of definition ft: its resource (rid) on the play server of that definition (dt sh,
     * with port when sh has none), with the server's key. Null when the definition or server is
     * missing.
     */
    @Override
    public String getVideoUrl(int ft) {
        FileItem item = getItem(ft);
        DtObj dt = getDt(ft);
        if (item == null || dt == null || TextUtils.isEmpty(dt.getSh())) {
            return null;
        }
        String host = dt.getSh();
        if (!TextUtils.isEmpty(dt.getPort()) && host.indexOf(':') < 0) {
            host = host + ":" + dt.getPort();
        }
        String url = "http://" + host + "/" + item.getRid();
        if (!TextUtils.isEmpty(dt.getK())) {
            url = url + "?k=" + dt.getK();
        }
        return url;
    }

    /** Start of the main content (point item of type "1"), in the answer's seconds; 0 when none. */
    @Override
    public long getStrTime() {
        return getPointTime("1");
    }

    /** End of the main content (point item of type "2"), in the answer's seconds; 0 when none. */
    @Override
    public int getEndTime() {
        return (int) getPointTime("2");
    }

    private long getPointTime(String type) {
        if (channelObj != null && channelObj.getPoint() != null && channelObj.getPoint().getItemList() != null) {
            for (PointItem item : channelObj.getPoint().getItemList()) {
                if (type.equals(item.getType())) {
                    return item.getTime();
                }
            }
        }
        return 0;
    }
}
