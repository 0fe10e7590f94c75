/*
 * Keeps the third layout's template list, starting empty; getTopicList returns that same list
 * object, so all callers share and may fill it.
 */
package com.zalnera.atv.main.topic.topicthree;

import com.zalnera.atv.common.bean.home.HomeTemplateBean;

import java.util.ArrayList;
import java.util.List;

public class TopicThreePresenter implements ContractTopicThree.ITopicThreePresenter {

    List<HomeTemplateBean> mData = new ArrayList<>();

    @Override
    public List<HomeTemplateBean> getTopicList() {
        return mData;
    }
}
