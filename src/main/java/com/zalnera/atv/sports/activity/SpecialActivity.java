/*
 * Shows one special topic as a horizontal row of video cards over a background image, and plays
 * the chosen video with the whole row as its episode list. onCreate runs initViews,
 * loadSpecialData and bindListeners in that order, because initViews creates the adapter that the
 * other two use. The server reply later fills videos, videoItems and title, which the click
 * handler, the statistics and the enter-page report all read. A MetroCursorView highlight follows
 * the focused card: the focus listener moves it when the list is idle, and the scroll listener
 * moves it once scrolling stops.
 */
package com.zalnera.atv.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.TopicVideoAdapter;
import com.zalnera.atv.sports.bip.BipEventTracker;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.PlayParamsBuilder;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.detail.EpisodeBean;
import com.zalnera.atv.sports.model.special.NormalTopicItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.MetroCursorView;
import com.zalnera.atv.sports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小型专题
 */

public class SpecialActivity extends BaseActivity {

    /**
     * Log tag for this screen, taken from the class name.
     */
    private final String tag = SpecialActivity.class.getSimpleName();

    /**
     * The three bound views are filled by SpecialActivity_ViewBinding from these ids and are null
     * before binding.
     */
    @BindView(ViewIdConstants.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(ViewIdConstants.background)
    AsyncImageView mBackground;

    @BindView(ViewIdConstants.metrocursor)
    MetroCursorView mMetroCursorView;

    /**
     * 视屏数据
     */
    private List<NormalTopicItem.Video> videos;
    /**
     * Built from videos in the same order, one EpisodeBean per video, and handed to the player as
     * the episode list; it stays null until a reply with videos arrives.
     */
    private List<EpisodeBean> videoItems;

    /**
     * Read from the "corner_block" extra, 0 when absent, and passed to the player as the source
     * type.
     */
    private int cornerBlock;

    //是否来自体育综艺
    private boolean fromDiy;

    /**
     * Created in initViews; loadSpecialData and bindListeners both dereference it.
     */
    private TopicVideoAdapter adapter;
    /**
     * Read from the "special_id" extra; when it is empty no request is made, and the statistics
     * send "-1" in its place.
     */
    private String specialId;
    /**
     * Topic title from the server reply; it stays null until then, and buildStatisticsParams sends
     * "-1" for it meanwhile.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes2.activity_special);
        initViews();
        loadSpecialData();
        bindListeners();
    }

    /**
     * 获取专题数据
     */
    private void loadSpecialData() {
        Intent intent = getIntent();
        // getCallingActivity is non-null only when this screen was started for a result, so
        // fromDiy is true only for a DiyActivity caller that used startActivityForResult; every
        // other launch counts as the plain topic page.
        if (getCallingActivity() != null
                && !TextUtils.isEmpty(getCallingActivity().getClassName())
                && getCallingActivity().getClassName().equals(DiyActivity.class.getCanonicalName())){
            fromDiy = true;
        }else {
            fromDiy = false;
        }
        specialId = intent.getStringExtra("special_id");

        // With no id there is nothing to load, so the enter-page report is sent at once, with a
        // null title, and the row stays empty.
        if (TextUtils.isEmpty(specialId)){
            onSendBipEnterKeyLog();
            return;
        }
        // fromDiy reaches the adapter as the text "true" or "false".
        adapter.setSource(specialId, "" + fromDiy);
        cornerBlock = intent.getIntExtra("corner_block", 0);
        // The callback fills the row; the arguments after specialId are fixed strings and
        // constants passed as they stand.
        SenderProvider.getSender().getNormalSpecicalInfo(new DefaultCallback<NormalTopicItem>() {
                                                    @Override
                                                    public void onSuccess(NormalTopicItem normalTopicItem) {
                                                        // Stops a reply that arrives after the screen is
                                                        // destroyed from touching its views.
                                                        if (SpecialActivity.this.isDestroyed) return;

                                                        // A null reply, or one without videos, returns here,
                                                        // so no enter-page report is sent for it.
                                                        if (normalTopicItem == null){
                                                            return;
                                                        }
                                                        if (normalTopicItem.getVideo_list() == null
                                                                || normalTopicItem.getVideo_list().getVideo() == null
                                                                || normalTopicItem.getVideo_list().getVideo().size() <= 0){
                                                            return;
                                                        }

                                                        NormalTopicItem.VideoList videoList = normalTopicItem.getVideo_list();
                                                        // Title is stored before onSendBipEnterKeyLog runs
                                                        // at the end, so the report carries it.
                                                        SpecialActivity.this.title = normalTopicItem.getTitle();
                                                        String imgUrl = normalTopicItem.getImgurl();
                                                        // An empty URL leaves the background unchanged. The
                                                        // replace below removes every "/cp120" in the URL,
                                                        // not only a trailing one: "a/cp120/b.jpg" becomes
                                                        // "a/b.jpg".
                                                        if (!TextUtils.isEmpty(imgUrl)){
                                                            //去掉 /cp120 后缀
                                                            imgUrl = imgUrl.replace("/cp120","");
                                                            mBackground.setImageUrlWithPlaceholder(imgUrl,SportsDrawables.default_bg);
                                                        }

                                                        if (videoList.getVideo() != null
                                                                && videoList.getVideo().size() > 0){
                                                            videos = videoList.getVideo();
                                                            // Rebuilt on each reply, so a later reply replaces
                                                            // the episode list instead of appending to it.
                                                            videoItems = new ArrayList<>();
                                                            for (NormalTopicItem.Video video:
                                                                    videos) {
                                                                // The pay flag becomes "1" or "0", the channel id
                                                                // becomes text, and getPayStr fills two of the
                                                                // argument slots.
                                                                EpisodeBean episodeBean = new EpisodeBean(
                                                                        video.getImgUrl(),
                                                                        video.getTitle(),
                                                                        video.getPayStr(),
                                                                        video.getPay()?"1":"0",
                                                                        String.valueOf(video.getChannelId()),
                                                                        video.getPayStr());
                                                                videoItems.add(episodeBean);
                                                            }
                                                            // The adapter receives the videos list itself, so
                                                            // adapter position pos is also the index into videos
                                                            // and videoItems that the click handler uses.
                                                            adapter.updateVideos(videos);
                                                            // Focus goes to the second card, and only if a view
                                                            // for position 1 already exists; with a single
                                                            // video, or before layout, nothing takes focus here.
                                                            View itemView = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findViewByPosition(1);
                                                            if (itemView != null){
                                                                itemView.requestFocus();
                                                            }
                                                        }else {
                                                            SportsUtils.showToast(SpecialActivity.this,"专题数据异常",5);
                                                        }
                                                        // Sent after title is set, so the enter-page report
                                                        // includes the topic title.
                                                        onSendBipEnterKeyLog();
                                                    }

                                                    @Override
                                                    public void onFail(ErrorResponseModel errData) {
                                                        // Failure is only logged; the row stays empty and no
                                                        // enter-page report is sent.
                                                        LogUtils2.logInfoTagged(tag,"----httpFailHandler");
                                                    }
                                                }, specialId,
                "1"
                , TopicActivity.channelId
                , AppKeys.platform
                , "pptv.atv.sports"
                , AppKeys.appId
                , "6"
                , "6"
                , "json");
    }

    private void bindListeners() {
        // A click plays the video at pos: its channel id is the video id, videoItems is the
        // episode list, cornerBlock is the source type and "11" is the source.
        adapter.setItemListener(new TopicVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                LogUtils2.logErrorTagged(tag, "onItemClick: pos " + pos);
                NormalTopicItem.Video t = videos.get(pos);
                String videoId = videos.get(pos).getChannelId();
                PlayParamsBuilder builder = PlayParamsBuilder.create(SpecialActivity.this);
                builder.setVideoId(videoId);
                builder.setEpisodeList(videoItems);
                builder.setSourceType(cornerBlock);
                builder.setSource("11");
                builder.play();
            }

            // Long clicks do nothing.
            @Override
            public void onItemLongClick(View itemView, int pos) {

            }
        });

