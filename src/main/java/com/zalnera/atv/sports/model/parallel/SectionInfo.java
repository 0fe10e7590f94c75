/*
 * Models one program section of a parallel match so it can be written out whole by Java
 * serialization, with getters and setters for each field. Java serialization needs every nested
 * type to implement Serializable too, and CommentatorProgramBean and Commentator both do. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field makes copies serialized earlier unreadable.
 */
package com.zalnera.atv.sports.model.parallel;

import java.io.Serializable;
import java.util.List;

/**
 * Section (program) info of a parallel match: id, title, replay flags, live status and the program lines
 * with their commentators.
 */
public class SectionInfo implements Serializable {
    private String id;
    private String title;
    /**
     * The replay flags are kept as text, as received, so callers compare strings rather than read
     * booleans.
     */
    private String beforeVideoFlag;
    private String afterVideoFlag;
    /**
     * Public and without accessors, so other code reads and writes programStatus and
     * programShowStatus directly, and renaming either one breaks those callers.
     */
    public String programStatus;
    public String programShowStatus;
    /**
     * The list instance and every element must be serializable for SectionInfo to serialize; an
     * ArrayList of these beans is. Null is allowed and is written as null.
     */
    private List<CommentatorProgramBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeforeVideoFlag() {
        return beforeVideoFlag;
    }

    public void setBeforeVideoFlag(String beforeVideoFlag) {
        this.beforeVideoFlag = beforeVideoFlag;
    }

    public String getAfterVideoFlag() {
        return afterVideoFlag;
    }

    public void setAfterVideoFlag(String afterVideoFlag) {
        this.afterVideoFlag = afterVideoFlag;
    }

    public List<CommentatorProgramBean> getList() {
        return list;
    }

    public void setList(List<CommentatorProgramBean> list) {
        this.list = list;
    }

    /**
     * One program line: section and channel ids, time range, pay icon and its commentators.
     */
    public static class CommentatorProgramBean implements Serializable {
        private String sectionId;
        private String cid;
        private String startTime;
        private String endTime;
        private String icon;
        private String iconUrl;
        /**
         * Holds parallel.Commentator, the serializable class, not the nested Commentator of
         * schedule.Program.
         */
        private List<Commentator> commentatorList;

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

        public List<Commentator> getCommentatorList() {
            return commentatorList;
        }

        public void setCommentatorList(List<Commentator> commentatorList) {
            this.commentatorList = commentatorList;
        }

        /**
         * Leaves out commentatorList, so a logged line shows ids, the time range and the icons but
         * not who comments.
         */
        @Override
        public String toString() {
            return "CommentatorProgramBean{sectionId=" + sectionId + ", cid=" + cid + ", startTime=" + startTime
                    + ", endTime=" + endTime + ", icon=" + icon + ", iconUrl=" + iconUrl + "}";
        }
    }
}
