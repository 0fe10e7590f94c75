/*
 * Second topic layout presenter holding a context, a view and two initially empty lists; the
 * getters return those same lists, so all callers share them.
 */
package com.zalnera.atv.main.topic.topictwo;

import android.content.Context;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicTwoPresenter implements ContractTopicTwo.ITopicTwoPresenter {


    Context mContext;
    ContractTopicTwo.ITopicTwoView mTopicView;

    /**
     * The constructor is package-private, so only code in this package can create the presenter.
     */
    TopicTwoPresenter(Context context, ContractTopicTwo.ITopicTwoView topicView) {
        mContext = context;
        mTopicView = topicView;
    }

    List<HomeItemBean> list = new ArrayList<>();

    List<Topic> mMoreDatas = new ArrayList<>();



    @Override
    public List<HomeItemBean> getTopicList() {
        return list;
    }

    @Override
    public List<Topic> getTopicMoreList() {
        return mMoreDatas;
    }
}
