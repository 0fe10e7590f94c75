/*
 * Holds a parsed schedule-configuration response whose data wraps a list of configuration records.
 * isSuccessful walks down from data to that list before trusting the code, and it passes a message
 * to the base type's setErrorUomMessage. Everything else is getters and setters.
 */
package com.zalnera.atv.common.bean.livecenter;

import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.List;

public class ScheduleConfigBean extends BaseDataBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Three checks run in order. Null data, then a null or empty scheduleConfig list, each gives
     * false with its own fixed message. Otherwise msg is recorded and success means code is 0,
     * unlike ScheduleBean, which wants 1000. Example: one config record with code 0 gives true;
     * with code 1000 it gives false.
     */
    @Override
    public boolean isSuccessful() {
        if (data == null) {
            setErrorUomMessage("data数据为空");
            return false;
        } else {
            // Reads the nested class's private field directly, which Java allows from the
            // enclosing class; data is already known non-null here, so this dereference cannot
            // throw.
            if (data.scheduleConfig == null || data.scheduleConfig.size() <= 0) {
                setErrorUomMessage("data.scheduleConfig数据为空");
                return false;
            } else {
                setErrorUomMessage(msg);
                if (code == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper between the response and its list; the list may be null, which isSuccessful treats
     * as failure.
     */
    public static class DataBean {
        private List<ScheduleConfigDataBean> scheduleConfig;

        public List<ScheduleConfigDataBean> getScheduleConfig() {
            return scheduleConfig;
        }

        public void setScheduleConfig(List<ScheduleConfigDataBean> scheduleConfig) {
            this.scheduleConfig = scheduleConfig;
        }

        /**
         * One configuration record; create_on and modified_on are ints, online_on is a String, and
         * none of them is parsed or checked here.
         */
        public static class ScheduleConfigDataBean {

            private String title;
            private int id;
            private int cid;
            private String new_title;
            private String online_on;
            private String guid;
            private int create_on;
            private int modified_on;

            public String getTitle() {
                return title;
            }

            public int getId() {
                return id;
            }

            public int getCid() {
                return cid;
            }

            public String getNew_title() {
                return new_title;
            }

            public String getOnline_on() {
                return online_on;
            }

            public String getGuid() {
                return guid;
            }

            public int getCreate_on() {
                return create_on;
            }

            public int getModified_on() {
                return modified_on;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public void setNew_title(String new_title) {
                this.new_title = new_title;
            }

            public void setOnline_on(String online_on) {
                this.online_on = online_on;
            }

            public void setGuid(String guid) {
                this.guid = guid;
            }

            public void setCreate_on(int create_on) {
                this.create_on = create_on;
            }

            public void setModified_on(int modified_on) {
                this.modified_on = modified_on;
            }
        }
    }
}
