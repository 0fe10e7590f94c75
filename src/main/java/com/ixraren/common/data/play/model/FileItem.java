/*
 * Serializable value object for one FileItem entry. It holds bitrate as a string, and four ints
 * and one more string set through the constructor or setters. Because ft, width, height and vip
 * are all ints, passing them to the six-argument constructor in the wrong order still compiles and
 * silently swaps their values.
 */
package com.ixraren.common.data.play.model;

import java.io.Serializable;

public class FileItem implements Serializable{
	private static final long serialVersionUID = 1L;

	private String bitrate;
    private int ft;
	private String rid;
    private int width;
    private int height;
    /**
     * Stored as an int, not a boolean, so callers decide what each number means.
     */
    private int vip;
    
    
	@Override
	public String toString() {
		return "FileItem [bitrate=" + bitrate + ", ft=" + ft + ", rid=" + rid + ", width=" + width + ", height="
				+ height + ", vip=" + vip + "]";
	}
	public FileItem(){}
	public FileItem(String bitrate, int ft, String rid, int width, int height, int vip) {
		super();
		this.bitrate = bitrate;
		this.ft = ft;
		this.rid = rid;
		this.width = width;
		this.height = height;
		this.vip = vip;
	}
	public String getBitrate() {
		return bitrate;
	}
	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}
	public int getFt() {
		return ft;
	}
	public void setFt(int ft) {
		this.ft = ft;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getVip() {
		return vip;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
	
}