        adapter.setFocusListener(new TopicVideoAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(View itemView, boolean focus, int pos) {
                // A selected TextView is needed for MARQUEE to scroll, so the focused title
                // scrolls and an unfocused one falls back to a trailing ellipsis.
                TextView title = (TextView) itemView.findViewById(ViewIdConstants.content_tv);
                title.setSelected(focus);
                title.setEllipsize(focus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                if (focus) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPosition(pos);
                    if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mMetroCursorView.setFocusView(itemView);
                    }
                }
            }
        });
    }

    private void initViews() {
        mMetroCursorView.setBorderDuration(200);
        mMetroCursorView.addCursors("borderCursor|elasticCursor", null, 0);
        // Cursor padding is 20 px scaled by SizeUtil to the screen width, the same on all four
        // sides.
        int border = SizeUtil.getInstance(this).scaleWidthPx(20);
        mMetroCursorView.setCursorPadding(border, border, border, border);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(false);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // loadSpecialData and the focus listener cast getLayoutManager() to LinearLayoutManager,
        // so whatever is set here must stay one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Gap between cards, 50 px scaled to the screen width.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(this).scaleWidthPx(50)));
        // Starts empty; updateVideos fills it when the reply arrives.
        adapter = new TopicVideoAdapter(this, new ArrayList());
        mRecyclerView.setAdapter(adapter);

        // Keeps the cursor off moving cards: SETTLING clears it, IDLE puts it back on the focused
        // child, and DRAGGING leaves it as it is.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // getFocusedChild returns the direct child that holds focus, or null when
                        // focus is elsewhere, in which case the cursor stays cleared.
                        View focusView = mRecyclerView.getFocusedChild();
                        if (focusView != null) {
                            mMetroCursorView.setFocusView(focusView);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        resetCursor();
                        break;
                }
            }
        });
    }

    /**
     * Hides the cursor; the null check lets it be called before the views are bound.
     */
    public void resetCursor() {
        if (mMetroCursorView != null) {
            mMetroCursorView.clearFocusView();
        }
    }

    /**
     * Extra statistics fields: an empty title or id becomes "-1", and the video name and id are
     * always "-1".
     */
    private Map<String,String> buildStatisticsParams(){
        Map<String,String> params = new HashMap<>();
        params.put("sdknm","tvsports");
        params.put("title_name", TextUtils.isEmpty(title) ? "-1": title);
        params.put("title_id", TextUtils.isEmpty(specialId) ? "-1": specialId);
        params.put("video_name","-1");
        params.put("video_id","-1");
        return params;
    }


    @Override
    protected void sendPageAction(boolean onResume) {
        Map<String,String> params = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(fromDiy ? "pgtitle=体育综艺详情页-" : "pgtitle=专题页-")
                .append(TextUtils.isEmpty(specialId) ? "-1" : specialId);
        params.put("curl",stringBuilder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction",tag + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction",tag + " stringBuilder: "+stringBuilder.toString());
        StatisticsTools.setTypeParams(this,onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,params,buildStatisticsParams());
    }

    @Override
    public void onSendBipEnterKeyLogDirectly() {
        super.onSendBipEnterKeyLogDirectly();
        if (fromDiy) {
            BipEventTracker.reportEnterPage(DiyActivity.class,
                    title,
                    specialId,
                    "-1",
                    "-1");
        } else {
            BipEventTracker.reportEnterPage(SpecialActivity.class,
                    title,
                    specialId,
                    "-1",
                    "-1");
        }
    }
}
