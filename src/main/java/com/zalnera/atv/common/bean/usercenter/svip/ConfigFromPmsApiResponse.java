/*
 * Models a nested configuration response: a String code and message beside a DataBean that holds
 * an app name and a content parameter, which in turn holds one prompt string. Every level has
 * plain getters and setters with no checks. The class does not extend BaseDataBean, so it has no
 * isSuccessful.
 */
package com.zalnera.atv.common.bean.usercenter.svip;

public class ConfigFromPmsApiResponse {

    /**
     * code is a String, so compare it as text, not as a number.
     */
    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        private String appName;
        private ContentParamBean contentParam;

        public String getAppName() {
            return appName;
        }

        public ContentParamBean getContentParam() {
            return contentParam;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setContentParam(ContentParamBean contentParam) {
            this.contentParam = contentParam;
        }

        public static class ContentParamBean {

            /**
             * Reaching cover_up_prompt takes three calls, getData, getContentParam and
             * getSuper_tv_config, and each can return null before the prompt is read.
             */
            private SuperTvConfigBean super_tv_config;

            public SuperTvConfigBean getSuper_tv_config() {
                return super_tv_config;
            }

            public void setSuper_tv_config(SuperTvConfigBean super_tv_config) {
                this.super_tv_config = super_tv_config;
            }

            public static class SuperTvConfigBean {

                private String cover_up_prompt;

                public String getCover_up_prompt() {
                    return cover_up_prompt;
                }

                public void setCover_up_prompt(String cover_up_prompt) {
                    this.cover_up_prompt = cover_up_prompt;
                }
            }
        }
    }
}
