/*
 * Produces placeholder topic lists in which every entry has the same image URL and no title.
 */
package com.zalnera.atv.detail.topic.presenter;

import com.zalnera.atv.detail.topic.adapter.TopicBean;
import com.zalnera.atv.detail.topic.contract.ContractTopicOne;

import java.util.ArrayList;
import java.util.List;

public class TopicOnePresenter implements ContractTopicOne.ITopicOnePresenter {
    /**
     * Both lists are fields that each call appends to and returns directly. Calling getTopicList
     * twice therefore yields 20 entries, and every caller shares the same list object.
     */
    List<TopicBean> list = new ArrayList<TopicBean>();
    List<TopicBean> mMoreDatas = new ArrayList<TopicBean>();
    @Override
    public List<TopicBean> getTopicList() {
        String url = "http://img24.example/2011/08/20/17323536671.jpg";
        for(int i=0;i<10;i++){
            TopicBean topicBean = new TopicBean();
            topicBean.image = url;
            list.add(topicBean);
        }
        return list;
    }

    @Override
    public List<TopicBean> getTopicMoreList() {
        String url = "http://img24.example/2011/08/20/17323536671.jpg";
        // Adds 40 entries per call, against 10 in getTopicList.
        for(int i=0;i<40;i++){
            TopicBean topicBean = new TopicBean();
            topicBean.image = url;
            mMoreDatas.add(topicBean);
        }
        return mMoreDatas;

    }
}
