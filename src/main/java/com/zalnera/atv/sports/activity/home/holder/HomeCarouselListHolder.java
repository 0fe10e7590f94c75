/*
 * Shows a horizontal, focusable row of carousel channels on the home screen and keeps the row's
 * "playing" marker in step with the video player. Channel data comes from the hosting
 * HomeActivity, and the holder listens on EventBus for HomeItemInfo events that move focus, change
 * the playing channel or reload the list. The holder and its inner adapter and view holders share
 * the fields currentPlayingIndex, currentPlayingChannelId and the remembered focus views. bindItem
 * on a row paints it as playing or idle and reports statistics. A click on a row saves the choice
 * and asks the activity's video layout to play it.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.activity.home.FixedFocusRecyclerView;
import com.zalnera.atv.sports.activity.home.HomeItemInfo;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.factory.HomeCarouseHistoryFactory;
import com.zalnera.atv.sports.model.homenew.CarouselChannelListBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeCarouselListWrapper;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be built with a HomeActivity as the context, because the constructor casts it and later
 * reads the activity's carousel list, play params and video layout.
 */
public class HomeCarouselListHolder extends HomeBaseHolder<HomeCarouselListWrapper> {

    private FixedFocusRecyclerView recyclerView;

    /**
     * Adapter position of the row that last gained focus; used as a fallback when focus comes back
     * from the video and no remembered view exists.
     */
    private int rememberedFocusPosition = 0;
    /**
     * Index into the cataLinkCarousels list used for channel lookups; it stays 0 here, matching
     * the 0 passed to setCarousels, so lookups and shown rows read the same list.
     */
    private int cataIndex = 0;
    /**
     * Adapter position of the playing row, or 0 when the playing channel id is not found in the
     * list.
     */
    private int currentPlayingIndex = 0;
    private String currentPlayingChannelId = "";
    private HomeCarouseLinearLayoutManager layoutManager;
    /**
     * Cleared whenever the list is replaced or the playing channel changes from outside, so focus
     * falls back to currentPlayingView.
     */
    private View rememberedFocusView;
    private View currentPlayingView;
    private CarouselAdapter adapter;
    private CarouselChannelListBean channelListBean;
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    private HomeActivity activity;
    private boolean hasChannelData = true;
    private String pageId2;
    /**
     * Set false for 300 ms after a row click, so the rebinds that the click causes do not send
     * reportChannelClick again.
     */
    private boolean allowIndexUpdate = true;
    private Handler handler = new Handler();

