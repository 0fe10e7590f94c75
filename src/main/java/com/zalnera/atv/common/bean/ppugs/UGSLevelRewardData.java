/*
 * Holds a level-reward response: code, message and flag on the outer object, and a ResultBean with
 * section titles, subtitles, two jump URLs, a switch, an id and two reward lists. Callers reach
 * items by going getResult, then getFixedList or getFloatList, then the item getters. Each step
 * can yield null when that part was never set. Every class here is a mutable holder with getters
 * and setters only, so nothing is parsed, checked or derived.
 */
package com.zalnera.atv.common.bean.ppugs;

import java.util.List;

public class UGSLevelRewardData {

    /**
     * code : 1
     * msg : 成功
     * result : {"fixedRewardTitle":"xx等级固定奖励","fixedRewardSub":"xxx资格可领取","floatRewardTitle":"xx等级每周抽奖奖励","floatRewardSub":"xxx资格可领取","fixedList":[{"id":"等级固定奖励id","rewardName":"电影票","imageUrl":"电影票图片地址","sort":"2","tag":"标签（比如：VIP专享）","vipStatus":"0","normalStatus":"1","checkNormalStatus":"0(有效奖励为1，其它为0)","checkVipStatus":"1(有效奖励为1，其它为0)","checkSvipStatus":"0(有效奖励为1，其它为0)","floatSwitch":"1","fixedSwitch":"0","memo":"备注","lockImageUrl":"锁图地址"}],"floatList":[{"id":"等级抽奖奖励Id","rewardName":"袜子","imageUrl":"袜子地址","sort":"1","vipStatus":"0","checkNormalStatus":"0(有效奖励为1，其它为0)","checkVipStatus":"1(有效奖励为1，其它为0)","checkSvipStatus":"0(有效奖励为1，其它为0)","floatSwitch":"0"}],"floatSwitch":"0","goUrlFixed":"xxxx","goUrlFloat":"xxxx","id":"1"}
     */

    private String code;
    /**
     * Stored as text, like code; both stay null when absent.
     */
    private String msg;
    private ResultBean result;
    /**
     * Not part of the sample payload above; it stays null until setFlag is called, and getFlag
     * returns it unconverted.
     */
    private String flag;

    /**
     * code is a String, so a success check must compare text, for example "1".equals(getCode()),
     * not a number.
     */
    public String getCode() {
        return code;
    }

    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when no result was set, so callers must check it before reaching either reward list.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Carries the display text and jump URLs for two reward sections together with their item
     * lists; it computes nothing from them and keeps no link between a section's text and its
     * list.
     */
    public static class ResultBean {
        /**
         * fixedRewardTitle : xx等级固定奖励
         * fixedRewardSub : xxx资格可领取
         * floatRewardTitle : xx等级每周抽奖奖励
         * floatRewardSub : xxx资格可领取
         * fixedList : [{"id":"等级固定奖励id","rewardName":"电影票","imageUrl":"电影票图片地址","sort":"2","tag":"标签（比如：VIP专享）","vipStatus":"0","normalStatus":"1","checkNormalStatus":"0(有效奖励为1，其它为0)","checkVipStatus":"1(有效奖励为1，其它为0)","checkSvipStatus":"0(有效奖励为1，其它为0)","floatSwitch":"1","fixedSwitch":"0","memo":"备注","lockImageUrl":"锁图地址"}]
         * floatList : [{"id":"等级抽奖奖励Id","rewardName":"袜子","imageUrl":"袜子地址","sort":"1","vipStatus":"0","checkNormalStatus":"0(有效奖励为1，其它为0)","checkVipStatus":"1(有效奖励为1，其它为0)","checkSvipStatus":"0(有效奖励为1，其它为0)","floatSwitch":"0"}]
         * floatSwitch : 0
         * goUrlFixed : xxxx
         * goUrlFloat : xxxx
         * id : 1
         */

