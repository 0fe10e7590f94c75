/*
 * Shows a horizontal row of highlight videos and tracks which one is playing. setHighlights builds
 * a new HighlightAdapter over the given list, marking the item whose channelId matches the
 * previous adapter's channelId as playing. Clicking an item posts an IntValueHolder on EventBus,
 * starts playback through the first page fragment of the hosting TVDetailActivity, sends click
 * statistics and moves the playing mark. An incoming IntValueHolder with value 10001 clears the
 * mark. Left and right keys are handled here, with a shake animation at either end of the row.
 * initView registers this view on EventBus, so unregisterEventBus must be called when the view is
 * discarded.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.bip.BipDetailButtonKeyLog;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.detail.EpisodeBean;
import com.zalnera.atv.sports.detail.IntValueHolder;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.detail.TVDetailFragment;
import com.zalnera.atv.sports.detail.VideoInfo;
import com.zalnera.atv.sports.detail.holder.HighlightLargeHolder;
import com.zalnera.atv.sports.detail.holder.HighlightSmallHolder;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.widget.tvrecycleview.BaseLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 泛精彩看点
 */
public class CurrentReportView extends LinearLayout implements BaseRecyclerAdapter.OnItemEventListener {

    private RecyclerView recyclerView;
    private TextView titleView;
    private HighlightAdapter adapter;
    private Context context;
    /**
     * Size of the last list passed to setHighlights; the first, last and edge checks compare
     * adapter positions against it.
     */
    private int itemCount = 0;

    private List<EpisodeBean> highlights = new ArrayList<>();
    /**
     * Chooses the item layout and holder type in onCreateViewHolder; it applies to holders created
     * after setHighlights sets it.
     */
    private boolean useAfterLayout = true;
    private Map<String, String> extMap;
    /**
     * Adapter position of the item that most recently gained focus, or -1 until one has.
     */
    private int lastFocusPosition = -1;
    private View focusView;
    /**
     * Set only through itemListener when a holder reports a selected item.
     */
    private View playingItemView;
    private ItemListener itemListener;
    private GameDetailBean.GameInfo gameInfo;


    public CurrentReportView(Context context) {
        this(context, null);
    }

    /**
     * Runs on the main thread for every IntValueHolder posted on the default EventBus; only the
     * value 10001 acts, clearing the channelId and the playing mark of every item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntValueHolder intValueHolder) {
        if (intValueHolder.getValue() == 10001) {
            if (adapter != null) {
                adapter.channelId = "";
                adapter.setPlaying(-1);
            }
        }

    }

    public CurrentReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CurrentReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }


    /**
     * Called by the constructors that take attributes, so each instance registers itself on
     * EventBus once; the title starts hidden and empty and is handed to every holder.
     */
    private void initView() {
        setFocusable(false);
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layout_detail_highlight, this);
        recyclerView = view.findViewById(ViewIdConstants.highlight_recycler_view);
        titleView = view.findViewById(ViewIdConstants.highlight_title_view);
        titleView.setVisibility(GONE);
        titleView.setText("");

