package com.ixraren.protocols.databean.epg.bean;

/**
 * The watch record of one programme (epg id) as the older player stores it locally: the episode
 * (sub id) last watched, the position reached and its length (ms), when the record was made and
 * last changed, and whether the collection still has episodes after it (watchCompleted).
 */
public class WatchHistory {

    private String epgId;
    private String subId;
    private String title;
    private String description;
    private int watchTime;
    private int totalTime;
    private String createTime;
    private String updateTime;
    private boolean watchCompleted;

    public WatchHistory(String epgId, String subId, String title, String description, int watchTime,
                        int totalTime, String createTime, String updateTime, boolean watchCompleted) {
        this.epgId = epgId;
        this.subId = subId;
        this.title = title;
        this.description = description;
        this.watchTime = watchTime;
        this.totalTime = totalTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.watchCompleted = watchCompleted;
    }

    public String getEpgId() {
        return epgId;
    }

    public String getSubId() {
        return subId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isWatchCompleted() {
        return watchCompleted;
    }

    @Override
    public String toString() {
        return "WatchHistory{epgId='" + epgId + "', subId='" + subId + "', watchTime=" + watchTime
                + ", totalTime=" + totalTime + ", watchCompleted=" + watchCompleted + '}';
    }
}
