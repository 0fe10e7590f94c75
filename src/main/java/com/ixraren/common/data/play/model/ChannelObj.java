/*
 * Serializable holder for one channel record. It keeps string ids and names and an int dur, and
 * links to a Point, to this package's File model (not java.io.File, which is not imported), to a
 * Stream and to a LiveObj. The no-argument constructor leaves everything empty for setters. The
 * seven-argument constructor sets all fields except pno and liveObj.
 */
package com.ixraren.common.data.play.model;

import java.io.Serializable;

public class ChannelObj implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
    private String nm;
    private String pno;
    private String vt;
    private int dur;
    private Point point;
    /**
     * This File resolves to com.ixraren.common.data.play.model.File in the same package.
     */
    private File file;
    private Stream stream;
    private LiveObj liveObj;
    
    
	/**
	 * Kept as strings, matching the String type of vt, so comparisons need equals rather than ==.
	 */
	public static final String VT_PPVOD = "3";
	public static final String VT_ZALNERA2 = "4";
    
	@Override
	public String toString() {
		// pno and liveObj are left out of this text.
		return "ChannelObj [id=" + id + ", nm=" + nm + ", vt=" + vt + ", dur=" + dur + ", point=" + point + ", file="
				+ file + ", stream=" + stream + "]";
	}
	public ChannelObj(){}
	public ChannelObj(String id, String nm, String vt, int dur, Point point, File file, Stream stream) {
		super();
		this.id = id;
		this.nm = nm;
		this.vt = vt;
		this.dur = dur;
		this.point = point;
		this.file = file;
		this.stream = stream;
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
	public void setLiveObj(LiveObj liveObj) {
		this.liveObj = liveObj;
	}
	
	
}
