/*
 * Wraps a single Topic that is null until set, with a plain getter and setter.
 */
package com.zalnera.atv.common.bean.topic;

public class TopicBean {
    Topic topic;

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

}
