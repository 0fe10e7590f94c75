/*
 * Shows one topic as a vertical two-page pager: page 0 holds a video player beside a list of
 * episodes, and page 1 is a three-column grid of other topics. initViews builds both pages and
 * their adapters. initData fills them from the Topic JSON in the arguments and from a network
 * fetch. initListeners wires the player, the shade and the pager, and both initData and
 * initListeners use the views and lists that initViews sets up. Selecting a "4k" episode checks
 * the user's 4K membership, goes full screen, resolves a 4K id through a detail request and an
 * auth check, and caches that id per cid. Other episodes simply play in the small player, and page
 * changes and player status callbacks save watch history.
 */
package com.zalnera.atv.main.topic.topicone;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.detail.DetailVideoBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.bean.topic.HistoryTopicBean;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.analytics.action.SASpecialDetailAction;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.CenterLinearLayoutManager;
import com.zalnera.atv.common.widget.base.BaseGridLayoutManager;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.callback.FocusListener;
import com.zalnera.atv.main.callback.PositionCallback;
import com.zalnera.atv.main.topic.TopicActivity;
import com.zalnera.atv.main.topic.TopicMoreAdapter;
import com.zalnera.atv.main.widget.VerticalViewPager;
import com.zalnera.atv.player.callback.AdClickListener;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.media.MediaInfoHolder;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import app.cms.api.ApiClient;
import app.callback.ResultCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题1
 */
public class TopicOneFragment extends CommonBaseFragment {

    private static final String TAG = "TopicOneFragment";

    private RecyclerView recyclerView;
    private CenterLinearLayoutManager layoutManager;
    private TopicOneAdapter adapter;
    private BaseRecyclerView moreRecyclerView;
    /**
     * Used by the status listener to post list and subtitle updates as a queued task instead of
     * running them inside the callback.
     */
    private WeakHandler<TopicOneFragment> handler = new WeakHandler<>(this);
    /**
     * Maps an episode cid to its authorized 4K id; auth4k fills it, and selectItem reads it so
     * that a repeated selection of the same cid plays at once instead of calling fetch4kId again.
     */
    private SparseArray<String> fourKIds = new SparseArray<>();
    /**
     * Stays true until the 4K branch of selectItem first handles position 0; while true, that
     * first 4K item only shows the tip and does not enter full screen.
     */
    boolean firstPlay = true;
    /**
     * Starts at -1 so the first selectItem call always passes its "position changed" check.
     */
    private int selectedPosition = -1;
    /**
     * Set by enterFullScreen and cleared by exitFullScreen; focus, key and click handling branch
     * on it.
     */
    boolean fullScreen = false;
    TopicOneDataSource dataSource;//数据源

    @Override
    protected int getLayoutId() {
        return LayoutRes.main_fragment_topic_one;
    }

    PlayVideoView playVideoView;
    TextView videoShade;//视频遮罩
    ImageView backgroundView;
    View typeOneView;
    @BindView(2131428125)
    VerticalViewPager mViewPager;
    TextView titleView;
    TextView subtitleView;
    HistoryPlayManager playManager;
    HomeItemBean currentItem;
    /**
     * Carousel bean built in initData from every accepted episode; its description is set to "4k"
     * or null before each playback to choose the path.
     */
    ListVideoBean currentVideo;
    /**
     * Supplied from outside through setUserInfo; while it is null, selecting a 4K item only marks
     * the description and starts nothing.
     */
    UserInfoBean userInfo;
    @BindView(2131428088)
    View v_empty;
    /**
     * Last episode row that gained focus, restored by requestFocusOnSelected.
     */
    View focusedView;

    /**
     * Play source of the current episode, copied from getData_source in selectItem; exitFullScreen
     * and the player click handler branch on "4k" and "tvbox".
     */
    private String sourceType = "tvbox";

