/*
 * Shows a topic page whose content arrives as a JSON string in the fragment arguments. initViews
 * builds a vertical pager from one or two inflated pages and connects a horizontal grid to the
 * model's home-item list. When the more switch is on, it also sets up a three-column list of
 * further topics, and a click on one opens a topic screen by route. initData parses the JSON and
 * fills the title, the background image and the grid from the first template. It then moves focus
 * into the grid after a short delay and, with the switch on, fetches history topics into the
 * model's topic list.
 */
package com.zalnera.atv.main.topic.topictwo;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.topic.HistoryTopicBean;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.analytics.action.SASpecialDetailAction;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.base.BaseGridLayoutManager;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.callback.PositionCallback;
import com.zalnera.atv.main.topic.TopicMoreAdapter;
import com.zalnera.atv.main.topic.topicone.TopicOnePagerAdapter;
import com.zalnera.atv.main.widget.VerticalViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TopicTwoFragment extends CommonBaseFragment implements TopicTwoView {

    private HorizontalGridView topicGridView;
    private TopicTwoAdapter topicAdapter;

    /**
     * This is the same list object as model.getTopics(). The history callback refills it in place,
     * so the click listener reads the current entries by position.
     */
    List<Topic> moreTopics;
    TopicTwoModel model;
    @BindView(2131428125)
    VerticalViewPager mViewPager;
    TopicMoreAdapter moreAdapter;
    private BaseRecyclerView moreRecyclerView;
    /**
     * Copied once from BaseApplication.moreSwitch in initViews. It decides whether the second
     * pager page exists and whether the more list and the history fetch are set up.
     */
    private boolean moreEnabled;
    TextView moreView;
    ImageView backgroundView;
    TextView titleView;
    TopicOnePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return LayoutRes2.main_fragment_topic_two;
    }

    @Override
    protected void initViews() {
        moreEnabled = BaseApplication.moreSwitch;
        model = new TopicTwoModelImpl(context, this);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Both layouts are inflated with no parent and scaled by SizeUtil before they go into the
        // page list.
        View view = layoutInflater.inflate(LayoutRes2.main_topic_type_two, null);
        View viewMore = layoutInflater.inflate(LayoutRes2.main_topic_more,null);
        SizeUtil.getInstance(BaseApplication.sContext).scaleView(view);
        SizeUtil.getInstance(BaseApplication.sContext).scaleView(viewMore);

        List<View> viewList = new ArrayList<>();
        viewList.add(view);

        // The second page is added only when the switch is on, so otherwise the pager has a single
        // page.
        if(moreEnabled){
            viewList.add(viewMore);
        }
        pagerAdapter = new TopicOnePagerAdapter(viewList);
        mViewPager.setAdapter(pagerAdapter);

        topicGridView = view.findViewById(ViewIds.topic_two_recyclerview);
        RelativeLayout rlRoot = view.findViewById(ViewIds.rl_root);
        backgroundView = view.findViewById(ViewIds.iv_background);
        titleView = view.findViewById(ViewIds.tv_topicName);
        moreView = view.findViewById(ViewIds.tv_more);
        // The title takes the initial focus. The delayed task in initData later makes it
        // unfocusable and moves focus into the grid.
        titleView.setFocusable(true);
        titleView.requestFocus();
        // The adapter is given the model's home-item list itself. initData appends to that list
        // and then notifies the adapter.
        topicAdapter = new TopicTwoAdapter(context, model.getHomeItems());
        topicGridView.setAdapter(topicAdapter);
        topicGridView.setHorizontalSpacing(SizeUtil.getInstance(context).scaleSize(48));

        if(moreEnabled) {
            moreView.setVisibility(View.VISIBLE);
            moreRecyclerView = viewMore.findViewById(ViewIds.more_topic_recycler);
            moreTopics = model.getTopics();
            moreAdapter = new TopicMoreAdapter(context,moreTopics);

            // 3 columns, vertical orientation
            BaseGridLayoutManager layoutManager = new BaseGridLayoutManager(context, 3, 1, false);
            moreRecyclerView.setLayoutManager(layoutManager);
            moreRecyclerView.setAdapter(moreAdapter);
            moreAdapter.setOnItemClickListener(new PositionCallback() {
                @Override
                public void onItemSelected(int position) {
                    LogUtil.log("TopicTwoFragment", "onClick:position= " + position);
                    // position indexes moreTopics, which holds whatever the latest history
                    // response put there, or nothing before the first response.
                    Topic topic = moreTopics.get(position);

                    int id = topic.getId();
                    LogUtil.log("TopicTwoFragment", "onClick:id= " + id);

                    SASpecialDetailAction.trackItemClick(context, position, topic.getGuid());
                    // The topic id is passed to the routed screen as a string extra named
                    // topic_id.
                    ARouter.getInstance().build("/topic/topic_activity")
                            .withString("topic_id", String.valueOf(id))
                            .navigation(context);
                }
            });
        }else{
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // This relies on initViews having already set model, titleView, backgroundView and both
        // adapters.
        List<HomeItemBean> homeItems= model.getHomeItems();
        Bundle arguments = getArguments();
        if(arguments!=null){
            String jsonData = arguments.getString("data");
            // The JSON is the string that newInstance stored under the key data.
            Topic topic = new Gson().fromJson(jsonData, Topic.class);
            List<HomeTemplateBean> listbean = topic.getData();
            String coverImg = topic.getTopic_bgimg();
            Log.e("TAG","cover_img="+coverImg);
            String topic_type = topic.getTopic_type();
            String topic_name = topic.getTitle();
            titleView.setText(topic_name);
            // The cover image URL has its host rewritten by CdnUrlUtils before Glide loads it into
            // the background view.
            Glide.with(context)
                    .load(CdnUrlUtils.replaceCdnHosts(coverImg))
                    .into(backgroundView);
            if (listbean!=null && !listbean.isEmpty()){
                // Only the first template's items fill the grid; any later templates are not read.
                List<HomeItemBean> itemBeans=listbean.get(0).getData();
                if(itemBeans!=null){
                    homeItems.addAll(itemBeans);
                    topicAdapter.notifyDataSetChanged();
                    // After layout, focus the third item (or the last one if there are fewer)
                    new Handler().postDelayed(()->{
                        int dataSize=itemBeans.size();
                        // With 5 items the index is 2, and with 2 items it is 1. An empty list
                        // gives -1, for which getChildAt returns null, so no child gets focus but
                        // the title still becomes unfocusable. The index counts attached child
                        // views, not adapter positions.
                        int position = dataSize >= 3 ? 2 : dataSize - 1;
                        View childAt = topicGridView.getChildAt(position);
                        if (childAt!=null){
                            childAt.requestFocus();
                            topicGridView.setFocusable(true);
                        }
                        titleView.setFocusable(false);
                    },100);
                }
                // The history fetch only starts when the template list is non-empty, because this
                // code sits inside that check.
                if(moreEnabled) {
                    NetworkHelper.getInstance().fetchHistoryTopic(topic_type).subscribe(new Consumer<RootBean<HistoryTopicBean>>() {
                        @Override
                        public void accept(RootBean<HistoryTopicBean> beanRootBean) {
                            // A code of 0 means success. A nonzero code or null data is reported
                            // through ErrorReporter, and a null history leaves the current topics
                            // untouched.
                            if (beanRootBean.getCode() == 0) {
                                HistoryTopicBean historyTopicBean = beanRootBean.getData();
                                if (historyTopicBean != null) {
                                    List<Topic> history = historyTopicBean.getHistory();
                                    List<Topic> topics = model.getTopics();
                                    if (history != null) {
                                        // Clearing and refilling keeps the same list object that
                                        // moreTopics and moreAdapter hold, so the adapter sees the
                                        // new entries after the notify call.
                                        topics.clear();
                                        topics.addAll(history);
                                        moreAdapter.notifyDataSetChanged();
                                    }
                                } else
                                    ErrorReporter.reportErrorMessage(beanRootBean.getUomErrorCode(), beanRootBean.getErrorURL(), "beanRootBean.getData数据为空");

                            } else
                                ErrorReporter.reportErrorMessage(beanRootBean.getUomErrorCode(), beanRootBean.getErrorURL(), "beanRootBean.getCode()!=0");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed fetch is only printed, and both lists stay as they were.
                            throwable.printStackTrace();
                        }
                    });
                }
            }
        }
    }

    /**
     * Creates the fragment with the topic JSON stored under data, the key that initData reads
     * back.
     */
    public static TopicTwoFragment newInstance(String json) {
        Bundle args = new Bundle();
        args.putString("data",json);
        TopicTwoFragment fragment = new TopicTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
