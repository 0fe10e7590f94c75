/*
 * Shows a topic as a vertical list of templates over a background image, and plays video on one
 * BaseVideoView, either full-screen or in a window placed by events. newInstance stores the topic
 * JSON. initViews registers on EventBus and sets up the list, adapter and spacing, and initData
 * parses the JSON into the data model's template list, picking the layout by the first template's
 * mid. AppSettings events drive full-screen play and PollState events drive window play, each only
 * while TopicActivity is the top activity. currentVideoType records the active mode; the player
 * callback, onResume and onStop read it to fade the cover, message the window event's handler, or
 * restart and stop playback.
 */
package com.zalnera.atv.main.topic.topicthree;

import com.zalnera.atv.main.ViewIds;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.event.AppSettings;
import com.zalnera.atv.common.event.PollState;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.CenterLinearLayoutManager;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.adapter.HomePageAdapter;
import com.zalnera.atv.main.widget.HomeLinearLayoutManager;
import com.zalnera.atv.main.widget.HomeRecyclerView;
import com.zalnera.atv.main.widget.TemplateLayout;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.view.playview.BaseVideoView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopicThreeFragment extends CommonBaseFragment {

    /**
     * Vertical manager set in initViews; initData replaces it with homeLayoutManager when the
     * first template's mid is 29.
     */
    CenterLinearLayoutManager linearLayoutManager;
    //专题内容列表
    @BindView(ViewIds.rv_content)
    HomeRecyclerView rv_content;

    /**
     * The one player used for both modes; each event rewrites its size, position and visibility
     * before starting playback.
     */
    @BindView(2131428090)
    BaseVideoView v_video;
    /**
     * Shade over the video. It is shown for full-screen play unless both the picture URL and the
     * video id are empty, and hidden when play is turned off.
     */
    @BindView(2131428091)
    View v_videoShade;

    //专用播放器播放时覆盖的专题背景图
    @BindView(ViewIds.iv_cover)
    AsyncImageView iv_cover;
    //专题背景图
    @BindView(ViewIds.iv_background)
    ImageView iv_background;
    /**
     * initData clears the template list this model returns and refills it from the topic before
     * notifying the adapter.
     */
    TopicThreeDataModel dataStore;
    /**
     * Declared as HomePageAdapter but created as TopicThreeAdapter in initViews.
     */
    HomePageAdapter adapter;

    /**
     * Scaled from 60 and 25 design units in initViews; SpacingItemDecoration uses them for the
     * side gaps and the top and bottom gaps.
     */
    private int itemHorizontalSpacing;
    private int itemVerticalSpacing;


    /**
     * Last PollState received. Its handler gets message 0 when window play reports event 0, and
     * message 2 when onStop stops window play.
     */
    PollState windowEvent;

    //当前播放的视频类型
    //0表示处于窗口播放模式
    //1表示全屏播放
    //-1表示没有在播放
    private int currentVideoType = -1;

    /**
     * Id of the video last started by either event, empty once an event turns play off. It lets a
     * repeated full-screen request be skipped and lets resumeVideo restart the same video.
     */
    private String videoId = "";

    /**
     * Full-screen play driven by an AppSettings event whose enabled, url, name and visible fields
     * mean play, cover picture, video id and restart. Traced: with video "a" playing, an event
     * naming "a" with visible false returns at once, while visible true starts "a" again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fullScreenVideoChange(AppSettings event) {
        // EventBus delivers to every registered subscriber, so this handler acts only while
        // TopicActivity is the top activity.
        boolean flag = AppUtils.isTopActivity(getActivity(),"com.zalnera.atv.main.topic.TopicActivity");
        Log.e("TopicThreeFragment","fullScreenVideoChange flag= "+flag);
        if(!flag){
            return;
        }
        boolean play = event.enabled;
        String picUrl = event.url;
        String videoId = event.name;
        boolean restart = event.visible;
        Log.e("TopicThreeFragment", "video change: play="+play+" videoId="+videoId+ "restart="+restart+" picUrl="+picUrl);
        if (play) {
            if (!TextUtils.isEmpty(this.videoId) && this.videoId.equals(videoId) && !restart)
                return;
            this.videoId = videoId;
            // The cover is faded in over 5 ms before play starts; playStatusListener fades it out
            // over 3000 ms once the player reports event 0 in full-screen mode.
            fadeInCover(5L);
            iv_cover.setImageUrl(picUrl);
            if (TextUtils.isEmpty(picUrl) && TextUtils.isEmpty(videoId))
                v_videoShade.setVisibility(View.GONE);
            else
                v_videoShade.setVisibility(View.VISIBLE);

            // An empty id only stops the player and updates the cover and shade; currentVideoType
            // keeps its previous value.
            if (TextUtils.isEmpty(videoId)) {
                v_video.setVId("");
                v_video.stopPlayback();
            } else {
                // 播放
                v_video.setVisibility(View.VISIBLE);
                v_video.setiFreshPlayStatusListener(playStatusListener);
                // Full-screen mode fills the parent at 0,0 without a loading indicator, replacing
                // any size and position that a window event set.
                ViewGroup.LayoutParams layoutParams = v_video.getLayoutParams();
                //更新播放的大小
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                v_video.setLayoutParams(layoutParams);
                v_video.setX(0f);
                v_video.setY(0f);
                v_video.setShowLoading(false);
                // 播放
                v_video.startPlayByUrl(videoId, "11");
                currentVideoType = 1;
            }
        } else {
            // Clearing the mode and id here keeps resumeVideo from restarting anything after play
            // was turned off.
            currentVideoType = -1;
            this.videoId = "";
            if (v_video != null) {
                v_video.stopPlayback();
                v_video.setShowLoading(false);
                v_video.setVisibility(View.GONE);
            }
            fadeOutCover(0L);
            v_videoShade.setVisibility(View.GONE);
        }

    }

    //窗口播放事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void windowVideoEvent(PollState event) {
        boolean flag = AppUtils.isTopActivity(getActivity(),"com.zalnera.atv.main.topic.TopicActivity");
        Log.e("TopicThreeFragment","windowVideoEvent flag= "+flag);
        if(!flag){
            return;
        }
        windowEvent = event;
        boolean running = event.running;
        Log.e("TopicThreeFragment", "windowVideoEvent: play=" + running);
        if (running) {
            int height = event.height;
            int width = event.width;
            int offsetX = event.offsetX;
            int offsetY = event.offsetY;
            String message = event.message;
            ViewGroup.LayoutParams layoutParams = v_video.getLayoutParams();
            // Width and height go through SizeUtil.scale, while the offsets are applied as given.
            // Unlike full-screen play, a repeated request for the same video is not skipped.
            layoutParams.width = SizeUtil.getInstance(BaseApplication.sContext).scale(width);
            layoutParams.height = SizeUtil.getInstance(BaseApplication.sContext).scale(height);
            v_video.setLayoutParams(layoutParams);
            v_video.setX(offsetX);
            v_video.setY(offsetY);
            v_video.setVisibility(View.VISIBLE);
            v_video.setiFreshPlayStatusListener(playStatusListener);
            currentVideoType = 0;
            v_video.setShowLoading(true);
            Log.e("TopicThreeFragment", "windowVideoEvent: start");
            videoId = message;
            v_video.startPlayByUrl(message, "11");
        } else {
            Log.e("TopicThreeFragment", "windowVideoEvent: stop");
            v_video.stopPlayback();
            v_video.setShowLoading(false);
            v_video.setVisibility(View.GONE);
            currentVideoType = -1;
            videoId = "";
        }
    }

    //播放状态回调
    FreshPlayStatusAdapter playStatusListener = new FreshPlayStatusAdapter() {
        @Override
        public void onEvent(int i, MediaPlayInfo mediaPlayInfo) {
            super.onEvent(i, mediaPlayInfo);
            Log.i("TopicThreeFragment", "onEvent: i=" + i + " mCurrentVidwoType=" + currentVideoType);
            if (i == 0) {
                if (currentVideoType == 0) {
                    if (windowEvent != null)
                        windowEvent.handler.sendEmptyMessage(0);
                } else if (currentVideoType == 1) {
                    // Posting to iv_cover runs the fade on the UI thread, whatever thread the
                    // callback arrives on.
                    iv_cover.post(new Runnable() {
                        @Override
                        public void run() {
                            fadeOutCover(3000L);
                        }
                    });
                }
            }
        }
    };

    /**
     * Called from onResume. If a mode is active and an id is kept, the same video is started again
     * with the size and position left from the last event.
     */
    private void resumeVideo() {
        Log.e("TopicThreeFragment", "resumeVideo: mCurrentVidwoType="+currentVideoType);
        if (v_video != null) {
            if (currentVideoType == 0 || currentVideoType == 1) {
                // 开始播放
                Log.e("TopicThreeFragment", "resumeVideo: vId="+videoId);
                if (!TextUtils.isEmpty(videoId)) {
                    Log.e("TopicThreeFragment", "resumeVideo: start");
                    v_video.startPlayByUrl(videoId, "11");
                }
            }
        }

    }

    /**
     * Called from onStop. The mode and id are left as they are, so onResume restarts the video. In
     * full-screen mode the cover is faded in first, so it covers the player until playback reports
     * event 0 again; in window mode the handler gets message 2.
     */
    private void stopVideo() {
        Log.e("TopicThreeFragment", "stopVideo: mCurrentVidwoType="+currentVideoType);
        if (v_video != null) {
            if (currentVideoType == 0) {
                v_video.stopPlayback();
                if (windowEvent != null)
                    windowEvent.handler.sendEmptyMessage(2);
            } else if (currentVideoType == 1) {
                fadeInCover(5L);
                v_video.stopPlayback();
            } else
                v_video.stopPlayback();
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.main_fragment_topic_three;
    }

    @Override
    protected void initViews() {
        // Registers this fragment for the AppSettings and PollState handlers.
        EventBus.getDefault().register(this);
        dataStore = new TopicThreeDataModel();
        itemHorizontalSpacing = SizeUtil.getInstance(getContext()).scale(60);
        itemVerticalSpacing = SizeUtil.getInstance(getContext()).scale(25);
        linearLayoutManager = new CenterLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_content.setLayoutManager(linearLayoutManager);
        rv_content.addItemDecoration(new SpacingItemDecoration());

        adapter = new TopicThreeAdapter(getContext());
        rv_content.setAdapter(adapter);
        // initData later fills the list that getTemplates returns and then notifies this adapter.
        adapter.setItems(dataStore.getTemplates());
        v_video.addSurface();

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Clearing first means a second call does not duplicate rows; with no arguments the list
        // stays empty.
        List<HomeTemplateBean> list = dataStore.getTemplates();
        list.clear();
        Bundle args = getArguments();
        String data = null;
        if (args != null) {
            data = args.getString("data");

            Gson gson = new Gson();
            Topic topic = gson.fromJson(data, Topic.class);

            String backgroundImage = topic.getTopic_bgimg();
            String title = topic.getTitle();

            // The background URL's hosts are rewritten by CdnUrlUtils before Glide loads it.
            Glide.with(context).load(CdnUrlUtils.replaceCdnHosts(backgroundImage)).into(iv_background);

            List<HomeTemplateBean> homeTemplateBeanList = topic.getData();
            if (homeTemplateBeanList != null) {
                try {

                    HomeTemplateBean homeTemplateBean;

                    // An empty template list throws here. The catch prints the exception and
                    // nothing is added to the list.
                    homeTemplateBean = homeTemplateBeanList.get(0);
                    if (homeTemplateBean != null) {
                        // Mid 29 swaps in HomeLinearLayoutManager, with a scroll offset scaled
                        // from -800 and item spacing scaled from 270, turns off setNeedFind and
                        // adds no title row; every other mid gets a title row instead.
                        if (homeTemplateBean.getMid() == 29) {




                            homeLayoutManager = new HomeLinearLayoutManager(context, rv_content);
                            homeLayoutManager.setScrollOffset(SizeUtil.getInstance(getContext()).scaleOffset(-800));
                            homeLayoutManager.setItemSpacing(SizeUtil.getInstance(getContext()).scale(270));
                            rv_content.setLayoutManager(homeLayoutManager);

                            rv_content.setNeedFind(false);
                            rv_content.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                }

                                @Override
                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);

                                    // When scrolling stops with nothing focused and itemTop above
                                    // 0, focus moves to the first TemplateLayout child, scanning
                                    // from adapter position itemTop.
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        int itemTop = homeLayoutManager.findFirstCompletelyVisibleItemPosition();

                                        if (itemTop > 0) {
                                            View currentItemView = rv_content.findFocus();
                                            int itemCount = homeLayoutManager.getItemCount();
                                            if (currentItemView == null) {
                                                View view;
                                                // findViewByPosition gives null for positions that
                                                // are not laid out, which fails instanceof, so the
                                                // scan moves on and stops at the first
                                                // TemplateLayout found.
                                                for (int i = itemTop; i < itemCount; i++) {
                                                    view = homeLayoutManager.findViewByPosition(i);
                                                    if (view instanceof TemplateLayout) {
                                                        view.requestFocus();
                                                        return;
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }

                            });
                            //强制提前绘制第一个item
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {adapter.notifyItemChanged(0, 0);}
                            }, 200);
                        } else {
                            // A title template with mid 200 is put first, so it becomes row 0 and
                            // gets no top spacing from SpacingItemDecoration.
                            HomeTemplateBean titleTemplate = new HomeTemplateBean();
                            titleTemplate.setTitle(title);
                            titleTemplate.setMid(200);
                            list.add(titleTemplate);
                        }


                        // The topic's templates follow any title row, and the list takes focus 500
                        // ms later.
                        list.addAll(homeTemplateBeanList);
                        adapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {rv_content.requestFocus();}
                        }, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when nothing inside rv_content has focus, and also when findFocus throws, for
     * example while rv_content is null.
     */
    public boolean isContentUnfocused() {
        try {
            return rv_content.findFocus() == null;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Set only in the mid 29 branch of initData, which is also the only place where the scroll
     * listener that reads it is installed.
     */
    protected HomeLinearLayoutManager homeLayoutManager;




    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVideo();
    }

    /**
     * On key-up, if FocusFinder finds no focusable view above the focused one inside rv_content,
     * the list scrolls smoothly to position 0 and the event is consumed. An exception while
     * searching leaves v null, so the list scrolls then too. Key-down events, and key-ups with a
     * view above, return false.
     */
    public boolean handleKeyScrollToTop(KeyEvent event){
        if(KeyEvent.ACTION_UP == event.getAction()){
            View v = null;
            try {
                View focused = rv_content.findFocus();
                v = FocusFinder.getInstance().findNextFocus(rv_content , focused, View.FOCUS_UP);
            }catch (Exception e){
                LogUtil.error(e.toString());
                e.printStackTrace();
            }
            if(v ==null){
                rv_content.smoothScrollToPosition(0);
                return true;
            }
        }
        return false;
    }

    /**
     * Every item gets vertical spacing below it and horizontal spacing on both sides, and every
     * item except position 0 gets vertical spacing above it. Traced with itemVerticalSpacing at 25
     * pixels: row 0 has top 0, and two adjacent rows sit 25 + 25 = 50 pixels apart.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = lp.getViewLayoutPosition();
            if (position == 0) {
                outRect.top = 0;
            } else
                outRect.top = itemVerticalSpacing;
            outRect.bottom = itemVerticalSpacing;
            outRect.left = outRect.right = itemHorizontalSpacing;
        }
    }

    /**
     * Stores the topic JSON under "data", the key initData reads.
     */
    public static TopicThreeFragment newInstance(String data) {

        Bundle args = new Bundle();
        args.putString("data", data);
        TopicThreeFragment fragment = new TopicThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fades the cover to transparent over duration ms and sets it GONE when the animation ends.
     */
    private void fadeOutCover(long duration) {
        iv_cover.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_cover.setVisibility(View.GONE);
            }
        }).setDuration(duration).start();
    }

    /**
     * Visibility changes only when the animation ends, so a GONE cover appears only after the
     * duration; with 5 ms that is almost at once.
     */
    private void fadeInCover(long duration) {
        iv_cover.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_cover.setVisibility(View.VISIBLE);
            }
        }).setDuration(duration).start();
    }
}