    public HomeCarouselListHolder(View itemView, Context mContext) {
        super(itemView);
        activity = (HomeActivity) mContext;
        // Caps the pool at 10 spare views for view type 0, the only type this adapter creates.
        recycledViewPool.setMaxRecycledViews(0, 10);
        this.recyclerView = (FixedFocusRecyclerView)
                itemView.findViewById(ViewIdConstants.carousel_second_RV);
        this.recyclerView.setRecycledViewPool(recycledViewPool);
        layoutManager = new HomeCarouseLinearLayoutManager(recyclerView, mContext);
        layoutManager.setScrollModeAndOffset(4, 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        // With no item animator, notifyItemChanged rebinds a row in place with no crossfade, so
        // the playing marker switches at once.
        recyclerView.setItemAnimator(null);
        adapter = new CarouselAdapter(mContext);
        // Ids equal positions (see getItemId), so a row keeps its id only while the list order
        // stays the same.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // Pressing up from the list points the current title tab's down focus back at this list,
        // so the next down press from the tab returns here.
        recyclerView.setUpKeyEventListen(() -> setNextFocusDown(ViewIdConstants.carousel_second_RV));
        recyclerView.setBackKeyEventListen(this::returnFocusToCarousel);

        LogUtils2.logDebugTagged("HomeCarouselListHolder2", "register");
        // Registration happens before any data is loaded; a sticky HomeItemInfo already posted is
        // delivered to getEventFromOuter as soon as register runs. unregister must be called by
        // the owner, or the bus keeps this holder subscribed.
        EventBus.getDefault().register(this);

        // The order matters: the playing channel id is needed by loadChannelData to find the
        // playing index, and that index is needed by scrollToPlayingChannel.
        initPlayingChannelId();
        loadChannelData();
        scrollToPlayingChannel();

    }

    // Pauses channel exposure reporting for 300 ms after a click
    private void delayIndexUpdate(){
        // Each click rebinds two rows through notifyItemChanged; the flag stays false over those
        // rebinds and the posted Runnable sets it back.
        allowIndexUpdate=false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                allowIndexUpdate=true;
            }
        },300);
    }

    /**
     * Back key handler: clears the tab's down focus target and scrolls the list back so the
     * playing row is in view.
     */
    private void returnFocusToCarousel(){
        activity.getHomeTitleTab().updateCurrentTab();
        activity.getHomeTitleTab().getCurrentTab().setNextFocusDownId(View.NO_ID);
        layoutManager.scrollToPosition(currentPlayingIndex);
    }

    private void initPlayingChannelId() {
        HomeCarouseHistoryFactory historyFactory = new HomeCarouseHistoryFactory(activity);
        // A saved choice counts only if it was saved on the same calendar day; for example a
        // channel picked yesterday is ignored and the id from the activity's play params is used
        // instead.
        boolean isToday = DateUtils2.isSameDay(historyFactory.getUpdateTime(), System.currentTimeMillis());
        if (isToday) {

            currentPlayingChannelId = historyFactory.getChannelId();

        } else {

            currentPlayingChannelId = String.valueOf(activity.playParams.getChannelId());

        }
    }

    /**
     * Reads the activity's shared channel list, sets hasChannelData, finds the playing row and
     * hands list 0 to the adapter, which also drops the remembered views.
     */
    private void loadChannelData() {

        this.channelListBean = activity.carouselChannelList;

        // Data counts as present only when the bean exists, its response code is "0000" and it has
        // at least one category; otherwise hasChannelData is false and the adapter keeps its
        // previous rows.
        if (channelListBean != null && channelListBean.getResponseCode().equals("0000")
                && channelListBean.getResponseData().getCataLinkCarousels().size() != 0) {
            hasChannelData = true;
        } else {
            hasChannelData = false;
        }

        try {
            if (hasChannelData) {

                currentPlayingIndex = findChannelIndex(currentPlayingChannelId,
                        channelListBean.getResponseData().getCataLinkCarousels().get(cataIndex).getCarousels());
                adapter.setCarousels(channelListBean.getResponseData().getCataLinkCarousels().get(0).getCarousels(), 0);
                LogUtils2.logDebugTagged("HomeCarouselListHolder2", "refresh data" +
                        "  currentPlayingChannellIndex = " + currentPlayingIndex
                        + "currentPlayingChannelId = " + currentPlayingChannelId);

            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged("HomeCarouselListHolder2", "carousel data error + e = " + e.toString());

        }
    }

    private void scrollToPlayingChannel() {
        // Only a manual tab switch jumps straight to the playing row; otherwise the list starts at
        // its first row.
        if (activity.manualTabSwitch) {
            layoutManager.scrollToPosition(currentPlayingIndex);
        } else {
            layoutManager.scrollToPosition(0);

        }
    }

    /**
     * Runs on the main thread because every case touches views; viewType picks the action and
     * label carries a channel id in case 2.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEventFromOuter(HomeItemInfo itemInfo) {

        switch (itemInfo.viewType) {
            case 0:
                LogUtils2.logDebugTagged("HomeCarouselListHolder2", "getFocusFromVideo" +
                        " remeberFocusSecondRvView = " + rememberedFocusView
                        + "currentPlayingChannelView = " + currentPlayingView
                        + "remeberFocusSecondRVPositon = " + rememberedFocusPosition);
                // Focus returning from the video: earlier bounce animation views are cleared
                // first, then focus goes to the last focused row, else the playing row, else the
                // child at the remembered position.
                BounceAnimHelper.getInstance().clearViews();

                if (rememberedFocusView != null) {
                    rememberedFocusView.requestFocus();
                } else if (currentPlayingView != null) {
                    currentPlayingView.requestFocus();
                } else {
                    layoutManager.getChildAt(rememberedFocusPosition).requestFocus();
                }
                break;
            case 1:
                currentPlayingView.requestFocus();
                break;
            // The playing channel was changed elsewhere; label is matched against list 0. Nothing
            // happens when the resulting index equals the current one.
            case 2: // channel changed
                LogUtils2.logDebugTagged("HomeCarouselListHolder2",
                        "channel changed   CategoryId = " + itemInfo.title + "channelId = " + itemInfo.label);
                if (hasChannelData) {
                    int tempIndex = findChannelIndex(itemInfo.label,
                            channelListBean.getResponseData().getCataLinkCarousels().get(0).getCarousels());
                    if (currentPlayingIndex != tempIndex) {
                        // The old row is not rebound here; its playing icon is hidden directly on
                        // the view that is on screen.
                        if (currentPlayingView != null) {
                            CarouselAdapter.CarouselViewHolder oldViewHolder =
                                    (CarouselAdapter.CarouselViewHolder) recyclerView.getChildViewHolder(currentPlayingView);
                            oldViewHolder.hidePlayingIcon();
                        }

                        currentPlayingIndex = tempIndex;
                        currentPlayingChannelId = itemInfo.label;

                        adapter.notifyItemChanged(currentPlayingIndex);
                        // Forgetting the remembered row makes the next return from the video focus
                        // the newly playing row instead.
                        rememberedFocusView = null;
                        layoutManager.scrollToPosition(currentPlayingIndex);
                        LogUtils2.logDebugTagged("HomeCarouselListHolder2",
                                "EVENT_TYPE_CHANNEL_CHANGED  currentPlayingChannellIndex = " + currentPlayingIndex
                                        + "currentPlayingChannelId = " + currentPlayingChannelId);

                    }
                }
                break;
            // Reloads the list from the activity and scrolls again, using the same rules as the
            // constructor.
            case 3:
                loadChannelData();
                scrollToPlayingChannel();
                break;
            // Rebinds every visible row and brings the playing row into view.
            case 4:
                adapter.notifyDataSetChanged();
                layoutManager.scrollToPosition(currentPlayingIndex);
                break;

        }


    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void bindItem(HomeCarouselListWrapper data, int position) {
        // The page id read here is copied into each row holder only when that holder is created,
        // so holders built before this call keep their earlier page id.
        if (getExtras() != null && !getExtras().isEmpty()) {
            pageId2 = getExtras().get("KEY_PAGE_ID");
            adapter.setPageId(pageId2);
        }
    }

    @Override
    public void onRecycled() {

    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private void setNextFocusDown(int nextFocusDown) {
        activity.getHomeTitleTab().updateCurrentTab();
        activity.getHomeTitleTab().getCurrentTab().setNextFocusDownId(nextFocusDown);
    }

    /**
     * Updates the playing marker without scrolling; it returns early when data is missing or the
     * channel is already the playing one.
     */
    public void setCurrentPlayingChannel(String tabId, String channelId) {
        if (!hasChannelData) return;
        if (channelListBean.getResponseData().getCataLinkCarousels().size() == 0) return;
        if (TextUtils.equals(currentPlayingChannelId, channelId)) return;
        // The id is stored before the lookup, so a channel not found in the list still becomes the
        // current id while its index falls back to 0.
        currentPlayingChannelId = channelId;
        int tempIndex = findChannelIndex(channelId,
                channelListBean.getResponseData().getCataLinkCarousels().get(cataIndex).getCarousels());
        int lastIndex = currentPlayingIndex;
        // Both the old and the new row are rebound, so one loses and one gains the playing style;
        // when both indexes are equal no row is rebound.
        if (lastIndex != tempIndex) {
            adapter.notifyItemChanged(lastIndex);
            currentPlayingIndex = tempIndex;
            adapter.notifyItemChanged(currentPlayingIndex);
        }
        LogUtils2.logDebugTagged("HomeCarouselListHolder2",
                "setCurrentPlayingIndex  currentPlayingChannellIndex = " + currentPlayingIndex
                        + "currentPlayingChannelId = " + currentPlayingChannelId);


    }

    /**
     * Matches the id as a string against each carousel id turned into a string; for example "12"
     * matches a carousel whose getId() gives 12. Missing data or no match gives 0, which marks the
     * first row as playing.
     */
    private int findChannelIndex(String channelId, List<CarouselChannelListBean.Carousel> carousels) {

        if (!hasChannelData) {
            return 0;
        }
        for (int i = 0; i < carousels.size(); i++) {
            LogUtils2.logDebugTagged("HomeCarouselListHolder2", carousels.get(i).getId() + "");
            if (channelId.equals(String.valueOf(carousels.get(i).getId()))) {
                return i;
            }
        }
        LogUtils2.logDebugTagged("HomeCarouselListHolder2", "找不到当前播放频道ID");
        return 0;


    }

    /**
     * Shows the carousels of one category; the inner view holders read and write the outer
     * holder's playing and focus fields directly.
     */
    private class CarouselAdapter extends BaseRecyclerAdapter {

        /**
         * The category index this list came from; a row shows the playing icon only when this
         * equals cataIndex.
         */
        private int carouselIndex;
        private String pageId;
        private HomeCarouseHistoryFactory statsFactory;

        public CarouselAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        /**
         * Each row view gets the adapter's current page id at creation; setPageId on the adapter
         * does not reach holders already created.
         */
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item_sv = LayoutInflater.from(context).inflate(LayoutRes2.item_channel_layout, parent, false);
            CarouselViewHolder carouselViewHolder = new CarouselViewHolder(item_sv);
            carouselViewHolder.setPageId(pageId);
            return carouselViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * Replacing the rows invalidates the remembered and playing views, since they belong to
         * the old rows; both are cleared before the full rebind.
         */
        public void setCarousels(List<CarouselChannelListBean.Carousel> carousels, int index) {


            carouselIndex = index;
            items.clear();
            items.addAll(carousels);
            rememberedFocusView = null;
            currentPlayingView = null;
            notifyDataSetChanged();


        }


        public class CarouselViewHolder extends ItemViewHolder<CarouselChannelListBean.Carousel> {

            private TextView titleText;
            private TextView tipText;
            private TextView contentText;
            private ImageView playingIcon;
            private ImageView focusBorder;
            private String pageId;

            public void hidePlayingIcon() {
                playingIcon.setVisibility(View.INVISIBLE);
            }


            public CarouselViewHolder(View itemView) {
                super(itemView);
                this.titleText = itemView.findViewById(ViewIdConstants.data_txt);
                this.tipText = itemView.findViewById(ViewIdConstants.data_tip_txt);
                this.contentText = itemView.findViewById(ViewIdConstants.data_content_txt);
                this.playingIcon = itemView.findViewById(ViewIdConstants.playing_icon);
                this.focusBorder = itemView.findViewById(ViewIdConstants.focus_border);
                View itemRoot = itemView;

                // The left key is consumed on every row, and down is consumed on the last row, so
                // focus never moves that way; each press is animated instead. Any other key
                // returns false and takes the normal focus path.
                itemRoot.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {

                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                                && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)) {
                            // The key down starts the press handling and the key up plays the
                            // bounce and resets the press count, so each press and release pair is
                            // handled as one.
                            BounceAnimHelper.getInstance().handleKeyEvent(keyEvent, 4, itemRoot, focusBorder);
                            return true;
                        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP
                                && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            BounceAnimHelper.getInstance().playBounce(keyEvent, 4, itemRoot, focusBorder);

                            BounceAnimHelper.getInstance().resetPressCount();
                            return true;
                        } else if (getAdapterPosition() == (getItemCount() - 1)) {
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                                    && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
                                BounceAnimHelper.getInstance().handleKeyEvent(keyEvent, 1, itemRoot, focusBorder);

                                return true;
                            } else if (keyEvent.getAction() == KeyEvent.ACTION_UP
                                    && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
                                BounceAnimHelper.getInstance().playBounce(keyEvent, 1, itemRoot, focusBorder);
                                BounceAnimHelper.getInstance().resetPressCount();
                                return true;
                            }
                        }

                        return false;
                    }
                });
                // On focus the row records itself as the remembered position and view; the playing
                // GIF switches to the dark version while focused and back to the yellow one when
                // focus leaves, only on a row whose icon is visible.
                itemRoot.setOnFocusChangeListener((changedView, hasFocus) -> {
                    if (hasFocus) {
                        BounceAnimHelper.getInstance().playFocusBounceAnimation(itemRoot, focusBorder);
                        LogUtils2.logDebugTagged("SecondListAdapter", "focus position" + getAdapterPosition());
                        rememberedFocusPosition = getAdapterPosition();
                        rememberedFocusView = itemRoot;
                        ImageView playIcon = changedView.findViewById(ViewIdConstants.playing_icon);
                        if (playIcon.getVisibility() == View.VISIBLE) {
                            ImageLoader.loadGif(context, SportsDrawables.play_dark_gif_30, playingIcon, 0);
                        }
                    } else {
                        BounceAnimHelper.getInstance().playFocusInAnimation(itemRoot, focusBorder);

                        ImageView playIcon = changedView.findViewById(ViewIdConstants.playing_icon);
                        if (playIcon.getVisibility() == View.VISIBLE) {
                            ImageLoader.loadGif(context, SportsDrawables.play_yellow_gif_30, playingIcon, 0);
                        }
                    }
                });
            }

            @Override
            public void onRecycled() {

            }

            public void setPageId(String pageId) {
                this.pageId = pageId;
            }

            @Override
            public void bindItem(CarouselChannelListBean.Carousel item, int position) {
                // Titles longer than five characters are cut to their first five; for example a
                // seven-character title shows only its first five characters.
                if (item.getTitle().length() > 5) {
                    titleText.setText(item.getTitle().substring(0, 5));

                } else {
                    titleText.setText(item.getTitle());
                }
                // The listener captures this bind's position and item, so a click uses the values
                // of the latest bind of this holder.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View View) {
                        delayIndexUpdate();

                        // A click on the row that is already playing skips the switch but still
                        // sends the click statistics below.
                        if (currentPlayingIndex != position) {

                            notifyItemChanged(currentPlayingIndex);
                            currentPlayingIndex = position;
                            currentPlayingChannelId = String.valueOf(item.getId());
                            notifyItemChanged(currentPlayingIndex);
                            // The history store is created on the first click and then reused; the
                            // saved category and channel ids are what initPlayingChannelId reads
                            // back on the same day.
                            if(statsFactory==null)
                            statsFactory = new HomeCarouseHistoryFactory(View.getContext());
                            statsFactory.saveCategoryAndChannel
                                    (String.valueOf(channelListBean.getResponseData().getCataLinkCarousels().get(0).getId().intValue()),
                                            String.valueOf(item.getId().intValue())) ;

                            // The channel is started on the video layout only when the activity
                            // reports no scheduled resume and the layout exists.
                            if (!activity.isResumeScheduled()) {

                                if (activity.homeVideoLayout != null) {
                                    activity.homeVideoLayout.playChannel(channelListBean.getResponseData().getCataLinkCarousels().get(0).getId(),
                                            item.getId());
                                }

                            }

                        }


                        Map<String, String> tesMap = new HashMap<>();
                        tesMap.put("channel_id", item.getId() + "");
                        ClickStatReporter.sendPageClickEvent(View.getContext(), pageId + "", "", "", tesMap);

                        Log.i("devlog", "");

                        Map<String, String> singleStatsMap = new HashMap<>();
                        singleStatsMap.put("", "");
                        singleStatsMap.put("", "");
                        singleStatsMap.put("carouselid", String.valueOf(item.getId()));

                        // Finds the program airing now; the contentId is filled from it only when
                        // the returned index is above zero, otherwise an empty string is sent.
                        int programIndex = findCurrentProgramIndex(item);
                        if (programIndex > 0)
                            singleStatsMap.put("contentId", item.getPrograms().get(programIndex).contentId);
                        else
                            singleStatsMap.put("contentId", "");

                        singleStatsMap.put("columntitle", item.getTitle());

                        StatisticsTracker.reportClick(context, singleStatsMap, "");

                    }
                });


                // Playing row: yellow styles, the current program's display and column titles, and
                // currentPlayingView set to this row's view.
                if (currentPlayingIndex == position) {
                    currentPlayingView = itemView;
                    titleText.setTextColor(context.getResources().
                            getColorStateList(ColorRes.carousel_text_color_yellow_sel));
                    tipText.setTextColor(context.getResources().
                            getColor(ColorRes.yello_FFD213));
                    tipText.setBackgroundResource(SportsDrawables.carousel_tip_yellow_statse_sel);
                    contentText.setTextColor(context.getResources().
                            getColorStateList(ColorRes.carousel_text_color_yellow_sel));
                    contentText.setSelected(true);
                    if (item.getPrograms() != null && item.getPrograms().size() > 0) {
                        int currentIndex = findCurrentProgramIndex(item);
                        String title = item.getPrograms().get(currentIndex).contentDisplayTitle;
                        String articleTitle = item.getPrograms().get(currentIndex).columnTitle;
                        contentText.setText(title);
                        if (!TextUtils.isEmpty(articleTitle)) {
                            tipText.setText(articleTitle);
                            tipText.setVisibility(View.VISIBLE);
                        } else {
                            tipText.setVisibility(View.GONE);
                        }
                        // Every bind of the playing row posts a type 5 HomeItemInfo with the
                        // channel id, the current program's contentId and the channel title.
                        EventBus.getDefault().post(HomeItemInfo.createWithDetails
                                (5,
                                        String.valueOf(item.getId()),
                                        item.getPrograms().get(currentIndex).contentId,
                                        item.getTitle()));
                    } else {
                        tipText.setVisibility(View.GONE);
                    }
                    playingIcon.setVisibility(View.VISIBLE);
                    if (itemView.hasFocus()) {
                        Log.i("devlog", "---yanse---");
                        ImageLoader.loadGif(context, SportsDrawables.play_dark_gif_30, playingIcon, 0);
                    } else {
                        ImageLoader.loadGif(context, SportsDrawables.play_yellow_gif_30, playingIcon, 0);
                    }
                } else {

                    titleText.setTextColor(context.getResources().
                            getColorStateList(ColorRes.carousel_text_color_white_sel));
                    tipText.setTextColor(context.getResources().
                            getColorStateList(ColorRes.carousel_text_color_white_50_yellow_sel));
                    tipText.setBackgroundResource(SportsDrawables.carousel_tip_white_statse_sel);
                    contentText.setTextColor(context.getResources().
                            getColorStateList(ColorRes.carousel_text_color_white_50_sel));
                    if (item.getPrograms() != null && item.getPrograms().size() > 0) {
                        contentText.setText(item.getPrograms().get(0).contentTitle);
                        String articleTitle = item.getPrograms().get(0).columnTitle;
                        if (TextUtils.isEmpty(articleTitle)) {
                            tipText.setVisibility(View.GONE);
                        } else {
                            tipText.setText(articleTitle);
                            tipText.setVisibility(View.VISIBLE);
                        }
                    }

                    contentText.setSelected(false);
                    playingIcon.setVisibility(View.INVISIBLE);

                }

                // This block sets the playing icon again from the category check, so the icon
                // shows only when the list's category equals cataIndex and the row is the playing
                // one.
                if (cataIndex == carouselIndex) {
                    if (position == currentPlayingIndex) {
                        playingIcon.setVisibility(View.VISIBLE);
                        if (itemView.hasFocus()) {
                            Log.i("devlog", "---yanse---");
                            ImageLoader.loadGif(context, SportsDrawables.play_dark_gif_30, playingIcon, 0);
                        } else {
                            ImageLoader.loadGif(context, SportsDrawables.play_yellow_gif_30, playingIcon, 0);
                        }
                    } else {
                        playingIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    playingIcon.setVisibility(View.INVISIBLE);
                }

                // Sends a channel report on each bind, except within 300 ms after a click.
                if (allowIndexUpdate){
                    StatisticsReporter.reportChannelClick(itemView.getContext(), pageId + "", "", item.getId() + "");
                }

            }
        }
    }

    /**
     * Returns -1 when there are no programs. Otherwise it scans start times for the last program
     * that started before now and whose next program starts at or after now. For example, with
     * starts 100, 200 and 300 and now 250, it stops at index 1. At now 400 it stops at the last
     * index, 2. At now 50 nothing has started, the loop ends at the size and 0 is returned.
     */
    public int findCurrentProgramIndex(CarouselChannelListBean.Carousel carousel) {
        if (carousel.getPrograms() != null && carousel.getPrograms().size() > 0) {
            long current = new Date().getTime();
            int size = carousel.getPrograms().size();
            int index = 0;
            for (index = 0; index < size; index++) {
                // Start times are parsed as longs and compared with the current time in
                // milliseconds from Date.getTime.
                long item = ParseUtil2.parseLong(carousel.getPrograms().get(index).startTime);
                if (item < current) {
                    //下一个节目开始时间大于当前时间则返回当前节目
                    if ((index + 1) < size) {
                        long nextItem = ParseUtil2.parseLong(carousel.getPrograms().get(index + 1).startTime);
                        if (nextItem >= current) {
                            break;
                        }
                    } else {
                        //达到list里最后一个频道节目还是小于，则返回最后一个频道节目
                        break;
                    }
                }
            }
            return index < carousel.getPrograms().size() ? index : 0;
        }
        return -1;
    }
}
