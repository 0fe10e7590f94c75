/*
 * Read access to a list of topics and a list of home items.
 */
package com.zalnera.atv.main.topic.topicone;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;

import java.util.List;

public interface TopicOneDataSource {
    List<Topic> getTopics();
    List<HomeItemBean> getHomeItems();
}
