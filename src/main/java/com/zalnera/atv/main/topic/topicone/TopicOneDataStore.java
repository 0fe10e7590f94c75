/*
 * Keeps topics and home items in lists that start empty; the getters return the stored lists
 * themselves, so callers fill and change them in place.
 */
package com.zalnera.atv.main.topic.topicone;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicOneDataStore implements TopicOneDataSource{
    List<HomeItemBean> homeItems = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();

    @Override
    public List<Topic> getTopics() {
        return topics;
    }

    @Override
    public List<HomeItemBean> getHomeItems() {
        return homeItems;
    }
}
