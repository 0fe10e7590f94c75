/*
 * Serializable holder for one ad: its ids, exposure and close monitoring URLs, a list of
 * AdMaterial creatives, a list of AdMonitor tracking entries and an optional Extended block for
 * SDK ads. getCurrentAdTrackingList walks the monitor list and collects, for one action, the
 * matching non-empty URL from each monitor. The nested Param class bundles the chid, clid and pos
 * values fixed at construction, plus a stat value that can be set later.
 */
package com.zalnera.android.ad;

import com.ixraren.ottplayer.ad.entity.AdMonitor;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdInfo implements Serializable {
    private static final long serialVersionUID = -2694455869801703084L;
    /**
     * Public and mutable; no method here sets or reads it, so callers change it directly.
     */
    public boolean isFileDownSuc = false;
    private String posid;//广告位id
    private String tid;//广告id
    private String time;//计划id
    private String stat;//每个广告的累计曝光监控地址
    private String close;//关闭广告时监控地址
    /**
     * Both lists start empty rather than null, but the setters accept any list, including null.
     */
    private ArrayList<AdMaterial> materialList = new ArrayList<>();//广告素材属性列表
    private ArrayList<AdMonitor> monitorList = new ArrayList<>();//广告监控属性列表
    private Extended extended;//SDK广告参数

    public String getPos() {
        return posid;
    }

    public void setPos(String pos) {
        this.posid = pos;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public ArrayList<AdMaterial> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(ArrayList<AdMaterial> materialList) {
        this.materialList = materialList;
    }

    public ArrayList<AdMonitor> getMonitorList() {
        return monitorList;
    }

    public void setMonitorsList(ArrayList<AdMonitor> monitorList) {
        this.monitorList = monitorList;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public Extended getExtended() {
        return extended;
    }

    /**
     * Returns null when there is no Extended block or its SDKadid is null or empty, so callers
     * need one null check instead of two; getSdkName works the same way for SDKname.
     */
    public String getSdkadid() {
        return (extended != null && !TextUtils.isEmpty(extended.SDKadid)) ? extended.SDKadid : null;
    }

    public String getSdkName() {
        return (extended != null && !TextUtils.isEmpty(extended.SDKname)) ? extended.SDKname : null;
    }

    public void setExtended(Extended extended) {
        this.extended = extended;
    }

    //当前广告ad监控列表
    public List<String> getCurrentAdTrackingList(String action) {
        // action must be non-null and is matched case-sensitively against start, end or click; any
        // other value yields an empty list. Example: with two monitors whose start URLs are "a"
        // and "", action "start" returns ["a"].
        List<String> monitorList = new ArrayList<>();
        List<AdMonitor> adMonitors = getMonitorList();
        // A null or empty monitor list, as setMonitorsList can install, gives an empty result
        // instead of an exception.
        if (adMonitors != null && !adMonitors.isEmpty()) {
            for (AdMonitor adMonitor : adMonitors) {
                if (adMonitor != null) {
                    if (action.equals("start") && !TextUtils.isEmpty(adMonitor.start)) {
                        monitorList.add(adMonitor.start);
                    } else if (action.equals("end") && !TextUtils.isEmpty(adMonitor.end)) {
                        monitorList.add(adMonitor.end);
                    } else if (action.equals("click") && !TextUtils.isEmpty(adMonitor.click)) {
                        monitorList.add(adMonitor.click);
                    }
                }
            }
        }
        return monitorList;
    }

    /**
     * Only stat can change after construction; chid, clid and pos are final.
     */
    public static class Param {
        private final String chid;
        private final String clid;
        private final String pos;
        private String stat;

        public Param(String channelId, String channelListId, String pos) {
            this.chid = channelId;
            this.clid = channelListId;
            this.pos = pos;
        }

        public String getChid() {
            return chid;
        }

        public String getClid() {
            return clid;
        }

        public String getPos() {
            return pos;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }
    }

}
