/*
 * Base for the counter payloads: it owns 21 int counters, the string constants that name them, and
 * getDataMap, which pairs each constant with its current value. Subclasses add one identifying
 * string and implement toJSON by writing that string first and then iterating getDataMap, so the
 * constants double as the JSON keys. Because every counter is primitive, an unset one reads as 0,
 * never null. Adding a counter means touching the field, its constant, getDataMap, toString, the
 * full constructor and the accessors, plus the copied toString and accessor overrides in
 * subclasses.
 */
package com.ixraren.common.data.way.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class WayPostObj implements Serializable {
    /**
     * Subclasses declare their own value; this one governs the base fields in the stream.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Key names shared by getDataMap and the subclass toJSON methods; renaming one changes the
     * emitted JSON field name while the Java field keeps its name.
     */
    public static final String STIME = "stime";
    public static final String FEEDBACKNUM = "feedbacknum";
    public static final String DTIME = "dtime";
    public static final String MVV = "mvv";
    public static final String MTIME = "mtime";
    public static final String NIGHTVV = "nightvv";
    public static final String CTIME = "ctime";
    public static final String MATIME = "matime";
    public static final String SVV = "svv";
    public static final String DVV = "dvv";
    public static final String CATIME = "catime";
    public static final String DATIME = "datime";
    public static final String CVV = "cvv";
    public static final String SATIME = "satime";
    public static final String HOLIDAYVV = "holidayvv";
    public static final String SHARENUM = "sharenum";
    public static final String MAXLIVETIME = "maxlivetime";
    public static final String LIVEBACKNUM = "livebacknum";
    public static final String SEEKNUM = "seeknum";
    public static final String DOWNLOADNUM = "downloadnum";
    public static final String VIEWDOWNLOADNUM = "viewdownloadnum";

    /**
     * Protected so subclasses read them directly in toString and in their accessor overrides; all
     * 21 default to 0.
     */
    protected int stime;
    protected int feedbacknum;
    protected int dtime;
    protected int mvv;
    protected int mtime;
    protected int nightvv;
    protected int ctime;
    protected int matime;
    protected int svv;
    protected int dvv;
    protected int catime;
    protected int datime;
    protected int cvv;
    protected int satime;
    protected int holidayvv;
    protected int sharenum;
    protected int maxlivetime;
    protected int livebacknum;
    protected int seeknum;
    protected int downloadnum;
    protected int viewdownloadnum;

    @Override
    public String toString() {
        // NamePostObj and UuidPostObj replace this with their own prefix and identifying field, so
        // this text appears only for an object whose class keeps it.
        return "WayPostObj [stime=" + stime + ", feedbacknum=" + feedbacknum + ", dtime=" + dtime + ", mvv=" + mvv
                + ", mtime=" + mtime + ", nightvv=" + nightvv + ", ctime=" + ctime + ", matime=" + matime + ", svv="
                + svv + ", dvv=" + dvv + ", catime=" + catime + ", datime=" + datime + ", cvv=" + cvv
                + ", satime=" + satime + ", holidayvv=" + holidayvv + ", sharenum=" + sharenum + ", maxlivetime="
                + maxlivetime + ", livebacknum=" + livebacknum + ", seeknum=" + seeknum + ", downloadnum=" + downloadnum
                + ", viewdownloadnum=" + viewdownloadnum + "]";
    }

    /**
     * Builds a new map on every call, one entry per constant with the field value autoboxed, so it
     * always has 21 entries and edits to it never write back to the fields.
     */
    protected Map<String, Integer> getDataMap() {
        // A HashMap, so iteration order is unspecified; for example stime may be visited after
        // seeknum, and that order flows straight into the JSON.
        Map<String, Integer> dataMap = new HashMap<String, Integer>();
        dataMap.put(STIME, stime);
        dataMap.put(FEEDBACKNUM, feedbacknum);
        dataMap.put(DTIME, dtime);
        dataMap.put(MVV, mvv);
        dataMap.put(MTIME, mtime);
        dataMap.put(NIGHTVV, nightvv);
        dataMap.put(CTIME, ctime);
        dataMap.put(MATIME, matime);
        dataMap.put(SVV, svv);
        dataMap.put(DVV, dvv);
        dataMap.put(CATIME, catime);
        dataMap.put(DATIME, datime);
        dataMap.put(CVV, cvv);
        dataMap.put(SATIME, satime);
        dataMap.put(HOLIDAYVV, holidayvv);
        dataMap.put(SHARENUM, sharenum);
        dataMap.put(MAXLIVETIME, maxlivetime);
        dataMap.put(LIVEBACKNUM, livebacknum);
        dataMap.put(SEEKNUM, seeknum);
        dataMap.put(DOWNLOADNUM, downloadnum);
        dataMap.put(VIEWDOWNLOADNUM, viewdownloadnum);
        return dataMap;
    }

    /**
     * Leaves every counter at 0; NamePostObj and UuidPostObj declare no constructors, so this is
     * the one they run, and values arrive later through setters.
     */
    public WayPostObj() {

    }

    /**
     * Takes all 21 counters in field declaration order; since every parameter is int, swapping two
     * arguments still compiles and silently stores values under the wrong key.
     */
    public WayPostObj(int stime, int feedbacknum, int dtime, int mvv, int mtime, int nightvv, int ctime,
            int matime, int svv, int dvv, int catime, int datime, int cvv, int satime, int holidayvv, int sharenum,
            int maxlivetime, int livebacknum, int seeknum, int downloadnum, int viewdownloadnum) {
        this.stime = stime;
        this.feedbacknum = feedbacknum;
        this.dtime = dtime;
        this.mvv = mvv;
        this.mtime = mtime;
        this.nightvv = nightvv;
        this.ctime = ctime;
        this.matime = matime;
        this.svv = svv;
        this.dvv = dvv;
        this.catime = catime;
        this.datime = datime;
        this.cvv = cvv;
        this.satime = satime;
        this.holidayvv = holidayvv;
        this.sharenum = sharenum;
        this.maxlivetime = maxlivetime;
        this.livebacknum = livebacknum;
        this.seeknum = seeknum;
        this.downloadnum = downloadnum;
        this.viewdownloadnum = viewdownloadnum;
    }

    /**
     * In NamePostObj and UuidPostObj the result starts with the identifying entry and then adds
     * every getDataMap entry, so each payload carries the same counter keys.
     */
    abstract public String toJSON();

    /**
     * Accessors are plain field reads and writes with no range checks; negative or large values
     * are stored and serialized exactly as given.
     */
    public int getStime() {
        return stime;
    }

    public void setStime(int stime) {
        this.stime = stime;
    }

    public int getFeedbacknum() {
        return feedbacknum;
    }

    public void setFeedbacknum(int feedbacknum) {
        this.feedbacknum = feedbacknum;
    }

    public int getDtime() {
        return dtime;
    }

    public void setDtime(int dtime) {
        this.dtime = dtime;
    }

    public int getMvv() {
        return mvv;
    }

    public void setMvv(int mvv) {
        this.mvv = mvv;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public int getNightvv() {
        return nightvv;
    }

    public void setNightvv(int nightvv) {
        this.nightvv = nightvv;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getMatime() {
        return matime;
    }

    public void setMatime(int matime) {
        this.matime = matime;
    }

    public int getSvv() {
        return svv;
    }

    public void setSvv(int svv) {
        this.svv = svv;
    }

    public int getDvv() {
        return dvv;
    }

    public void setDvv(int dvv) {
        this.dvv = dvv;
    }

    public int getCatime() {
        return catime;
    }

    public void setCatime(int catime) {
        this.catime = catime;
    }

    public int getDatime() {
        return datime;
    }

    public void setDatime(int datime) {
        this.datime = datime;
    }

    public int getCvv() {
        return cvv;
    }

    public void setCvv(int cvv) {
        this.cvv = cvv;
    }

    public int getSatime() {
        return satime;
    }

    public void setSatime(int satime) {
        this.satime = satime;
    }

    public int getHolidayvv() {
        return holidayvv;
    }

    public void setHolidayvv(int holidayvv) {
        this.holidayvv = holidayvv;
    }

    public int getSharenum() {
        return sharenum;
    }

    public void setSharenum(int sharenum) {
        this.sharenum = sharenum;
    }

    public int getMaxlivetime() {
        return maxlivetime;
    }

    public void setMaxlivetime(int maxlivetime) {
        this.maxlivetime = maxlivetime;
    }

    public int getLivebacknum() {
        return livebacknum;
    }

    public void setLivebacknum(int livebacknum) {
        this.livebacknum = livebacknum;
    }

    public int getSeeknum() {
        return seeknum;
    }

    public void setSeeknum(int seeknum) {
        this.seeknum = seeknum;
    }

    public int getDownloadnum() {
        return downloadnum;
    }

    public void setDownloadnum(int downloadnum) {
        this.downloadnum = downloadnum;
    }

    public int getViewdownloadnum() {
        return viewdownloadnum;
    }

    public void setViewdownloadnum(int viewdownloadnum) {
        this.viewdownloadnum = viewdownloadnum;
    }
}
