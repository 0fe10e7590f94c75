/*
 * Serializable value holder with a getter and setter per field and a toString that lists every
 * field, so the object can be written whole by Java serialization and logged in one line. Nothing
 * validates or converts the values; fields never set stay 0 or null.
 */
package com.ixraren.common.data.way.model;

import java.io.Serializable;

/**
 * The way service's answer to a device query (WayHepler.doGet, or built from WayPpiObj): cool
 * flag, local code, server time, day type, night start/end hours, data-collection time, user
 * type and the ppi.
 */
public class WayGetObj implements Serializable {

    /**
     * Kept at 1 so serialized copies still read after compatible field changes; changing it makes
     * earlier serialized objects fail to read.
     */
    private static final long serialVersionUID = 1L;
    private int iscool;
    private String localcode;
    /**
     * time and dctime are longs, so values beyond the int range, such as millisecond stamps, fit;
     * the unit is not fixed here.
     */
    private long time;
    private int daytype;
    /**
     * nightbeg and nightend are stored as given with no ordering check, so a night from 22 to 6
     * keeps a begin greater than its end.
     */
    private int nightbeg;
    private int nightend;
    private long dctime;
    private int usertype;
    private String ppi;

    public int getIscool() {
        return iscool;
    }

    public void setIscool(int iscool) {
        this.iscool = iscool;
    }

    public String getLocalcode() {
        return localcode;
    }

    public void setLocalcode(String localcode) {
        this.localcode = localcode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getDaytype() {
        return daytype;
    }

    public void setDaytype(int daytype) {
        this.daytype = daytype;
    }

    public int getNightbeg() {
        return nightbeg;
    }

    public void setNightbeg(int nightbeg) {
        this.nightbeg = nightbeg;
    }

    public int getNightend() {
        return nightend;
    }

    public void setNightend(int nightend) {
        this.nightend = nightend;
    }

    public long getDctime() {
        return dctime;
    }

    public void setDctime(long dctime) {
        this.dctime = dctime;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getPpi() {
        return ppi;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    @Override
    public String toString() {
        // ppi is included in full, so logging the object writes it out.
        return "WayGetObj [iscool=" + iscool + ", localcode=" + localcode + ", time=" + time + ", daytype=" + daytype
                + ", nightbeg=" + nightbeg + ", nightend=" + nightend + ", dctime=" + dctime + ", usertype="
                + usertype + ", ppi=" + ppi + "]";
    }
}
