package com.zalnera.atv.main.topic;

import com.zalnera.atv.common.bean.topic.Topic;

/**
 * Screen side of the topic page, driven by the presenter's results.
 */
public interface TopicView {

    /**
     * 加载中
     */
    void setLoading(boolean loading);

    /**
     * 显示空数据
     */
    void showEmpty();

    /**
     * 显示专题
     * @param index 专题方案
     * @param topic 专题信息
     */
    void showTopic(int index, Topic topic);

}
