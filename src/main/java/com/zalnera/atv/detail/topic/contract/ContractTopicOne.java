/*
 * Pairs an empty view interface with a presenter interface that supplies two TopicBean lists, a
 * main one and a larger extended one.
 */
package com.zalnera.atv.detail.topic.contract;

import com.zalnera.atv.detail.topic.adapter.TopicBean;

import java.util.List;

public interface ContractTopicOne {
    interface ITopicOneView{}
    interface ITopicOnePresenter{
        List<TopicBean> getTopicList();
        List<TopicBean> getTopicMoreList();
    }
}
