/*
 * Implements TopicTwoModel by holding two lists, both created empty. Each getter returns the same
 * instance on every call, so all callers share these lists and change them in place.
 */
package com.zalnera.atv.main.topic.topictwo;

import android.content.Context;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicTwoModelImpl implements TopicTwoModel {

    List<HomeItemBean> homeItems =new ArrayList<>();
    List<Topic> topics = new ArrayList<>();

    TopicTwoModelImpl(Context context, TopicTwoView view) {

    }


    @Override
    public List<Topic> getTopics() {
        return topics;
    }

    @Override
    public List<HomeItemBean> getHomeItems() {
        return  homeItems;
    }

}
