/*
 * Presenter contract for the second topic layout: an item list plus a list of further topics.
 */
package com.zalnera.atv.main.topic.topictwo;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;

import java.util.List;

public interface ContractTopicTwo {
    interface ITopicTwoPresenter {
        List<HomeItemBean> getTopicList();

        List<Topic> getTopicMoreList();
    }

    interface ITopicTwoView {

    }
}
