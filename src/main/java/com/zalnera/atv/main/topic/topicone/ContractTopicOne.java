/*
 * Presenter contract for the first topic layout: an item list, a list of further topics, and a
 * request for more topics by left id.
 */
package com.zalnera.atv.main.topic.topicone;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;

import java.util.List;

public interface ContractTopicOne {
    interface ITopicOnePresenter {
        void requestMoreTopic(int leftId);

        List<HomeItemBean> getTopicList();

        List<Topic> getTopicMoreList();
    }

    interface ITopicOneView {

    }
}
