/*
 * Holds one set of counters keyed by a user name and turns it into a flat JSON object. The 21 int
 * counters and their key names come from WayPostObj; this class adds only the username string,
 * which toJSON writes first, followed by every entry of the inherited getDataMap. The class
 * declares no constructor, so instances start with every counter at 0 and callers fill them
 * through the setters before calling toJSON. The overridden getters and setters behave exactly
 * like the inherited ones.
 */
package com.ixraren.common.data.way.model;

import java.util.Map;
import java.util.Set;

public class NamePostObj extends WayPostObj {

    /**
     * Java serialization checks this on reading, so changing it makes objects written with the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * JSON key for username; toJSON always emits it first, ahead of the counter keys from
     * WayPostObj.
     */
    public static final String USERNAME = "username";

    /**
     * Not part of getDataMap, so toJSON must write it separately; a null value is written as the
     * text null inside quotes.
     */
    private String username;

    @Override
    public String toString() {
        // Text form listing username and then all 21 inherited counters in declaration order; it
        // is not JSON and is independent of toJSON, so a new counter has to be added to both.
        return "NamePostObj [username=" + username + ", stime=" + stime + ", feedbacknum=" + feedbacknum + ", dtime="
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

        // The username value goes between quotes as is, so for username u1 with all counters 0 the
        // result is {"username":"u1","stime":0,...} with 21 numeric entries after the name.
        jsonStr.append("{\"").append(USERNAME).append("\":\"").append(username).append("\"");
        // getDataMap returns a fresh HashMap, so counter keys come out in hash order rather than
        // declaration order and consumers must look them up by name; if the map were null the
        // object would hold only the username but still be closed.
        Map<String, Integer> dataMap = getDataMap();
        if (dataMap != null) {
            Set<Map.Entry<String, Integer>> entries = dataMap.entrySet();
            for (Map.Entry<String, Integer> entry : entries) {
                // Each value is an autoboxed int, never null, so it is written unquoted as a JSON
                // number; the leading comma separates it from the username or the previous
                // counter.
                jsonStr.append(",\"").append(entry.getKey()).append("\":").append(entry.getValue());
            }
        }
        jsonStr.append("}");

        return jsonStr.toString();
    }

    public String getUsername() {
        return username;
    }

    /**
     * Accepts null; toJSON then prints "null" as a quoted string and toString prints
     * username=null.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * This and every following override repeat the WayPostObj body, reading or writing the same
     * protected field, so a behaviour change made in the base class does not reach this class
     * unless these copies change too.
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