        private String fixedRewardTitle;
        private String fixedRewardSub;
        private String floatRewardTitle;
        private String floatRewardSub;
        /**
         * 0 is both the int default and the value shown in the sample, so a switch that was never
         * set cannot be told apart from an explicit 0.
         */
        private int floatSwitch;
        private String goUrlFixed;
        private String goUrlFloat;
        /**
         * An int, while the sample shows the id as the text "1"; it reads 0 when absent.
         */
        private int id;
        /**
         * Null until set; each element is a FixedListBean, and the getter returns this list object
         * itself, not a copy.
         */
        private List<FixedListBean> fixedList;
        /**
         * Uses FixedListBean as its element type, the same as fixedList, so float entries expose
         * the full FixedListBean field set. Fields missing from the sample float entries, such as
         * tag, memo and lockImageUrl, stay null, and the int ones, such as normalStatus and
         * fixedSwitch, stay 0.
         */
        private List<FixedListBean> floatList;

        public String getFixedRewardTitle() {
            return fixedRewardTitle;
        }

        public void setFixedRewardTitle(String fixedRewardTitle) {
            this.fixedRewardTitle = fixedRewardTitle;
        }

        public String getFixedRewardSub() {
            return fixedRewardSub;
        }

        public void setFixedRewardSub(String fixedRewardSub) {
            this.fixedRewardSub = fixedRewardSub;
        }

        public String getFloatRewardTitle() {
            return floatRewardTitle;
        }

        public void setFloatRewardTitle(String floatRewardTitle) {
            this.floatRewardTitle = floatRewardTitle;
        }

        public String getFloatRewardSub() {
            return floatRewardSub;
        }

        public void setFloatRewardSub(String floatRewardSub) {
            this.floatRewardSub = floatRewardSub;
        }

        public int getFloatSwitch() {
            return floatSwitch;
        }

        public void setFloatSwitch(int floatSwitch) {
            this.floatSwitch = floatSwitch;
        }

        public String getGoUrlFixed() {
            return goUrlFixed;
        }

        public void setGoUrlFixed(String goUrlFixed) {
            this.goUrlFixed = goUrlFixed;
        }

        public String getGoUrlFloat() {
            return goUrlFloat;
        }