    /**
     * Builds both pager pages, binds their lists to adapters and attaches the player listeners;
     * initData and initListeners rely on every field assigned here.
     */
    @Override
    protected void initViews() {
        dataSource = new TopicOneDataStore();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        typeOneView = inflater.inflate(LayoutRes.main_topic_type_one, null);
        View moreTopics = inflater.inflate(LayoutRes.main_topic_more, null);

        // The two pages are inflated without a parent, so they are scaled here through SizeUtil
        // before the pager adds them.
        SizeUtil.getInstance(BaseApplication.sContext).adjust(typeOneView);
        SizeUtil.getInstance(BaseApplication.sContext).adjust(moreTopics);

        // Page order matters: index 0 is the player and episodes, and index 1 is more topics,
        // which onPageSelected, handleKeyDown and requestFocusOnSelected assume.
        List<View> list = new ArrayList<>();
        list.add(typeOneView);
        list.add(moreTopics);
        pagerAdapter = new TopicOnePagerAdapter(list);
        mViewPager.setAdapter(pagerAdapter);

        recyclerView = typeOneView.findViewById(ViewIds.topic_one_recyclerview);
        playVideoView = typeOneView.findViewById(ViewIds.v_video);
        videoShade = typeOneView.findViewById(ViewIds.v_videoShade);
        activity = (TopicActivity) getActivity();
        playVideoView.showPartnerTip((SpannableString) null);
        playVideoView.setLargeScreen(false);
        backgroundView = typeOneView.findViewById(ViewIds.iv_background);
        titleView = typeOneView.findViewById(ViewIds.tv_tile);
        subtitleView = typeOneView.findViewById(ViewIds.tv_vTitle);
        //recyclerview
        layoutManager = new CenterLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.legacyScrollTo(48);
        recyclerView.setLayoutManager(layoutManager);
        // Turning off change animations makes rows refreshed by notifyItemChanged in selectItem
        // redraw in place rather than cross-fade.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null && animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // homeItems is the list handed to the episode adapter; initData appends to it, and
        // selectItem, handleKeyDown and the status listener index into it.
        homeItems = dataSource.getHomeItems();
        adapter = new TopicOneAdapter(context, homeItems);
        recyclerView.setAdapter(adapter);
        // Row clicks go through selectItem, so re-clicking the selected row does nothing.
        adapter.setClickListener(new PositionCallback() {
            @Override
            public void onItemSelected(int position) {
                selectItem(position);
            }
        });

        // Only gains of focus are stored, so focusedView keeps the last focused row after focus
        // moves to the player.
        adapter.setFocusListener(new FocusListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    focusedView = view;
                }
            }
        });

        //更多专题
        moreRecyclerView = moreTopics.findViewById(ViewIds.more_topic_recycler);
        // topics is the list handed to the more-topics adapter; initData clears and refills it in
        // place after the network fetch.
        topics = dataSource.getTopics();
        moreAdapter = new TopicMoreAdapter(context, topics);
        BaseGridLayoutManager moreManager = new BaseGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        moreRecyclerView.setLayoutManager(moreManager);
        moreRecyclerView.setAdapter(moreAdapter);

        moreAdapter.setOnItemClickListener(new PositionCallback() {
            @Override
            public void onItemSelected(int position) {
                LogUtil.debug(TAG, "onClick:position= " + position);
                // The position indexes topics directly; the chosen topic's id is passed as a
                // string extra to open a new topic screen.
                Topic topic = topics.get(position);
                int id = topic.getId();
                LogUtil.debug(TAG, "onClick:id= " + id);
                SASpecialDetailAction.trackItemClick(context, position, topic.getGuid());
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/topic/topic_activity")
                        .withString("topic_id", String.valueOf(id))
                        .navigation(context);
            }
        });

        // The manager is taken from the player view here, and it is later used for pause, resume,
        // duration and history.
        playManager = playVideoView.getPlayManager();
        playVideoView.setOnAdClickListener(adClickListener);
        playVideoView.setiFreshPlayStatusListener(statusListener);
        playVideoView.setInfoChangeListener(infoChangeListener);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The Topic is passed as a JSON string under "data" and parsed back with Gson in initData.
     */
    public static TopicOneFragment newInstance(String itemStr) {
        Bundle args = new Bundle();
        args.putString("data", itemStr);
        TopicOneFragment fragment = new TopicOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    TopicActivity activity;
    TopicOnePagerAdapter pagerAdapter;

    @Override
    protected void initData() {
        // Without arguments nothing is filled, and the page keeps its empty lists.
        Bundle bundle = getArguments();
        if (bundle != null) {
            //传入的专题bean
            String dataStr = bundle.getString("data");
            Gson gson = new Gson();
            Topic topic = gson.fromJson(dataStr, Topic.class);
            String bgimg = topic.getTopic_bgimg();
            String atvtopic = topic.getTitle();
            String topictype = topic.getTopic_type();

            titleView.setText(atvtopic);//标题

            Glide.with(context)
                    .load(CdnUrlUtils.replaceCdnHosts(bgimg))
                    .into(backgroundView);//背景图

            //选集
            List<HomeTemplateBean> data = topic.getData();
            // Only the first template of the topic is read for episodes.
            if (data != null) {
                HomeTemplateBean templateBean = data.get(0);
                List<HomeItemBean> list = templateBean.getData();
                // An empty item list leaves the page as laid out, showing neither the episodes nor
                // the empty view.
                if (list.size() > 0) {
                    List<SimpleVideoBean> simpleVideoBeans = new ArrayList<>();
                    for (HomeItemBean item : list) {
                        String dp_vt = item.getDp_vt();
                        // Only items whose dp_vt is "3" become episodes; other items are skipped
                        // entirely.
                        if ("3".equals(dp_vt)) {
                            int cid = item.getCid();
                            String imgurl = item.getDp_coverPic();
                            String desc = item.getDp_subtitle();
                            String title = item.getTitle();

                            SimpleVideoBean videoBean = new SimpleVideoBean();

                            // The cid goes into url as a string; extra has six slots, of which
                            // only index 4 (icon) and index 5 (subtitle) are set.
                            videoBean.url = "" + cid;
                            videoBean.title = title;
                            videoBean.extra = new String[6];
                            videoBean.extra[4] = item.getIcon();
                            videoBean.extra[5] = desc;
                            videoBean.coverUrl = imgurl;

                            simpleVideoBeans.add(videoBean);
                            // The carousel bean is rebuilt on each accepted item, so after the
                            // loop it covers every accepted episode in list order.
                            currentVideo = PlayManagerForAtv.buildCarouselBean(simpleVideoBeans);

                            homeItems.add(item);
                        }
                    }

                    //初始化选集
                    if(homeItems.size()>0) {
                        // currentIndex is still 0 here, so the first episode is shown, saved to
                        // history and then selected.
                        currentItem = homeItems.get(currentIndex);
                        String title = currentItem.getTitle();
                        subtitleView.setText(title);//副标题
                        recordHistory(currentItem);
                        adapter.notifyDataSetChanged();

                        //初始播放
                        typeOneView.requestFocus();
                        // selectedPosition is -1 at this point, so selectItem(0) always runs and
                        // starts the first playback or 4K tip.
                        selectItem(0);
                    }else{
                        // Items existed, but none had dp_vt "3", so the player page is hidden in
                        // favour of the empty view.
                        typeOneView.setVisibility(View.GONE);
                        v_empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            // 更多专题
            NetworkHelper.getInstance().fetchHistoryTopic(topictype).subscribe(new Consumer<RootBean<HistoryTopicBean>>() {
                @Override
                public void accept(RootBean<HistoryTopicBean> beanRootBean) throws Exception {
                    Log.e(TAG, "accept: beanRootBean=" + beanRootBean);
                    // Code 0 with a history list replaces the topics in place; a null list is
                    // ignored, and a null data object or a non-zero code is sent to ErrorReporter.
                    if (beanRootBean.getCode() == 0) {
                        HistoryTopicBean data = beanRootBean.getData();
                        if (data != null) {
                            List<Topic> topicList = data.getHistory();
                            if (topicList != null) {
                                topics.clear();
                                topics.addAll(topicList);
                                moreAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ErrorReporter.reportErrorMessage(beanRootBean.getUomErrorCode(), beanRootBean.getErrorURL(), "beanRootBean.getData数据为空");
                        }
                    } else {
                        ErrorReporter.reportErrorMessage(beanRootBean.getUomErrorCode(), beanRootBean.getErrorURL(), "beanRootBean.getCode()!=0");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Network failures are only printed, and the more-topics grid keeps its
                    // current contents.
                    throwable.printStackTrace();
                }
            });
        }
    }

    public boolean isFullScreen() {
        Log.e(TAG, "isFullScreen:mIsFullScreen= " + fullScreen);
        return fullScreen;
    }

    private long lastKeyTime = 0;

    /**
     * Debounces down-key presses and moves to page 1 when the small player has focus. A press
     * within 150 ms of lastKeyTime is swallowed without updating lastKeyTime. So with lastKeyTime
     * 1000, presses at 1050 and 1100 are dropped, and a press at 1160 (differ 160) passes.
     */
    public boolean handleKeyDown() {
        long currentKeyTime = System.currentTimeMillis();
        long differ = currentKeyTime - lastKeyTime;
        LogUtil.debug(TAG, "keyDown:differ=" + differ);
        if (differ < 150) {
            return true;
        } else {
            View focusedChild = recyclerView.findFocus();
            if (focusedChild != null) {
                int childPosition = recyclerView.getChildAdapterPosition(focusedChild);
                // On the last episode row a press also needs 400 ms. Here lastKeyTime is
                // refreshed, so a held key repeating every 200 ms keeps being swallowed instead of
                // scrolling past the end.
                if (childPosition == homeItems.size() - 1) {
                    if (differ < 400) {//最后一个选集，长按不往下滚动
                        lastKeyTime = currentKeyTime;
                        return true;
                    }
                }
            }
        }
        lastKeyTime = currentKeyTime;
        // With the small player focused, down switches to the more-topics page and the key counts
        // as handled.
        boolean focusOnVideo = playVideoView.isFocused();
        if (focusOnVideo && !fullScreen) {
            mViewPager.setCurrentItem(1);
            return true;
        }
        // Reaching here means the check above was false, so false is returned and the key is left
        // to the caller.
        return focusOnVideo && !fullScreen;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (TopicActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        // Saves the current episode with the player's position and duration before the fragment
        // goes away.
        if (currentItem != null) {
            recordHistory(currentItem);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume:......");
    }

    /**
     * Focus can move to the shade only outside full screen and only while the shade is visible;
     * the result of requestFocus is returned.
     */
    public boolean requestFocusOnShade() {
        if (fullScreen) {
            return false;
        } else {
            //判断遮罩存不存在
            if (videoShade.getVisibility() == View.VISIBLE) {
                return videoShade.requestFocus();
            }
        }
        return false;
    }

    /**
     * Restores focus to the last focused episode row, but only while page 0 is showing.
     */
    public boolean requestFocusOnSelected() {
        if (focusedView != null && pageIndex == 0) {
            focusedView.requestFocus();
            return true;
        }
        return false;
    }

    public void playCurrent() {
        startVideo();
    }

    private void startVideo() {
        Log.e(TAG, "startVideo........ ");
        // Plays currentVideo with the episode cid as id; with no current item, only the partner
        // tip is cleared.
        if (currentItem != null) {
            long idLong = currentItem.getCid();

            // A null description selects the normal path rather than the 4K path.
            currentVideo.description = null;

            //直接播放普通视频
            playVideoView.setPlayInfo(currentVideo, PlayManagerForAtv.PlayType.TIDBIT, String.valueOf(idLong), "11");
        }
        playVideoView.showPartnerTip((SpannableString) null);
    }

    public void exitFullScreen() {
        // Puts the player back at its small framed size: the design sizes 920 by 520 with left
        // margin 86, scaled through SizeUtil and centred vertically.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playVideoView.getLayoutParams();
        lp.width = SizeUtil.getInstance(context).scaleWidth(920);
        lp.height = SizeUtil.getInstance(context).scaleHeight(520);
        lp.leftMargin = SizeUtil.getInstance(context).scaleWidth(86);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        playVideoView.setLayoutParams(lp);
        playVideoView.setLargeScreen(false);

        fullScreen = false;
        recyclerView.setVisibility(View.VISIBLE);
        // For "4k" the tag and the white frame are restored, the player takes focus and playback
        // is paused. For "tvbox" the shade is hidden and the frame is restored, and any other
        // source only gets the layout changes above.
        switch (sourceType) {
            case "4k": {
                //1.设置tag
                playVideoView.getPlayManager().setDescriptionTag("4k");
                playVideoView.showPartnerTip((SpannableString) null);
                playVideoView.setBackground(getResources().getDrawable(DrawableResourceIds.common_rect_white));
                playVideoView.requestFocus();
                playManager.pausePlay(false);
            }
            break;
            case "tvbox":
                videoShade.setVisibility(View.GONE);
                playVideoView.setBackground(getResources().getDrawable(DrawableResourceIds.common_rect_white));
                break;
        }
    }

    /**
     * Selects an episode and starts its playback path; repeated calls with the same position are
     * ignored.
     */
    private void selectItem(int pos) {
        if (selectedPosition != pos) {
            // Both the new row and the previous row are refreshed so that the highlight moves;
            // with selectedPosition -1 the second call targets no row.
            adapter.notifyItemChanged(pos);
            adapter.notifyItemChanged(selectedPosition);
            selectedPosition = pos;

            currentItem = homeItems.get(pos);//选集bean
            if (currentItem != null) {
                currentIndex = pos;
                String title = currentItem.getTitle();
                currentItem.getDp_vt();
                String playSourceType = currentItem.getData_source();
                int cid = currentItem.getCid();
                SASpecialDetailAction.trackItemBegin(context, cid, pos, currentItem.getGuid());

                subtitleView.setText(title);//副标题
                sourceType = playSourceType;
                // 4K episodes need userInfo. VIP members get full screen and playback, non-members
                // are sent to the 4K purchase screen, and the very first item only shows a tip or
                // the tag.
                if ("4k".equals(sourceType)) {
                    currentVideo.description = "4k";
                    if (userInfo != null) {
                        boolean is4KSVIP = userInfo.is4KSVIP;
                        //first
                        if (pos == 0 && firstPlay) {
                            if (is4KSVIP) {
                                playVideoView.getPlayManager().setDescriptionTag("4k");
                                playVideoView.showPartnerTip((SpannableString) null);
                            } else {
                                SpannableString tip = new SpannableString("需要购买4K会员包才可观看");
                                // The highlight colour covers the characters at indices 2 to 8,
                                // because the span end 9 is exclusive.
                                tip.setSpan(new ForegroundColorSpan(Color.parseColor("#D0BC05")), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                playVideoView.getPlayManager().setDescriptionTag("4k");
                                playVideoView.showPartnerTip(tip);
                            }
                            firstPlay = false;
                        } else {//列表、切源、切片
                            if (is4KSVIP) {
                                //隐藏遮罩
                                videoShade.setVisibility(View.GONE);
                                //全屏
                                enterFullScreen();
                                //播放
                                String id = fourKIds.get(cid);
                                // A cached id plays at once; otherwise the id is resolved through
                                // fetch4kId and auth4k.
                                Log.e(TAG, "chaneAni: id4k=" + id);
                                if (!TextUtils.isEmpty(id)) {
                                    play4k(id);
                                } else {
                                    fetch4kId(cid);
                                }
                            } else {
                                // Non-members are sent to the 4K membership screen instead of
                                // playing.
                                activity.jumpSvip4k();
                            }
                        }
                    }
                } else {
                    // Non-4K episodes clear the 4K marker and play through startVideo.
                    currentVideo.description = null;
                    startVideo();
                }
            } else {
                ToastManager.getInstance().show3("null data!");
            }
        }
    }

    TopicMoreAdapter moreAdapter;
    List<Topic> topics;

    /**
     * 获取4kId
     */
    private void fetch4kId(int cid) {
        // Resolves the 4K id for a cid and plays it if authorized. The local-code step runs first,
        // and its value is ignored by flatMap, which then requests the detail with "6" and "4k". A
        // null data, base info, partner source or video list stops silently and leaves the player
        // full screen.
        Log.e(TAG, "getDetail4kId: cid=" + cid);
        AppConfigInfo.
                getLocalCode()
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return NetworkHelper.getInstance().fetchDetailVideo(String.valueOf(cid), "6", "4k");
                    }
                })
                .subscribe(new Consumer<RootBean<DetailVideoBean>>() {
                               @Override
                               public void accept(RootBean<DetailVideoBean> detailVideoBeanRootBean) throws Exception {
                                   Log.e(TAG, "accept: detailVideoBeanRootBean=" + detailVideoBeanRootBean);
                                   DetailVideoBean data = detailVideoBeanRootBean.getData();
                                   if (data != null) {
                                       DetailVideoBean.BaseInfoBean baseInfo = data.getBaseInfo();
                                       if (baseInfo != null) {
                                           DetailOverviewBean.Partner4KSourceBean partner4KSource = baseInfo.getPartner4KSource();
                                           if (partner4KSource != null) {
                                               String seriesCode = partner4KSource.getSeriesCode();
                                               String vid = String.valueOf(baseInfo.getVid());
                                               List<DetailOverviewBean.VideoListBean.ListBean> videos = baseInfo.getVideos();
                                               if (videos != null) {
                                                   // Only the first video's id is used, and it is
                                                   // passed to auth4k together with the vid and series
                                                   // code from the same base info.
                                                   String id = videos.get(0).getId();
                                                   //auth4k
                                                   auth4k(cid, id, vid, seriesCode);
                                               }
                                           }
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                // Any error in the chain restores the small player and shows a
                                // toast saying the 4K video failed to load.
                                exitFullScreen();
                                ToastManager.getInstance().show3("4K视频加载失败");
                            }
                        });
    }

    /**
     * 进入全屏
     */
    private void enterFullScreen() {
        // Expands the player to fill its parent with no margin or padding, hides the episode list
        // and drops the focus frame.
        fullScreen = true;
        playVideoView.setBackground(null);
        recyclerView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playVideoView.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.leftMargin = 0;
        playVideoView.setPadding(0, 0, 0, 0);
        playVideoView.setLayoutParams(lp);
        playVideoView.setLargeScreen(true);
    }

    @Override
    protected void initListeners() {
        playVideoView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The white frame shows only while the player has focus outside full screen.
                if (hasFocus) {
                    if (!fullScreen) {
                        playVideoView.setBackground(getResources().getDrawable(DrawableResourceIds.common_rect_white));
                    } else {
                        playVideoView.setBackground(null);
                    }
                } else {
                    playVideoView.setBackground(null);
                }
            }
        });

        playVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "tvbox" only enlarges the player. "4k" also hides the shade and resumes playback
                // for VIP members and sends others to the purchase screen, and any other source
                // does nothing.
                if ("tvbox".equals(sourceType)) {
                    enterFullScreen();
                } else if ("4k".equals(sourceType)) {
                    if (userInfo != null && userInfo.is4KSVIP) {
                        videoShade.setVisibility(View.GONE);
                        enterFullScreen();
                        playManager.resumePlay();
                    } else {
                        activity.jumpSvip4k();
                    }
                }
            }
        });

        mViewPager.setOnPageChangeListener(onPageChangeListener);
        // Clicking the shade follows the same VIP check as a 4K click on the player.
        videoShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo != null && userInfo.is4KSVIP) {
                    videoShade.setVisibility(View.GONE);
                    enterFullScreen();
                    playManager.resumePlay();
                } else {
                    activity.jumpSvip4k();
                }
            }
        });
    }

    /**
     * Pauses playback on the more-topics page, resumes it when returning to page 0, and saves
     * history on each page change.
     */
    private VerticalViewPager.OnPageChangeListener onPageChangeListener = new VerticalViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.e(TAG, "onPageSelected: position=" + position);
            pageIndex = position;
            if (position == 1) {
                playManager.pausePlay(false);
            } else {
                playManager.resumePlay();
            }

            //记录历史
            recordHistory(currentItem);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Index of the visible pager page, kept by onPageSelected and read by the key, focus and
     * status handlers.
     */
    int pageIndex = 0;

    /**
     * Index in homeItems of the current episode, advanced with wrap-around by status 8.
     */
    private int currentIndex = 0;
    //list
    List<HomeItemBean> homeItems;

    /**
     * Reacts to player status codes 5, 8 and 7; every other code is ignored.
     */
    IFreshPlayStatusListener statusListener = new FreshPlayStatusAdapter() {
        @Override
        public void onStatus(int i, MediaPlayInfo mediaPlayInfo) {
            LogUtil.info(TAG, "status=" + i);
            switch (i) {
                // Status 5 saves history and keeps playback paused if the more-topics page is
                // showing.
                case 5:
                    //记录历史
                    LogUtil.info(TAG, "pos=" + pageIndex);
                    recordHistory(currentItem);
                    if (pageIndex == 1) {
                        playManager.pausePlay(false);
                    }
                    break;
                case 8:
                    LogUtil.debug(TAG, "mPreviewMode=" + previewMode);
                    // When previewMode is 1, status 8 opens the single-item purchase for the
                    // current episode instead of advancing.
                    if (previewMode == 1) {//1. 播放结束支付
                        //支付
                        if (currentItem != null) {
                            int id = currentItem.getCid();
                            String title = currentItem.getTitle();
                            activity.jumpBuySingle(String.valueOf(id), title);
                        }
                    } else {
                        //选中下一集
                        currentIndex++;
                        // Advances with wrap-around: with 3 episodes and currentIndex 2, it
                        // becomes 3, equals size and resets to 0.
                        int size = homeItems.size();
                        if (currentIndex == size) {
                            currentIndex = 0;
                        }
                        currentItem = homeItems.get(currentIndex);
                        String title = currentItem.getTitle();
                        // Only the subtitle and the row highlight are updated, via the handler;
                        // the moved highlight keeps selectItem's selectedPosition in step.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                subtitleView.setText(title);
                                adapter.setClickPos(currentIndex);
                                adapter.notifyItemChanged(currentIndex);
                                adapter.notifyItemChanged(selectedPosition);
                                selectedPosition = currentIndex;
                            }
                        });
                    }
                    break;
                case 7:
                    // Status 7 always saves history, and when previewMode is 1 in full screen it
                    // also opens the purchase screen.
                    Log.e(TAG, "onStatus: mPreviewMode=" + previewMode);
                    recordHistory(currentItem);
                    if (previewMode == 1 && isFullScreen()) {//1. 播放结束支付
                        //支付
                        int id = currentItem.getCid();
                        String title = currentItem.getTitle();
                        activity.jumpBuySingle(String.valueOf(id), title);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onEvent(int i, MediaPlayInfo mediaPlayInfo) {
        }
    };

    //广告点击
    AdClickListener adClickListener = new AdClickListener() {
        @Override
        public void onAdClick(String s) {
            // Ad clicks are handed to the hosting TopicActivity with the payload unchanged.
            LogUtil.debug("广告=====", "" + s);
            activity.handleAdClick(s);
        }
    };
    /**
     * -1 until the player reports info; statuses 7 and 8 treat value 1 as the cue to open the
     * purchase screen.
     */
    int previewMode = -1;
    InfoChangeListener infoChangeListener = new InfoChangeListener() {
        @Override
        public void onInfoChanged(MediaInfoHolder mediaInfoHolder) {
            if (null != mediaInfoHolder) {
                // A null holder keeps the previous previewMode.
                previewMode = mediaInfoHolder.getErrorStatus();
            }
            Log.e(TAG, "onPlayInfoChange: mPreviewMode=" + previewMode);
        }
    };


    /**
     * Saves an episode as a watch-history entry through the user-center service. The cid fills
     * both channelid and vid, and the position and duration come from playManager at call time.
     * Type is 3, and a dp_isPay of "1" maps to isPay 2, while any other value maps to 0. Null
     * beans are skipped.
     */
    private void recordHistory(HomeItemBean homeItemBean) {
        if (homeItemBean != null) {
            HistoryChannelBean bean = new HistoryChannelBean();
            bean.channelid = homeItemBean.getCid();
            bean.vid = homeItemBean.getCid();
            bean.title = homeItemBean.getTitle();
            bean.imgurl = homeItemBean.getDp_coverPic();
            bean.ctime = System.currentTimeMillis();
            bean.playposition = playManager.getBufferingSpeed();
            bean.duration = playManager.getDuration();
            bean.sloturl = homeItemBean.getDp_picURl();
            bean.type = 3;
            bean.isPay = "1".equals(homeItemBean.getDp_isPay()) ? 2 : 0;
            com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).saveWatchProgram(bean);
        }
    }

    //播放4kId
    private void play4k(String id) {
        // Plays the authorized 4K id through the same player call as startVideo, with the
        // description forced to "4k".
        Log.e(TAG, "play4k:id= " + id);
        currentVideo.description = "4k";
        //播放4k视频
        playVideoView.setPlayInfo(currentVideo, PlayManagerForAtv.PlayType.TIDBIT, id, "11");
    }

    /**
     * 判断是否开通四K会员
     */
    public void judgePlay4k(boolean is4KSVip) {
        // Called from outside with the membership result. VIP members go full screen and always
        // fetch the id, skipping the fourKIds cache, while others see the purchase tip with the 4K
        // tag; currentItem must be set for the VIP path.
        Log.e(TAG, "judgePlay4k: is4KSVip=" + is4KSVip);
        if (is4KSVip) {//play 4k
            enterFullScreen();
            fetch4kId(currentItem.getCid());
        } else {
            //需要购买4K会员包才可观看
            SpannableString tip = new SpannableString("需要购买4K会员包才可观看");
            tip.setSpan(new ForegroundColorSpan(Color.parseColor("#D0BC05")), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            playVideoView.getPlayManager().setDescriptionTag("4k");
            playVideoView.showPartnerTip(tip);
        }
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 鉴权
     */
    private void auth4k(final int cid, final String id, String vid, String seriesCode) {
        // Checks 4K access for the vid and series code. Only a successful result caches the id
        // under the cid and starts playback; a failed check or an error is only logged.
        Log.e(TAG, "auth4k...");
        ApiClient.checkAuth(BaseApplication.sContext, vid, seriesCode,
                new ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        Log.e(TAG, "onSuccess:checkAuth= " + isSuccess);
                        if (isSuccess) {
                            fourKIds.put(cid, id);
                            play4k(id);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onSuccess:checkAuth= " + msg);
                    }
                });
    }
}