        itemListener = new ItemListener() {
            @Override
            public void onItemSelected(View view, int position) {
                playingItemView = view;

            }
        };
    }


    /**
     * Rebuilds the whole row: a new layout manager and a new adapter replace the old ones on every
     * call, and only the adapter's channelId and playing state are read from the old one.
     */
    public void setHighlights(List<GameDetailBean.HighlightVideo> playPanelVideo, boolean useAfterLayout) {

        this.useAfterLayout = useAfterLayout;

        // A non-null focused child means focus is currently inside this view, so the new adapter
        // is told to auto-focus position 0 and focus is not lost when the adapter is replaced.
        boolean isFristItemFocus = false;
        if (getFocusedChild() != null) {
            isFristItemFocus = true;
        }
        itemCount = playPanelVideo.size();
        highlights.clear();
        if (playPanelVideo != null && playPanelVideo.size() > 0) {
            for (int i = 0; i < playPanelVideo.size(); i++) {
                GameDetailBean.HighlightVideo item = playPanelVideo.get(i);
                // mark the item of the current channel as playing
                if (adapter != null) {
                    if (TextUtils.equals(item.channelId, adapter.channelId)) {
                        playPanelVideo.get(i).isPlaying = true;
                        adapter.playingPosition = i;
                    } else {
                        playPanelVideo.get(i).isPlaying = false;
                    }
                }
                EpisodeBean vodVideoInfo = new EpisodeBean(
                        item.getPic(),
                        item.title,
                        "0",
                        item.pay,
                        item.channelId, item.iconUrl);
                highlights.add(vodVideoInfo);
            }
        }
        BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(context,
                LinearLayout.HORIZONTAL, false);

        layoutManager.setFocusOffset(4, SizeUtil.getInstance(context).scaleWidthPx(90) / 2);
        layoutManager.setFocusMode(1);


        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyDataSetChanged in setPlaying redraws the items without
        // change animations.
        recyclerView.setItemAnimator(null);
        adapter = new HighlightAdapter(context, this, playPanelVideo);

        adapter.setListener(itemListener);
        adapter.setHasStableIds(true);


        if (isFristItemFocus) {
            adapter.setAutoFocusEnabled(true);
            adapter.setFocusPosition(0);
        }

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemFocusChange(View view, View view1, boolean b, int i, boolean b1) {
        //上下左右都会 走到这里来
        if (getParent() != null) {
            if (b) {
                if (context != null && ((TVDetailActivity) context).pageFragments != null
                        && ((TVDetailActivity) context).pageFragments.get(0) != null) {
                    ((TVDetailFragment) ((TVDetailActivity) context).pageFragments.get(0)).setFocusedView(view);
                }
            }
            if (b) {
                lastFocusPosition = i;
                focusView = view;
            }


        }
    }

    @Override
    public void onItemClick(View view, int i) {
    }

    /**
     * The view argument is not read. With more than 6 items the last two positions count as edges,
     * for example positions 6 and 7 of 8; otherwise the last position or position 2 does, for
     * example 4 or 2 of 5.
     */
    public boolean isEdgeItemFocused(View view) {
        if (itemCount > 6) {
            return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 2 ||
                    recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 1;
        } else {
            return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 1 ||
                    recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 2;
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                break;
            case KeyEvent.ACTION_UP:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_LEFT);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_RIGHT);
                        return true;
                    default:
                        break;
                }
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return super.dispatchKeyEvent(event);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // A neighbour is focused only when the current item is not the first; with no
                // neighbour and the first item focused, the stored focus view shakes instead.
                View leftView = FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_LEFT);
                if (leftView != null) {
                    if (!isFirstItemFocused(event)) {
                        leftView.requestFocus();
                    }
                } else if (isFirstItemFocused(event) && focusView != null) {
                    BounceAnimHelper.getInstance().playShake(focusView, 4);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Mirrors the left case: no move from the last item, and a shake when there is no
                // neighbour and the last item is focused.
                View rightView = FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_RIGHT);

                if (rightView != null) {
                    if (!isLastItemFocused(event)) {
                        rightView.requestFocus();
                    }
                } else if (isLastItemFocused(event) && focusView != null) {
                    BounceAnimHelper.getInstance().playShake(focusView, 2);
                }


                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                return super.dispatchKeyEvent(event);

        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * The event is not read; the result depends only on the adapter position of the focused child
     * of the recycler view.
     */
    public boolean isLastItemFocused(KeyEvent event) {
        return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 1;
    }

    public boolean isFirstItemFocused(KeyEvent event) {
        return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 0;
    }


    private class HighlightAdapter extends BaseRecyclerAdapter {
        /**
         * Index of the playing item or -1; setPlaying keeps it in step with the isPlaying flags.
         */
        public int playingPosition = -1;
        /**
         * positionCount, pageIndex and lastRowKey are counters kept between computePosition calls;
         * positionCount restarts only when the row key changes.
         */
        int positionCount = 0;
        int pageIndex = 0;
        int lastRowKey = 0;
        /**
         * Maps each adapter position to a (page, slot) pair filled by rebuildPositions.
         */
        protected SparseArray<Pair<Integer, Integer>> positionPairs = new SparseArray<>();
        protected ItemListener listener;
        private ItemViewHolder viewHolder;
        public String channelId;


        public HighlightAdapter(Context context, OnItemEventListener listener, List<GameDetailBean.HighlightVideo> items) {
            super(context, listener);
            appendItems(items);
            rebuildPositions();
        }

        public void setListener(ItemListener listener) {
            this.listener = listener;
        }


        @Override
        public void release() {
            super.release();

            if (positionPairs != null) {
                positionPairs.clear();
            }
        }


        /**
         * Derives a 0..3 value from the stored pair: the local named page holds the slot minus one
         * and index holds the page minus one. For position 3 the pair is (2, 1), so page 0, index
         * 1 and the result is (0 + 1) % 4 = 1; a position with no pair gives 0.
         */
        protected int computeSpanIndex(int position) {

            Pair<Integer, Integer> pair = getPositionPair(position);
            if (pair == null) {
                return 0;
            } else {
                int page = pair.second - 1;
                int index = pair.first == 0 ? 0 : pair.first - 1;
                return (page + index % 4) % 4;
            }


        }


        /**
         * Called from the constructor after the items are appended. Only HighlightVideo entries
         * get a pair, so other positions have none and computeSpanIndex gives 0 for them.
         */
        public void rebuildPositions() {
            synchronized (items) {
                if (items == null || items.isEmpty())
                    return;

                if (positionPairs == null)
                    return;


                positionPairs.clear();

                for (int i = 0; i < getItemCount(); i++) {
                    Object object = items.get(i);

                    if (object != null && object instanceof GameDetailBean.HighlightVideo) {

                            positionPairs.put(i, computePosition(40, 3));
                    }
                }

            }
        }


        /**
         * Clears every item's isPlaying flag and then sets only the one at position; -1 leaves all
         * cleared. Any other position must be below the item count, and items must all be
         * HighlightVideo because of the cast. Repeating the current position returns before any
         * refresh.
         */
        public void setPlaying(int position) {
            if (playingPosition == position) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                ((GameDetailBean.HighlightVideo) items.get(i)).isPlaying = false;
            }
            playingPosition = position;

            if (playingPosition >= 0) {

                ((GameDetailBean.HighlightVideo) items.get(playingPosition)).isPlaying = true;
            }

            notifyDataSetChanged();
        }

        @Override
        public void onBindItem(ItemViewHolder holder, int position) {
            // Every bound holder gets the map from setExtMap, which may be null if none was set.
            super.onBindItem(holder, position);
            computeSpanIndex(position);


            holder.setExtras(extMap);

        }


        @Override
        public long getItemId(int position) {
            // Together with setHasStableIds(true), each item's id is simply its position.
            return position;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


            // The holder class follows useAfterLayout; viewHolder keeps only the most recently
            // created holder.
            if (useAfterLayout) {
                View view = LayoutInflater.from(CurrentReportView.this.context).inflate(LayoutRes2.item_detail_current_report_after, viewGroup, false);
                viewHolder = new HighlightLargeHolder(view, titleView, listener);
            } else {
                View view = LayoutInflater.from(CurrentReportView.this.context).inflate(LayoutRes2.item_detail_current_report_before, viewGroup, false);
                viewHolder = new HighlightSmallHolder(view, titleView, listener);
            }

            return viewHolder;
        }


        public void setChannelId2(String channelId) {
            this.channelId = channelId;
        }

        /**
         * Counts calls and splits them into groups of withSpan, numbering pages from 1 and slots
         * from 1 to withSpan. With withSpan 3, calls 1 to 3 give (1,1), (1,2), (1,3), and call 4
         * gives (2,1) because 4 % 3 is 1, which starts a new page.
         */
        public Pair<Integer, Integer> computePosition(int rowKey, int withSpan) {
            if (lastRowKey != rowKey) {
                positionCount = 0;
            }

            positionCount++;

            int spanIndex = positionCount % withSpan;

            if (spanIndex == 1) {
                pageIndex++;
            }

            lastRowKey = rowKey;
            return new Pair<Integer, Integer>(pageIndex, spanIndex == 0 ? withSpan : spanIndex);
        }


        public Pair<Integer, Integer> getPositionPair(int position) {

            if (positionPairs != null) {
                return positionPairs.get(position);
            }
            return null;
        }

        @Override
        protected void onItemClick(View view, int position) {
            super.onItemClick(view, position);


            // Clicking the item already playing only posts 10010; any other item posts 10000 and
            // then, if it is a HighlightVideo, is played, logged and marked.
            if (position == playingPosition) {
                EventBus.getDefault().post(new IntValueHolder(10010));
            } else {
                EventBus.getDefault().post(new IntValueHolder(10000));
                Object item = adapter.getItem(position);
                if (item instanceof GameDetailBean.HighlightVideo) {
                    GameDetailBean.HighlightVideo highlight = (GameDetailBean.HighlightVideo) item;
                    ((TVDetailFragment) ((TVDetailActivity) CurrentReportView.this.context).pageFragments.get(0)).playVod(highlight.channelId, false);


                    BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_HIGHLIGHT);

                    Map<String, String> extraParams = new HashMap<>();
                    extraParams.put("content_id", highlight.channelId);
                    ClickStatReporter.sendPageClickEvent(CurrentReportView.this.getContext(),
                            "" + VideoInfo.cachedTimeText + VideoInfo.cachedDisplayText,
                            "",
                            "",
                            extraParams);
                    // setGameInfo must have been called before this point, since gameInfo's fields
                    // are read right after the mark moves.
                    setPlaying(position);
                    HashMap<String,String> map = new HashMap<>();
                    map.put("","");
                    map.put("","直播详情-通用");
                    map.put("matchid", gameInfo.sdspMatchId);
                    map.put("sectionid", gameInfo.id);
                    map.put("matchstatus", MatchStatusUtil.getMatchStatus(gameInfo.lives));
                    map.put("videoid",highlight.channelId);
                    StatisticsTracker.reportClick(CurrentReportView.this.getContext(),map,"");

                }

            }

        }


    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    /**
     * Has an effect only after setHighlights has created an adapter; the id set here is what the
     * next setHighlights call matches items against.
     */
    public void setChannelId(String channelId) {
        if (adapter != null) {
            adapter.setChannelId2(channelId);
        }
    }

    /**
     * Reads the live focused child of the recycler view, while getLastFocusView returns the one
     * stored when focus was last gained.
     */
    public View getFocusView() {
        return recyclerView.getFocusedChild();

    }

    public int getLastFocusViewPostion() {
        return lastFocusPosition;
    }

    public View getLastFocusView() {
        return focusView;
    }


    public interface ItemListener {
        void onItemSelected(View view, int position);
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    /**
     * Gives -1 before setHighlights has created an adapter.
     */
    public int getPlayingPosition() {
        if (adapter != null) {
            return adapter.playingPosition;
        } else {
            return -1;
        }

    }

    public View getPlayingItemView() {
        return playingItemView;
    }


    /**
     * Needed because initView registers this view on the default EventBus; the check lets it be
     * called more than once.
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }
    /**
     * Requires an adapter, so setHighlights must run first.
     */
    public void setPlayingPosition(int position){
        adapter.setPlaying(position);
    }

    public void setGameInfo(GameDetailBean.GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
