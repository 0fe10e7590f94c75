/*
 * Holds an update check response: top-level api, code, msg and v strings around a DataBean with
 * the package details. DataBean in turn holds one HotfixDataBean and a list of PluginfoDataBean
 * entries. Every class in the tree implements Serializable, which Java serialization needs for
 * each nested object; adding a field whose type is not Serializable would make writing the whole
 * object fail. Values are only stored and returned, with no checks, so unset objects are null and
 * unset ints are 0.
 */
package com.zalnera.atv.common.bean.update;

import java.io.Serializable;
import java.util.List;

public class NewUpdateSummaryInfo implements Serializable {

    private String api;
    /**
     * code is a String, not an int, so comparisons against it must use string equality.
     */
    private String code;
    private DataBean data;
    private String msg;
    private String v;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Null until set, so callers must check it before reading any package field.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * Static nested, so it needs no enclosing NewUpdateSummaryInfo to be created or deserialized.
     */
    public static class DataBean implements Serializable{

        /**
         * These three values are stored as Strings, with no parsing or validation here.
         */
        private String appendtime;
        private String appstarttime;
        private String currentTime;
        /**
         * These counts and flags are plain ints, so a missing value reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int daytimes;
        private int downnum;
        /**
         * A single nested object, which is null when the response has none.
         */
        private HotfixDataBean hotfixData;
        private String packid;
        private String packnversion;
        private int packtype;
        private String packversion;
        private int quantitynum;
        private String remark;
        /**
         * resourceaddrall, sign and upgradeversion also appear in PluginfoDataBean, and sign and
         * upgradeversion also appear in HotfixDataBean. Each level holds its own copy, and nothing
         * here keeps them in step.
         */
        private String resourceaddrall;
        private String sign;
        private int status;
        private int switchtype;
        private int times;
        private String upgradeversion;
        /**
         * Null and an empty list are distinct states; a missing key leaves this null.
         */
        private List<PluginfoDataBean> pluginfo;

        public String getAppendtime() {
            return appendtime;
        }

        public void setAppendtime(String appendtime) {
            this.appendtime = appendtime;
        }

        public String getAppstarttime() {
            return appstarttime;
        }

        public void setAppstarttime(String appstarttime) {
            this.appstarttime = appstarttime;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public int getDaytimes() {
            return daytimes;
        }

        public void setDaytimes(int daytimes) {
            this.daytimes = daytimes;
        }

        public int getDownnum() {
            return downnum;
        }

        public void setDownnum(int downnum) {
            this.downnum = downnum;
        }

        public HotfixDataBean getHotfixData() {
            return hotfixData;
        }

        /**
         * Stores the given reference as it is, so later changes to that object show through
         * getHotfixData.
         */
        public void setHotfixData(HotfixDataBean hotfixData) {
            this.hotfixData = hotfixData;
        }

        public String getPackid() {
            return packid;
        }

        public void setPackid(String packid) {
            this.packid = packid;
        }

        public String getPacknversion() {
            return packnversion;
        }

        public void setPacknversion(String packnversion) {
            this.packnversion = packnversion;
        }

        public int getPacktype() {
            return packtype;
        }

        public void setPacktype(int packtype) {
            this.packtype = packtype;
        }

        public String getPackversion() {
            return packversion;
        }

        public void setPackversion(String packversion) {
            this.packversion = packversion;
        }

        public int getQuantitynum() {
            return quantitynum;
        }

        public void setQuantitynum(int quantitynum) {
            this.quantitynum = quantitynum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getResourceaddrall() {
            return resourceaddrall;
        }

        public void setResourceaddrall(String resourceaddrall) {
            this.resourceaddrall = resourceaddrall;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSwitchtype() {
            return switchtype;
        }

        public void setSwitchtype(int switchtype) {
            this.switchtype = switchtype;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public String getUpgradeversion() {
            return upgradeversion;
        }

        public void setUpgradeversion(String upgradeversion) {
            this.upgradeversion = upgradeversion;
        }

        public List<PluginfoDataBean> getPluginfo() {
            return pluginfo;
        }

        /**
         * Stores the given list reference, so later changes to that list show through getPluginfo.
         */
        public void setPluginfo(List<PluginfoDataBean> pluginfo) {
            this.pluginfo = pluginfo;
        }

        /**
         * Static nested Serializable holder with six fields: status is an int defaulting to 0, and
         * the rest are Strings defaulting to null.
         */
        public static class HotfixDataBean implements Serializable{

            private String appid;
            private String fileaddr;
            private String fileversion;
            private String sign;
            private int status;
            private String upgradeversion;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getFileaddr() {
                return fileaddr;
            }

            public void setFileaddr(String fileaddr) {
                this.fileaddr = fileaddr;
            }

            public String getFileversion() {
                return fileversion;
            }

            public void setFileversion(String fileversion) {
                this.fileversion = fileversion;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUpgradeversion() {
                return upgradeversion;
            }

            public void setUpgradeversion(String upgradeversion) {
                this.upgradeversion = upgradeversion;
            }
        }

        /**
         * Static nested Serializable holder for one list entry, with all six fields as Strings.
         * Its appid field is shared with HotfixDataBean but not with DataBean; the other five
         * names match DataBean's.
         */
        public static class PluginfoDataBean implements Serializable{

            private String appid;
            private String packnversion;
            private String packversion;
            private String resourceaddrall;
            private String sign;
            private String upgradeversion;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPacknversion() {
                return packnversion;
            }

            public void setPacknversion(String packnversion) {
                this.packnversion = packnversion;
            }

            public String getPackversion() {
                return packversion;
            }

            public void setPackversion(String packversion) {
                this.packversion = packversion;
            }

            public String getResourceaddrall() {
                return resourceaddrall;
            }

            public void setResourceaddrall(String resourceaddrall) {
                this.resourceaddrall = resourceaddrall;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getUpgradeversion() {
                return upgradeversion;
            }

            public void setUpgradeversion(String upgradeversion) {
                this.upgradeversion = upgradeversion;
            }
        }
    }
}
