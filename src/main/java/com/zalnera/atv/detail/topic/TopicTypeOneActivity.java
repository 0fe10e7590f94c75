/*
 * Builds a vertical pager of two inflated pages for a topic screen. Page 0 is a vertical topic
 * list laid out by CenterLinearLayoutManager, and page 1 is a six-column "more" grid. Both lists
 * are filled from a TopicOnePresenter, so the presenter must exist before either adapter is built.
 * All setup happens once, in onCreate.
 */
package com.zalnera.atv.detail.topic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.widget.CenterLinearLayoutManager;
import com.zalnera.atv.common.widget.base.BaseGridLayoutManager;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.detail.R2;
import com.zalnera.atv.detail.topic.adapter.TopicMoreAdapter;
import com.zalnera.atv.detail.topic.adapter.TopicOneAdapter;
import com.zalnera.atv.main.topic.topicone.TopicOnePagerAdapter;
import com.zalnera.atv.detail.topic.contract.ContractTopicOne;
import com.zalnera.atv.detail.topic.presenter.TopicOnePresenter;
import com.zalnera.atv.main.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class TopicTypeOneActivity extends CommonBaseActivity {

    /**
     * Also assigned directly by findViewById in onCreate, using the same id.
     */
    @BindView(R2.id.vertical_viewpager)
    VerticalViewPager mViewPager;
    TopicOnePagerAdapter mAdapter;
    ContractTopicOne.ITopicOnePresenter mPresenter;
    private RecyclerView topicRecyclerView;
    private BaseRecyclerView mRecycleViewMore;
    private TopicOneAdapter topicOneAdapter;
    private CenterLinearLayoutManager centerLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_viewpager);
         // Created first because both adapters below read their lists from it.
         mPresenter = new TopicOnePresenter();
        mViewPager = (VerticalViewPager) findViewById(R.id.vertical_viewpager);
        LayoutInflater inflater =LayoutInflater.from(this);
        // Inflated without a parent; the pager adapter places these views, so each view may belong
        // to only one page.
        View view = inflater.inflate(R.layout.activity_topic_type_one,null);
        View viewMore = inflater.inflate(R.layout.layout_more_topic,null);
        List<View> listView =  new ArrayList<>();
        listView.add(view);
        listView.add(viewMore);
        // List order sets page order: the topic list comes first, then the "more" grid.
        mAdapter = new TopicOnePagerAdapter(listView);
        mViewPager.setAdapter(mAdapter);
        // Searched inside the inflated page, not the activity, because the page is not yet
        // attached to the window.
        topicRecyclerView = view.findViewById(R.id.topic_one_recyclerview);
        centerLinearLayoutManager = new CenterLinearLayoutManager(this);
        centerLinearLayoutManager.setOrientation(BaseGridLayoutManager.VERTICAL);
        centerLinearLayoutManager.setMag(48);
        topicRecyclerView.setLayoutManager(centerLinearLayoutManager);
        topicOneAdapter = new TopicOneAdapter(this, mPresenter.getTopicList());
        topicRecyclerView.setAdapter(topicOneAdapter);

        mRecycleViewMore = viewMore.findViewById(R.id.more_topic_recycler);
        TopicMoreAdapter topicMoreAdapter = new TopicMoreAdapter(this, mPresenter.getTopicMoreList());
        // Six spans per row, scrolling vertically.
        BaseGridLayoutManager gridLayoutManager = new BaseGridLayoutManager(this, 6, BaseGridLayoutManager.VERTICAL, false);
        mRecycleViewMore.setLayoutManager(gridLayoutManager);
        mRecycleViewMore.setAdapter(topicMoreAdapter);
    }
}
