/*
 * Holds one channel's metadata as a serializable bean with plain getters and setters and no
 * validation. The vt field is meant to be compared against VT_PPVOD and VT_ZALNERA2;
 * EpgPlayDataImp likewise treats a video type of "3" as VOD. Each setter stores the given object
 * itself, so nested Point, File, Stream, LiveObj and InnerLogoObj values are shared with the
 * caller.
 */
package com.ixraren.wallpaper.play;

import java.io.Serializable;

/**
 * 存储电视频道信息.
 */
public class ChannelObj implements Serializable {
    /**
     * Declared explicitly so the serialized form does not depend on a hash computed from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * vt holds these codes as strings, so compare them with equals, not ==.
     */
    public static final String VT_PPVOD = "3";
    public static final String VT_ZALNERA2 = "4";
    
    private String id;
    private String nm;
    private String vt;
    private int dur;
    private Point point;
    private File file;
    private Stream stream;
    private String pno;
    private LiveObj liveObj;
    private int fdn;
    private int fd;
    private String sectionId;
    private String sectionTitle;
    private String clid;
    private int pt;
    
    private InnerLogoObj innerLogoObj;

    @Override
    public String toString() {
        // Only some fields appear here; pno, liveObj, fd, the section fields, clid and
        // innerLogoObj are left out.
        return "ChannelObj [id=" + id + ", nm=" + nm + ", vt=" + vt
                + ", dur=" + dur + ", point=" + point + ", file=" + file
                + ", stream=" + stream + ",fdn=" + fdn + ",pt=" + pt + "]";
    }

    /**
     * Writes the same id field as setId, so whichever of the two is called last wins.
     */
    public void setRid(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public int getDur() {
        return dur;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }
    
    public LiveObj getLiveObj() {
        return liveObj;
    }

    public void setLiveObj(LiveObj obj) {
        this.liveObj = obj;
    }

    public int getFdn() {
        return fdn;
    }

    public void setFdn(int fdn) {
        this.fdn = fdn;
    }
    
    public int getFd() {
        return fd;
    }
    
    public void setFd(int fd) {
        this.fd = fd;
    }
    
    public String getSectionId() {
        return sectionId;
    }
    
    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
    
    /**
     * Pay type is kept in the field pt under a different accessor name.
     */
    public int getPayType() {
        return pt;
    }
    
    public void setPayType(int pt) {
        this.pt = pt;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }
    
    public String getClid() {
        return clid;
    }

    public void setClid(String clid) {
        this.clid = clid;
    }

    public InnerLogoObj getInnerLogoObj() {
        return innerLogoObj;
    }

    public void setInnerLogoObj(InnerLogoObj innerLogoObj) {
        this.innerLogoObj = innerLogoObj;
    }
    
    
}
