/*
 * Holds the first topic layout's data as two lists that start empty; the getters hand out the live
 * lists, so callers that fill or clear them change what later calls see.
 */
package com.zalnera.atv.main.topic.topicone;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicOnePresenter implements ContractTopicOne.ITopicOnePresenter {

    List<HomeItemBean> list = new ArrayList<>();

    List<Topic> mMoreDatas = new ArrayList<>();

    @Override
    public void requestMoreTopic(int leftId) {
    }

    @Override
    public List<HomeItemBean> getTopicList() {
        return list;
    }

    @Override
    public List<Topic> getTopicMoreList() {
        return mMoreDatas;
    }
}
