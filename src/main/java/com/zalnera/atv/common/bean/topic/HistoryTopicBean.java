/*
 * Wraps a list of Topic objects; the getter returns the stored list itself, which is null until
 * set.
 */
package com.zalnera.atv.common.bean.topic;

import java.util.List;

public class HistoryTopicBean {
    List<Topic> history;

    public List<Topic> getHistory() {
        return history;
    }

    public void setHistory(List<Topic> history) {
        this.history = history;
    }

}
