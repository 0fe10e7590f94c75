package com.ixraren.wallpaper.play;

import java.io.Serializable;

/**
 * One stream of a file or live stream element of the play xml: its definition (ft), resource id, bitrate, size and vip flag.
 */
public class FileItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bitrate;
    private int ft;
    private String rid;
    private int width;
    private int height;
    private int vip;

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
