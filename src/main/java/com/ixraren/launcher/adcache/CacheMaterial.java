/*
 * Serializable data holder for one cached ad material. It carries its ad and position ids, its
 * duration, begin and end dates kept as strings, a material id and URL, and two lists of strings.
 * The KEY_ constants give a string name for each field, one for one. CacheMaterialTask uses the
 * URL and position id to download the material and to name the cached file.
 */
package com.ixraren.launcher.adcache;

import java.io.Serializable;
import java.util.ArrayList;

public class CacheMaterial implements Serializable {
    /**
     * A fixed version id keeps old serialized objects readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String adid;
    /**
     * Passed with the URL to HttpUtil.downloadFile when the material is cached.
     */
    private long positionId;
    private int duration;
    private String beginDate;
    private String endDate;
    private long materialId;
    /**
     * The text after the last '/' becomes the cached file name checked by
     * CacheMaterialTask.delUnnecessaryFiles.
     */
    private String materialUrl;
    private ArrayList<String> start;
    private ArrayList<String> complete;

    public static final String KEY_ADID = "adid";
    public static final String KEY_POSITION_ID = "positionId";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_BEGIN_DATE = "beginDate";
    public static final String KEY_END_DATE = "endDate";
    public static final String KEY_MATERIAL_ID = "materialId";
    public static final String KEY_MATERIAL_URL = "materialUrl";
    public static final String KEY_START = "start";
    public static final String KEY_COMPLETE = "complete";

    public String getAdid() {
        return adid;
    }
    public void setAdid(String adid) {
        this.adid = adid;
    }
    public long getPositionId() {
        return positionId;
    }
    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }
    public int getDuration() {
        return duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public String getBeginDate() {
        return beginDate;
    }
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }
    public String getEndDate() {
        return endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    public long getMaterialId() {
        return materialId;
    }
    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }
    public String getMaterialUrl() {
        return materialUrl;
    }
    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }
    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<String> getStart() {
        return start;
    }
    public void setStart(ArrayList<String> start) {
        this.start = start;
    }
    /**
     * Like getStart, this returns the stored list itself, not a copy.
     */
    public ArrayList<String> getComplete() {
        return complete;
    }
    public void setComplete(ArrayList<String> complete) {
        this.complete = complete;
    }

}