        public void setGoUrlFloat(String goUrlFloat) {
            this.goUrlFloat = goUrlFloat;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Changes made through the returned list, such as adding or removing items, show up for
         * every holder of this ResultBean.
         */
        public List<FixedListBean> getFixedList() {
            return fixedList;
        }

        public void setFixedList(List<FixedListBean> fixedList) {
            this.fixedList = fixedList;
        }

        public List<FixedListBean> getFloatList() {
            return floatList;
        }

        /**
         * Keeps the caller's list reference without copying, so later edits by the caller are
         * visible here.
         */
        public void setFloatList(List<FixedListBean> floatList) {
            this.floatList = floatList;
        }

        /**
         * Mirrors the fields of the sample float entry and adds levelId. Neither list in
         * ResultBean is typed with this class; its values come only through its own setters.
         */
        public static class FloatListBean {
            /**
             * id : 等级抽奖奖励Id
             * rewardName : 袜子
             * imageUrl : 袜子地址
             * sort : 1
             * vipStatus : 0
             * checkNormalStatus : 0(有效奖励为1，其它为0)
             * checkVipStatus : 1(有效奖励为1，其它为0)
             * checkSvipStatus : 0(有效奖励为1，其它为0)
             * floatSwitch : 0
             */

            private int id;
            private String rewardName;
            private String imageUrl;
            /**
             * A plain int; nothing in this class orders items by it, so any sorting has to be done
             * on the list by the caller.
             */
            private int sort;
            private int vipStatus;
            /**
             * These three check flags are independent ints with no method combining them; each
             * reads 0 when absent.
             */
            private int checkNormalStatus;
            private int checkVipStatus;
            private int checkSvipStatus;
            private int floatSwitch;
            /**
             * Not in the sample payload; it reads 0 unless setLevelId was called.
             */
            private int levelId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRewardName() {
                return rewardName;
            }

            public void setRewardName(String rewardName) {
                this.rewardName = rewardName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getVipStatus() {
                return vipStatus;
            }

            public void setVipStatus(int vipStatus) {
                this.vipStatus = vipStatus;
            }

            public int getCheckNormalStatus() {
                return checkNormalStatus;
            }

            public void setCheckNormalStatus(int checkNormalStatus) {
                this.checkNormalStatus = checkNormalStatus;
            }

            public int getCheckVipStatus() {
                return checkVipStatus;
            }

            public void setCheckVipStatus(int checkVipStatus) {
                this.checkVipStatus = checkVipStatus;
            }

            public int getCheckSvipStatus() {
                return checkSvipStatus;
            }

            public void setCheckSvipStatus(int checkSvipStatus) {
                this.checkSvipStatus = checkSvipStatus;
            }

            public int getFloatSwitch() {
                return floatSwitch;
            }

            public void setFloatSwitch(int floatSwitch) {
                this.floatSwitch = floatSwitch;
            }

            public int getLevelId() {
                return levelId;
            }

            public void setLevelId(int levelId) {
                this.levelId = levelId;
            }
        }

        /**
         * Has every field of FloatListBean plus tag, normalStatus, fixedSwitch, memo and
         * lockImageUrl. It is the element type of both ResultBean lists, so entries from either
         * list are read through these accessors.
         */
        public static class FixedListBean {
            /**
             * id : 等级固定奖励id
             * rewardName : 电影票
             * imageUrl : 电影票图片地址
             * sort : 2
             * tag : 标签（比如：VIP专享）
             * vipStatus : 0
             * normalStatus : 1
             * checkNormalStatus : 0(有效奖励为1，其它为0)
             * checkVipStatus : 1(有效奖励为1，其它为0)
             * checkSvipStatus : 0(有效奖励为1，其它为0)
             * floatSwitch : 1
             * fixedSwitch : 0
             * memo : 备注
             * lockImageUrl : 锁图地址
             */

            private int id;
            private String rewardName;
            private String imageUrl;
            private int sort;
            private String tag;
            private int vipStatus;
            /**
             * Kept separate from checkNormalStatus; both are ints that default to 0, and nothing
             * here links their values.
             */
            private int normalStatus;
            private int checkNormalStatus;
            private int checkVipStatus;
            private int checkSvipStatus;
            /**
             * This per-item floatSwitch sits beside ResultBean's own floatSwitch; nothing in these
             * classes reconciles the two, so a caller must decide which one to read.
             */
            private int floatSwitch;
            private int fixedSwitch;
            private int levelId;
            /**
             * memo and lockImageUrl are Strings that stay null when the source leaves them out, so
             * UI code must handle null.
             */
            private String memo;
            private String lockImageUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRewardName() {
                return rewardName;
            }

            public void setRewardName(String rewardName) {
                this.rewardName = rewardName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getVipStatus() {
                return vipStatus;
            }

            public void setVipStatus(int vipStatus) {
                this.vipStatus = vipStatus;
            }

            public int getNormalStatus() {
                return normalStatus;
            }

            public void setNormalStatus(int normalStatus) {
                this.normalStatus = normalStatus;
            }

            public int getCheckNormalStatus() {
                return checkNormalStatus;
            }

            public void setCheckNormalStatus(int checkNormalStatus) {
                this.checkNormalStatus = checkNormalStatus;
            }

            public int getCheckVipStatus() {
                return checkVipStatus;
            }

            public void setCheckVipStatus(int checkVipStatus) {
                this.checkVipStatus = checkVipStatus;
            }

            public int getCheckSvipStatus() {
                return checkSvipStatus;
            }

            public void setCheckSvipStatus(int checkSvipStatus) {
                this.checkSvipStatus = checkSvipStatus;
            }

            public int getFloatSwitch() {
                return floatSwitch;
            }

            public void setFloatSwitch(int floatSwitch) {
                this.floatSwitch = floatSwitch;
            }

            public int getFixedSwitch() {
                return fixedSwitch;
            }

            public void setFixedSwitch(int fixedSwitch) {
                this.fixedSwitch = fixedSwitch;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getLockImageUrl() {
                return lockImageUrl;
            }

            public void setLockImageUrl(String lockImageUrl) {
                this.lockImageUrl = lockImageUrl;
            }

            /**
             * levelId is absent from the sample payload, so this returns 0 unless the value was
             * set.
             */
            public int getLevelId() {
                return this.levelId;
            }

            public void setLevelId(int levelId) {
                this.levelId = levelId;
            }
        }
    }
}
