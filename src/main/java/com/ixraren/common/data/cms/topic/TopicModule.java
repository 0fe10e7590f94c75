package com.ixraren.common.data.cms.topic;

import com.ixraren.common.data.feedback.BusinessError;

import java.io.Serializable;

/**
 * Answer of the topic page request (TopicModuleVolleyFactory), filled by Gson: status code and
 * message, and the topic.
 */
public class TopicModule implements Serializable, BusinessError {

    private int code;
    private String message;
    private TopicModuleObject data;

    public TopicModuleObject getData() {
        return data;
    }

    /** the CMS answers code 1000 on success */
    @Override
    public boolean isErrorCode() {
        return code != 1000;
    }

    @Override
    public int getErrorCodeNum() {
        return code;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }
}
