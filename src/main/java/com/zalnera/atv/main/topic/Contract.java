/*
 * Topic contract: the presenter requests by topic and page id, and the view receives a typed topic
 * or shows an error.
 */
package com.zalnera.atv.main.topic;

import com.zalnera.atv.common.bean.topic.Topic;

public interface Contract {

    /**
     * 所有的topic 都是通过这个接口拿类型
     */
    interface ITopicPresenter {
        void requestTopicData(String topicId, String pageId);
    }

    interface ITopicView {

        void entryFragment(int type, Topic topic);

        void showErrorView();
    }
}
