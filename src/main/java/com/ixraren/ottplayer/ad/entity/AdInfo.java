/*
 * Holds one ad as a serializable bean: its material list, its monitor list of tracking URLs, an
 * Extended block that may name an outside SDK, and the position, stat, close and time strings.
 * getCurrentAdTrackingList walks the monitor list and picks the start, end or click URL of each
 * entry. getSdkName and getSdkadid read from the Extended block. The nested Param class carries
 * chid, clid and pos, fixed at construction, plus an optional stat.
 */
package com.ixraren.ottplayer.ad.entity;

import android.text.TextUtils;

import com.zalnera.android.ad.Extended;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdInfo implements Serializable{

    private static final long serialVersionUID = -2694455869801703084L;

    private String tid;

    /**
     * 广告位ID
     */
    private String posid;

    private String stat;

    /**
     * 关闭按钮展示时机
     */
    private String close;

    private String time;


    /**
     * Starts as an empty list, so a fresh object returns a non-null list; setMaterialList can
     * replace it with any list, null included.
     */
    private ArrayList<AdMaterial> materialList = new ArrayList<AdMaterial>();

    /**
     * Read by getCurrentAdTrackingList; setMonitorsList may replace it with null, which that
     * method treats like an empty list.
     */
    private ArrayList<AdMonitor> monitorList = new ArrayList<AdMonitor>();

    private Extended extended;

    /**
     * 异步下载标记，当前广告是否下载完成
     */
    public boolean isFileDownSuc = false;

    public String getClose() {
        return close;
    }

    /**
     * Collects one URL per monitor for the given action, in list order, skipping null monitors and
     * empty URLs. Example: monitors whose start URLs are "a", "" and "b", with action "start",
     * give ["a", "b"]. Any action other than "start", "end" or "click" gives an empty list. A null
     * action throws NullPointerException once a non-null monitor is reached.
     */
    public List<String> getCurrentAdTrackingList(String action) {
        List<String> trackingList = new ArrayList<String>();
        List<AdMonitor> monitors = getMonitorList();
        if (monitors != null && !monitors.isEmpty()) {
            for (AdMonitor monitor : monitors) {
                if (monitor == null) {
                    continue;
                }
                if (action.equals("start")) {
                    if (!TextUtils.isEmpty(monitor.start)) {
                        trackingList.add(monitor.start);
                    }
                } else if (action.equals("end")) {
                    if (!TextUtils.isEmpty(monitor.end)) {
                        trackingList.add(monitor.end);
                    }
                } else if (action.equals("click")) {
                    if (!TextUtils.isEmpty(monitor.click)) {
                        trackingList.add(monitor.click);
                    }
                }
            }
        }
        return trackingList;
    }

    public Extended getExtended() {
        return extended;
    }

    public ArrayList<AdMaterial> getMaterialList() {
        return materialList;
    }

    public ArrayList<AdMonitor> getMonitorList() {
        return monitorList;
    }

    /**
     * 获取广告位id
     *
     * @return
     */
    public String getPos() {
        return posid;
    }

    /**
     * Returns null both when no Extended block is set and when its SDK name is null or empty, so
     * callers need only a null check.
     */
    public String getSdkName() {
        if (extended != null && !TextUtils.isEmpty(extended.SDKname)) {
            return extended.SDKname;
        }
        return null;
    }

    /**
     * Follows the same null rule as getSdkName, applied to the SDK ad id.
     */
    public String getSdkadid() {
        if (extended != null && !TextUtils.isEmpty(extended.SDKadid)) {
            return extended.SDKadid;
        }
        return null;
    }

    /**
     * @return the stat
     */
    public String getStat() {
        return stat;
    }

    public String getTid() {
        return tid;
    }

    public String getTime() {
        return time;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setExtended(Extended extended) {
        this.extended = extended;
    }

    public void setMaterialList(ArrayList<AdMaterial> materialList) {
        this.materialList = materialList;
    }

    public void setMonitorsList(ArrayList<AdMonitor> monitorList) {
        this.monitorList = monitorList;
    }

    public void setPos(String posid) {
        this.posid = posid;
    }

    /**
     * @param stat the stat to set
     */
    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Request input keyed by chid, clid and pos. These three are final and set only by the
     * constructor, while stat may be set afterwards or left null.
     */
    public static class Param {

        /**
         * 该字段非必填
         */
        private String stat;

        private final String chid;

        private final String clid;

        /**
         * 广告位id
         */
        private final String pos;

        /**
         * 构造入参
         *
         * @param chid
         * @param clid
         * @param pos
         */
        public Param(String chid, String clid, String pos) {
            this.chid = chid;
            this.clid = clid;
            this.pos = pos;
        }

        /**
         * @return the chid
         */
        public String getChid() {
            return chid;
        }

        /**
         * @return the clid
         */
        public String getClid() {
            return clid;
        }

        /**
         * @return the pos
         */
        public String getPos() {
            return pos;
        }

        /**
         * @return the stat
         */
        public String getStat() {
            return stat;
        }

        /**
         * @param stat the stat to set
         */
        public void setStat(String stat) {
            this.stat = stat;
        }

    }

}
