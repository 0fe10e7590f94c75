package com.ixraren.common.atv.video;

/**
 * One stream file of a home preview video (the play xml's /root/channel/file/item with the
 * host and key of its /root/dt entry).
 */
public class HomeVideoInfo {

    private String rid;
    private String itemFt;
    private String dtFt;
    private String sh;
    private String key;
    public long serverTs;

    public String getRId() {
        return rid;
    }

    public void setRId(String rid) {
        this.rid = rid;
    }

    public String getItemFt() {
        return itemFt;
    }

    public void setItemFt(String itemFt) {
        this.itemFt = itemFt;
    }

    public String getDtFt() {
        return dtFt;
    }

    public void setDtFt(String dtFt) {
        this.dtFt = dtFt;
    }

    public String getSh() {
        return sh;
    }

    public void setSh(String sh) {
        this.sh = sh;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** Stream url: the file on the dt host, with the dt key. */
    public String getVideoUri() {
        return "http://" + sh + "/" + rid + "?key=" + key;
    }
}
