/*
 * Holds a parsed response with a status code, message, count and a list of DataEntity items. It
 * also implements BusinessError, so callers can check success and build an error id from the same
 * object. Each DataEntity adapts its raw string fields to the GeneralSportsBean accessors used to
 * show and play an item.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;
import com.ixraren.tvsports.feedback.BusinessError;

import java.util.List;

public class DiyGameInfo implements BusinessError {

    /**
     * Appended after the fixed "0603" prefix in getErrorId, so every instance reports the error id
     * "06030206" whatever its code.
     */
    private static final String ACTION_ERROR_ID = "0206";

    private String message;
    private int count;
    /**
     * Only 1 counts as success; any other value, including the default 0 when the key is absent,
     * makes isErrorCode true and is returned as the error code.
     */
    private int code;
    private List<DataEntity> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    @Override
    public boolean isErrorCode() {
        return 1 != code;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    @Override
    public String getErrorId() {
        return "0603" + ACTION_ERROR_ID;
    }

    /**
     * Non-static inner class. Its GeneralSportsBean overrides map the image to img, the title to
     * title, the subtitle to catalog, and the play id to epg_id rather than id.
     */
    public class DataEntity extends GeneralSportsBean{

        private String img;
        private String catalog;
        private String title;
        private String id;
        private String compet_id;
        private String epg_id;
        /**
         * pay and fullMatch have no setters here and are compared as strings, so only the exact
         * value "1" gives true; null, "0" or " 1" all give false.
         */
        private String pay;
        /**
         * Gson fills this from the JSON key "icon", not "payBadge", and getPayBadge returns it
         * unchanged.
         */
        @SerializedName(value = "icon")
        private String payBadge;
        private String fullMatch;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCatalog() {
            return catalog;
        }

        public void setCatalog(String catalog) {
            this.catalog = catalog;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Exposes compet_id under a camel-case name, and the setter takes the same raw value.
         */
        public String getCompetitionid() {
            return compet_id;
        }

        public void setCompetitionid(String compet_id) {
            this.compet_id = compet_id;
        }

        public String getEpg_id() {
            return epg_id;
        }

        public void setEpg_id(String epg_id) {
            this.epg_id = epg_id;
        }

        @Override
        public String getGeneralImageUrl() {
            return img;
        }

        @Override
        public String getGeneralTitle() {
            return title;
        }

        @Override
        public String getGeneralSubTitle() {
            return catalog;
        }

        @Override
        public boolean isPay() {
            return "1".equals(pay);
        }

        @Override
        public boolean isFullMatch() {
            return "1".equals(fullMatch);
        }

        @Override
        public String getGeneralPlayId() {
            return epg_id;
        }

        @Override
        public String getPayBadge() {
            return payBadge;
        }
    }


}
