/*
 * Holds a task-strategy response: code and message, plus a ResultBean with a strategy name, URL,
 * button text, switch and a list of tasks. Each task carries names, completion counts, three
 * button labels, an order value and a nested PlatformInfoBean with a jump URL and an image URL.
 * Callers walk getResult, then getStrategyList, then each task and its getPlatformInfo. Any level
 * can be null when absent. Every class here only stores values through getters and setters.
 */
package com.zalnera.atv.common.bean.ppugs;

import java.util.List;

public class UGSTaskBean {

    /**
     * code : 1
     * msg : 成功
     * result : {"strategyName":"xx攻略","strategyList":[{"taskName":"任务名称1","salePromotion":"促销信息",
     *      "name":"APP任务名称","taskId":1,"state":2,"maxCompletionTimes":"3","completedTimes":"0",
     *      "taskMemo":"任务备注1","buttonLabel1":"邀请好友","buttonLabel2":"查看排行榜","buttonLabel3":"立即观看"
     *      ,"order":1,"platformInfo":{"goUrl":"跳转地址","taskImageUrl":"图片url"}},{"taskName":"任务名称2","salePromotion":"促销信息",
     */

    private String code;
    private String msg;
    /**
     * Null when the response had no result, so getResult must be checked before reading the task
     * list.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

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
     * strategyUrl, strategyButton and strategySwitch are absent from the sample payload; they read
     * null, null and 0 when missing.
     */
    public static class ResultBean {
        /**
         * strategyName : xx攻略
         * strategyList : [{"taskName":"任务名称1","salePromotion":"促销信息","name":"APP任务名称","taskId":1,"state":2,"maxCompletionTimes":"3","completedTimes":"0","taskMemo":"任务备注1","buttonLabel1":"邀请好友","buttonLabel2":"查看排行榜","buttonLabel3":"立即观看","order":1,"platformInfo":{"goUrl":"跳转地址","taskImageUrl":"图片url"}},{"taskName":"任务名称2","salePromotion":"促销信息",
         */

        private String strategyName;
        private String strategyUrl;
        private String strategyButton;
        /**
         * An int that reads 0 both when absent and when explicitly 0.
         */
        private int strategySwitch;
        /**
         * Null until set, and returned by reference, so edits to the list through the getter
         * change this bean.
         */
        private List<StrategyListBean> strategyList;

        public String getStrategyName() {
            return strategyName;
        }

        public void setStrategyName(String strategyName) {
            this.strategyName = strategyName;
        }

        public String getStrategyUrl() {
            return strategyUrl;
        }

        public void setStrategyUrl(String strategyUrl) {
            this.strategyUrl = strategyUrl;
        }

        public String getStrategyButton() {
            return strategyButton;
        }

        public void setStrategyButton(String strategyButton) {
            this.strategyButton = strategyButton;
        }

        public int getStrategySwitch() {
            return strategySwitch;
        }

        public void setStrategySwitch(int strategySwitch) {
            this.strategySwitch = strategySwitch;
        }

        public List<StrategyListBean> getStrategyList() {
            return strategyList;
        }

        public void setStrategyList(List<StrategyListBean> strategyList) {
            this.strategyList = strategyList;
        }

        /**
         * Holds one task entry. maxCompletionTimes and completedTimes are separate ints with no
         * derived value, so a caller wanting remaining completions computes it, for example 3 - 0
         * = 3 from the sample; nothing stops completedTimes from exceeding the maximum.
         */
        public static class StrategyListBean {
            /**
             * taskName : 任务名称1
             * salePromotion : 促销信息
             * name : APP任务名称
             * taskId : 1
             * state : 2
             * maxCompletionTimes : 3
             * completedTimes : 0
             * taskMemo : 任务备注1
             * buttonLabel1 : 邀请好友
             * buttonLabel2 : 查看排行榜
             * buttonLabel3 : 立即观看
             * order : 1
             * platformInfo : {"goUrl":"跳转地址","taskImageUrl":"图片url"}
             */

            private String taskName;
            private String salePromotion;
            private String name;
            private int taskId;
            /**
             * An int taken as given; no values are defined or checked in this class.
             */
            private int state;
            private int maxCompletionTimes;
            private int completedTimes;
            private String taskMemo;
            /**
             * The labels are three separate fields, not an array, so supporting another button
             * means adding a field and its accessors.
             */
            private String buttonLabel1;
            private String buttonLabel2;
            private String buttonLabel3;
            /**
             * Nothing here sorts tasks by order; the list keeps whatever order it was given.
             */
            private int order;
            /**
             * Null when absent, so getPlatformInfo().getGoUrl() needs a null check first.
             */
            private PlatformInfoBean platformInfo;

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getSalePromotion() {
                return salePromotion;
            }

            public void setSalePromotion(String salePromotion) {
                this.salePromotion = salePromotion;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getMaxCompletionTimes() {
                return maxCompletionTimes;
            }

            public void setMaxCompletionTimes(int maxCompletionTimes) {
                this.maxCompletionTimes = maxCompletionTimes;
            }

            public int getCompletedTimes() {
                return completedTimes;
            }

            public void setCompletedTimes(int completedTimes) {
                this.completedTimes = completedTimes;
            }

            public String getTaskMemo() {
                return taskMemo;
            }

            public void setTaskMemo(String taskMemo) {
                this.taskMemo = taskMemo;
            }

            public String getButtonLabel1() {
                return buttonLabel1;
            }

            public void setButtonLabel1(String buttonLabel1) {
                this.buttonLabel1 = buttonLabel1;
            }

            public String getButtonLabel2() {
                return buttonLabel2;
            }

            public void setButtonLabel2(String buttonLabel2) {
                this.buttonLabel2 = buttonLabel2;
            }

            public String getButtonLabel3() {
                return buttonLabel3;
            }

            public void setButtonLabel3(String buttonLabel3) {
                this.buttonLabel3 = buttonLabel3;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public PlatformInfoBean getPlatformInfo() {
                return platformInfo;
            }

            public void setPlatformInfo(PlatformInfoBean platformInfo) {
                this.platformInfo = platformInfo;
            }

            /**
             * Two Strings, a jump URL and an image URL; both are null when absent, and neither is
             * checked for format.
             */
            public static class PlatformInfoBean {
                /**
                 * goUrl : 跳转地址
                 * taskImageUrl : 图片url
                 */

                private String goUrl;
                private String taskImageUrl;

                public String getGoUrl() {
                    return goUrl;
                }

                public void setGoUrl(String goUrl) {
                    this.goUrl = goUrl;
                }

                public String getTaskImageUrl() {
                    return taskImageUrl;
                }

                public void setTaskImageUrl(String taskImageUrl) {
                    this.taskImageUrl = taskImageUrl;
                }
            }
        }
    }
}
