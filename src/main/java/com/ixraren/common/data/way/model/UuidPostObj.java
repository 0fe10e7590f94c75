/*
 * Holds one set of counters keyed by a device code and turns it into a flat JSON object. The 21
 * int counters and their key names come from WayPostObj; this class adds only the devicecode
 * string, which toJSON writes first, followed by every entry of the inherited getDataMap. With no
 * declared constructor, instances start with every counter at 0 and are filled through the
 * setters. It mirrors NamePostObj except for the identifying key, so a change to the JSON layout
 * has to be made in both.
 */
package com.ixraren.common.data.way.model;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * Serializable both directly and through WayPostObj, so the inherited counters and devicecode are
 * written together.
 */
public class UuidPostObj extends WayPostObj implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * JSON key for devicecode, always the first key in the toJSON output.
     */
    public static final String DEVICECODE = "devicecode";

    /**
     * Kept outside getDataMap, so toJSON appends it by hand; null is written as the quoted text
     * null.
     */
    private String devicecode;

    @Override
    public String toString() {
        // Debug text with devicecode and the 21 counters in declaration order; it is not the JSON
        // form, and a new counter must be added here as well as in the base class.
        return "UuidPostObj [devicecode=" + devicecode + ", stime=" + stime + ", feedbacknum=" + feedbacknum + ", dtime="
                + dtime + ", mvv=" + mvv + ", mtime=" + mtime + ", nightvv=" + nightvv + ", ctime=" + ctime
                + ", matime=" + matime + ", svv=" + svv + ", dvv=" + dvv + ", catime=" + catime
                + ", datime=" + datime + ", cvv=" + cvv + ", satime=" + satime + ", holidayvv=" + holidayvv
                + ", sharenum=" + sharenum + ", maxlivetime=" + maxlivetime + ", livebacknum=" + livebacknum
                + ", seeknum=" + seeknum + ", downloadnum=" + downloadnum + ", viewdownloadnum="
                + viewdownloadnum + "]";
    }

    @Override
    public String toJSON() {
        StringBuilder jsonStr = new StringBuilder();

        // The device code is inserted between quotes unchanged; for devicecode d7 and counters all
        // 0 the output is {"devicecode":"d7","stime":0,...} with 21 counter entries.
        jsonStr.append("{\"").append(DEVICECODE).append("\":\"").append(devicecode).append("\"");
        // A new HashMap each call, so counter order in the JSON is unspecified and may differ from
        // declaration order; a null map would leave only the devicecode entry.
        Map<String, Integer> dataMap = getDataMap();
        if (dataMap != null) {
            Set<Map.Entry<String, Integer>> entries = dataMap.entrySet();
            for (Map.Entry<String, Integer> entry : entries) {
                // Values are primitive ints boxed into the map, so each is emitted as a bare
                // number; the comma prefix keeps every entry after the first separated.
                jsonStr.append(",\"").append(entry.getKey()).append("\":").append(entry.getValue());
            }
        }
        jsonStr.append("}");

        return jsonStr.toString();
    }

    public String getDevicecode() {
        return devicecode;
    }

    /**
     * Null is stored as is; toJSON then emits "devicecode":"null".
     */
    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    /**
     * This and the following overrides copy the WayPostObj accessors line for line over the same
     * protected fields, so edits to the base accessors do not apply here until these are edited
     * too.
     */
    @Override
    public int getStime() {
        return stime;
    }

    @Override
    public void setStime(int stime) {
        this.stime = stime;
    }

    @Override
    public int getFeedbacknum() {
        return feedbacknum;
    }

    @Override
    public void setFeedbacknum(int feedbacknum) {
        this.feedbacknum = feedbacknum;
    }

    @Override
    public int getDtime() {
        return dtime;
    }

    @Override
    public void setDtime(int dtime) {
        this.dtime = dtime;
    }

    @Override
    public int getMvv() {
        return mvv;
    }

    @Override
    public void setMvv(int mvv) {
        this.mvv = mvv;
    }

    @Override
    public int getMtime() {
        return mtime;
    }

    @Override
    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    @Override
    public int getNightvv() {
        return nightvv;
    }

    @Override
    public void setNightvv(int nightvv) {
        this.nightvv = nightvv;
    }

    @Override
    public int getCtime() {
        return ctime;
    }

    @Override
    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    @Override
    public int getMatime() {
        return matime;
    }

    @Override
    public void setMatime(int matime) {
        this.matime = matime;
    }

    @Override
    public int getSvv() {
        return svv;
    }

    @Override
    public void setSvv(int svv) {
        this.svv = svv;
    }

    @Override
    public int getDvv() {
        return dvv;
    }

    @Override
    public void setDvv(int dvv) {
        this.dvv = dvv;
    }

    @Override
    public int getCatime() {
        return catime;
    }

    @Override
    public void setCatime(int catime) {
        this.catime = catime;
    }

    @Override
    public int getDatime() {
        return datime;
    }

    @Override
    public void setDatime(int datime) {
        this.datime = datime;
    }

    @Override
    public int getCvv() {
        return cvv;
    }

    @Override
    public void setCvv(int cvv) {
        this.cvv = cvv;
    }

    @Override
    public int getSatime() {
        return satime;
    }

    @Override
    public void setSatime(int satime) {
        this.satime = satime;
    }

    @Override
    public int getHolidayvv() {
        return holidayvv;
    }

    @Override
    public void setHolidayvv(int holidayvv) {
        this.holidayvv = holidayvv;
    }

    @Override
    public int getSharenum() {
        return sharenum;
    }

    @Override
    public void setSharenum(int sharenum) {
        this.sharenum = sharenum;
    }

    @Override
    public int getMaxlivetime() {
        return maxlivetime;
    }

    @Override
    public void setMaxlivetime(int maxlivetime) {
        this.maxlivetime = maxlivetime;
    }

    @Override
    public int getLivebacknum() {
        return livebacknum;
    }

    @Override
    public void setLivebacknum(int livebacknum) {
        this.livebacknum = livebacknum;
    }

    @Override
    public int getSeeknum() {
        return seeknum;
    }

    @Override
    public void setSeeknum(int seeknum) {
        this.seeknum = seeknum;
    }

    @Override
    public int getDownloadnum() {
        return downloadnum;
    }

    @Override
    public void setDownloadnum(int downloadnum) {
        this.downloadnum = downloadnum;
    }

    @Override
    public int getViewdownloadnum() {
        return viewdownloadnum;
    }

    @Override
    public void setViewdownloadnum(int viewdownloadnum) {
        this.viewdownloadnum = viewdownloadnum;
    }
}
