/*
 * Holds one synchronisation record in which every value, numbers included, is a String. Fields are
 * private and reached only through getters and setters that store whatever they are given. The
 * keys that HistoryChannelBean.toJSONObject writes (_mt, Id, SubId, Name and Pos) match field
 * names here. Nothing is parsed or checked, so Pos "12" and "abc" are stored alike.
 */
package com.zalnera.atv.common.bean.usercenter;

/**
 * 同步列表的bean类
 * 
 */

public class SynBean {
    private String Bt;
    private String Ft;
    private String UUID;
    private String ModifyTime;
    private String siteid;
    private String Id;
    private String VideoType;
    private String Name;
    private String ClId;
    private String SubId;
    private String SubName;
    private String contentType;
    private String BPPcataId;
    /**
     * The only field with a default: "0" instead of null, so getPos returns "0" until setPos is
     * called.
     */
    private String Pos = "0";
    /**
     * Matches the text form HistoryChannelBean gives ctime under the same key.
     */
    private String _mt;
    private String Duration;
    private String Version;
    private String DisableDownload;
    private String Property;
    private String Device;
    private String DeviceHistory;
    public String getBt() {
        return Bt;
    }
    /**
     * The parameter differs from the field only in case, so Bt = bt writes the field. Renaming the
     * parameter to Bt would make it assign to itself; the same holds for every setter written
     * without this.
     */
    public void setBt(String bt) {
        Bt = bt;
    }
    public String getFt() {
        return Ft;
    }
    public void setFt(String ft) {
        Ft = ft;
    }
    public String getUUID() {
        return UUID;
    }
    /**
     * uUID, not UUID, keeps the parameter distinct from the field.
     */
    public void setUUID(String uUID) {
        UUID = uUID;
    }
    public String getModifyTime() {
        return ModifyTime;
    }
    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }
    public String getSiteid() {
        return siteid;
    }
    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
    public String getVideoType() {
        return VideoType;
    }
    public void setVideoType(String videoType) {
        VideoType = videoType;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getClId() {
        return ClId;
    }
    public void setClId(String clId) {
        ClId = clId;
    }
    public String getSubId() {
        return SubId;
    }
    public void setSubId(String subId) {
        SubId = subId;
    }

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String subName) {
        SubName = subName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBPPcataId() {
        return BPPcataId;
    }

    public void setBPPcataId(String BPPcataId) {
        this.BPPcataId = BPPcataId;
    }
    public String getPos() {
        return Pos;
    }
    /**
     * Accepts null, which replaces the "0" default.
     */
    public void setPos(String pos) {
        Pos = pos;
    }
    /**
     * Accessor names follow the field spelling, so the field _mt is read through get_mt.
     */
    public String get_mt() {
        return _mt;
    }
    public void set_mt(String _mt) {
        this._mt = _mt;
    }
    /**
     * Duration is text here, while HistoryChannelBean keeps duration as an int.
     */
    public String getDuration() {
        return Duration;
    }
    public void setDuration(String duration) {
        Duration = duration;
    }
    public String getVersion() {
        return Version;
    }
    public void setVersion(String version) {
        Version = version;
    }
    public String getDisableDownload() {
        return DisableDownload;
    }
    public void setDisableDownload(String disableDownload) {
        DisableDownload = disableDownload;
    }
    public String getProperty() {
        return Property;
    }
    public void setProperty(String property) {
        Property = property;
    }
    public String getDevice() {
        return Device;
    }
    public void setDevice(String device) {
        Device = device;
    }
    public String getDeviceHistory() {
        return DeviceHistory;
    }
    public void setDeviceHistory(String deviceHistory) {
        DeviceHistory = deviceHistory;
    }
    
}
