/*
 * Gives access to a list of topics and a list of home items.
 */
package com.zalnera.atv.main.topic.topictwo;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;

import java.util.List;

public interface TopicTwoModel {
    List<Topic> getTopics();
    List<HomeItemBean> getHomeItems();
}
