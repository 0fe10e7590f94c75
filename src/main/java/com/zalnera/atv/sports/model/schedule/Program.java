/*
 * Describes one commentary line of a game: the section and channel it belongs to, when it runs,
 * its pay icon and its commentators, with a getter and setter for each field. It matches
 * SectionInfo.CommentatorProgramBean field for field but is not Serializable and uses its own
 * nested Commentator, so moving data between the two types means copying each field.
 */
package com.zalnera.atv.sports.model.schedule;

import java.util.List;

/**
 * One live program (commentary line) of a game: its time range, pay icon, section and channel
 * ids, and the commentators on it. Times are date-time strings.
 */
public class Program {
    /**
     * Date-time text, unlike the epoch-millisecond text of CarouselChannelListBean.Program, so it
     * cannot be compared as a number.
     */
    private String startTime;
    private String endTime;
    private String icon;
    private String iconUrl;
    private String sectionId;
    private String cid;
    /**
     * Null until set, because the field has no initializer.
     */
    private List<Commentator> commentatorList;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public List<Commentator> getCommentatorList() {
        return commentatorList;
    }

    public void setCommentatorList(List<Commentator> commentatorList) {
        this.commentatorList = commentatorList;
    }

    /**
     * A separate class from parallel.Commentator with the same three fields; neither type can be
     * assigned to the other.
     */
    public static class Commentator {
        private String name;
        private String avatar;
        private String cp;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCp() {
            return cp;
        }

        public void setCp(String cp) {
            this.cp = cp;
        }
    }
}
