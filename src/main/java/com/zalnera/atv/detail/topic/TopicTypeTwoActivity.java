package com.zalnera.atv.detail.topic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.atv.common.widget.CenterLinearLayoutManager;
import com.zalnera.atv.common.widget.base.BaseGridLayoutManager;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.detail.topic.adapter.TopicBean;
import com.zalnera.atv.detail.topic.adapter.TopicMoreAdapter;
import com.zalnera.atv.detail.topic.adapter.TopicTwoAdapter;
import com.zalnera.atv.main.topic.topicone.TopicOnePagerAdapter;
import com.zalnera.atv.main.widget.VerticalViewPager;
import com.zalnera.atv.player.activity.PlayerBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TopicTypeTwoActivity extends PlayerBaseActivity {

    /**
     * No binding annotation here; the only assignment is the findViewById call in onCreate.
     */
    VerticalViewPager mViewPager;
    TopicOnePagerAdapter mAdapter;
    private BaseRecyclerView moreRecyclerView;
    private RecyclerView topicRecyclerView;
    private CenterLinearLayoutManager centerLinearLayoutManager;
    private TopicTwoAdapter topicTwoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_viewpager);
        mViewPager = (VerticalViewPager) findViewById(R.id.vertical_viewpager);
        // Horizontal, unlike the vertical list in TopicTypeOneActivity.
        centerLinearLayoutManager = new CenterLinearLayoutManager(this);
        centerLinearLayoutManager.setOrientation(BaseGridLayoutManager.HORIZONTAL);
        centerLinearLayoutManager.setMag(48);
        LayoutInflater inflater = LayoutInflater.from(this);
        View topicView = inflater.inflate(R.layout.activity_topic_type_two, null);
        View moreView = inflater.inflate(R.layout.layout_more_topic, null);
        List<View> listView = new ArrayList<>();
        listView.add(topicView);
        listView.add(moreView);
        mAdapter = new TopicOnePagerAdapter(listView);
        mViewPager.setAdapter(mAdapter);

        // Starts empty and is filled by the loop below, before any adapter receives it.
        List<TopicBean> list = new ArrayList<>();
        topicRecyclerView = topicView.findViewById(R.id.topic_two_recyclerview);
        topicRecyclerView.setLayoutManager(centerLinearLayoutManager);

        // Looked up in the inflated page view, since it is not yet attached to the activity.
        moreRecyclerView = moreView.findViewById(R.id.more_topic_recycler);
        // Six columns, scrolling vertically.
        BaseGridLayoutManager gridLayoutManager = new BaseGridLayoutManager(this, 6, BaseGridLayoutManager.VERTICAL, false);
        moreRecyclerView.setLayoutManager(gridLayoutManager);

        String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1544164555312&di=ec368b0edf09c7a2412ad9ad63048a8e&imgtype=0&src=http%3A%2F%2Fimg4q.duitang.com%2Fuploads%2Fitem%2F201302%2F22%2F20130222220035_XJ584.jpeg";
        // Adds 60 beans, each with only its image field set to the same URL.
        for (int i = 0; i < 60; i++) {
            TopicBean bean = new TopicBean();
            bean.image = url;
            list.add(bean);
        }
        // Handed the same list instance as the grid adapter below, so a change to the list affects
        // both.
        topicTwoAdapter = new TopicTwoAdapter(this, list);
        topicRecyclerView.setAdapter(topicTwoAdapter);

        // Shares the topic list instead of getting separate "more" data, so both pages show the
        // same 60 items.
        TopicMoreAdapter topicMoreAdapter = new TopicMoreAdapter(this, list);
        moreRecyclerView.setAdapter(topicMoreAdapter);
    }
}
