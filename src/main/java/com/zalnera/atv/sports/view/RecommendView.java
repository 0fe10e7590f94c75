/*
 * Horizontal strip of recommended videos, shown in a RecyclerView under a title. setData turns the
 * incoming beans into an episode list, builds a new layout manager and inner adapter, and puts
 * focus on the first item if the strip already held focus. dispatchKeyEvent takes over the left
 * and right keys, so focus moves only inside the strip and shakes at either end. Focus changes are
 * reported to the parent TVRecyclerView. A click on an item starts playback with the episode list
 * and sends click statistics.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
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
import com.zalnera.atv.sports.common.utils.LogoCoverUtil;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.PlayParamsBuilder;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.detail.EpisodeBean;
import com.zalnera.atv.sports.detail.RecommendVideos;
import com.zalnera.atv.sports.detail.VideoInfo;
import com.zalnera.atv.sports.detail.holder.RecommendVideoHolder;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.widget.TVRecyclerView;
import com.zalnera.atv.sports.widget.tvrecycleview.BaseLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendView extends LinearLayout implements BaseRecyclerAdapter.OnItemEventListener {
    private RecyclerView recyclerView;
    private TextView titleView;
    private HighlightAdapter adapter;
    /**
     * Size of the last list passed to setData; used to find the last position.
     */
    private int itemCount;
    /**
     * Episode copies of the current data, passed as the playlist when an item is played.
     */
    private List<EpisodeBean> items = new ArrayList<>();
    private Context context;
    /**
     * Last focused item view, recorded only while this view has a parent; it is the view that
     * shakes at an edge.
     */
    private View focusedView;
    private Map<String, String> extMap;
    private String pageFrom;
    private GameDetailBean.GameInfo gameInfo;

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, null, 0);
    }

    public void setData(List<RecommendVideos.ItemsBean> itemsBeans) {
        // Captured before the adapter is swapped, so the new adapter can move focus to position 0
        // if the strip held focus.
        boolean hasFocus = getFocusedChild() == null ? false : true;
        itemCount = itemsBeans.size();
        BaseLinearLayoutManager manager = new BaseLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        manager.setFocusOffset(4, SizeUtil.getInstance(getContext()).scaleWidthPx(192) / 2);
        manager.setFocusMode(1);
        items.clear();
        EpisodeBean item;
        // Builds one EpisodeBean per incoming item, in the same order as the data given to the
        // adapter, so list positions match adapter positions.
        for (RecommendVideos.ItemsBean itemBean : itemsBeans) {
            item = new EpisodeBean(itemBean.getVideoPic(), itemBean.getTitle(), itemBean.getIcon(), itemBean.getIsPay(), itemBean.getVideoId(), "");
            items.add(item);
        }
        recyclerView.setLayoutManager(manager);
        adapter = new RecommendView.HighlightAdapter(context, this, itemsBeans);
        if (hasFocus) {
            adapter.setAutoFocusEnabled(true);
            adapter.setFocusPosition(0);
        }
        recyclerView.setAdapter(adapter);
    }

    public RecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The container itself never takes focus; focus goes to the items in the inflated list.
        setFocusable(false);
        View contentView = LayoutInflater.from(context).inflate(LayoutRes2.layout_detail_list_highlight, this);
        recyclerView = (RecyclerView) contentView.findViewById(ViewIdConstants.highlight_recycler_view);
        titleView = (TextView) contentView.findViewById(ViewIdConstants.highlight_title_view);
        titleView.setText("");
    }

    /**
     * True only when the focused child is at adapter position 0; the event argument is not read.
     */
    public boolean isFirstChildFocused(KeyEvent event) {
        int pos = recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild());
        if (pos == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    /**
     * Every press and release of left or right is consumed and never reaches the parent, so focus
     * cannot leave the strip sideways. On a press, the next view is searched only inside
     * recyclerView, and focus moves only if the current item is not already at that end. At an end
     * with no candidate, the focused view shakes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode;
        View nextFocus;
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_LEFT) == null) {
                        isFirstChildFocused(event);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_RIGHT) == null) {
                        isLastChildFocused(event);
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            case KeyEvent.ACTION_DOWN:
                keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, findFocus(), View.FOCUS_LEFT);
                    if (nextFocus != null) {
                        if (!isFirstChildFocused(event)) {
                            nextFocus.requestFocus();
                        }
                    } else if (isFirstChildFocused(event)) {
                        // The shake uses the last view reported by onItemFocusChange, with
                        // argument 4 at the left edge and 2 at the right edge.
                        BounceAnimHelper.getInstance().playShake(focusedView, 4);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, findFocus(), View.FOCUS_RIGHT);
                    if (nextFocus != null) {
                        if (!isLastChildFocused(event)) {
                            nextFocus.requestFocus();
                        }
                    } else if (isLastChildFocused(event)) {
                        BounceAnimHelper.getInstance().playShake(focusedView, 2);
                    }
                    return true;
                }
            // Pressed keys other than left and right fall through from the down branch to this
            // default.
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Compares the focused child's adapter position with itemCount minus one; with 5 items, only
     * position 4 counts as last. The event argument is not read.
     */
    public boolean isLastChildFocused(KeyEvent event) {
        int position = recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild());
        Log.i("", position + " === " + itemCount);
        if (position == itemCount - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires the parent to be a TVRecyclerView, since any other parent fails the cast. The
     * parent gets the border view and the focused item, and focusedView is stored only inside this
     * branch.
     */
    @Override
    public void onItemFocusChange(View view, View view1, boolean b, int i, boolean b1) {
        if (getParent() != null) {
            ((TVRecyclerView) getParent()).setLastBorderView(view1);
            ((TVRecyclerView) getParent()).setFocusedView(view);
            focusedView = view;
        }
    }

    /**
     * Left empty because item clicks are handled by the adapter's own onItemClick.
     */
    @Override
    public void onItemClick(View view, int i) {
    }

    /**
     * Same last-position test as isLastChildFocused; the child argument is not read.
     */
    public boolean isLastViewFocused(View child) {
        int pos = recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild());
        if (pos == itemCount - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Supplies the match and section ids sent with click statistics; it may stay null.
     */
    public void setGameInfo(GameDetailBean.GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * 自定义RecyclerView Adapter
     */
    private class HighlightAdapter extends BaseRecyclerAdapter {

        /**
         * Counters shared by successive nextPositionInfo calls; they last as long as the adapter
         * and are not reset when positions are rebuilt.
         */
        int groupIndex = 0;
        int count = 0;
        int lastGroupKey = 0;
        /**
         * Maps an adapter position to a pair of row and column, both counted from 1.
         */
        protected SparseArray<Pair<Integer, Integer>> positionInfo = new SparseArray<>();

        public HighlightAdapter(Context context, BaseRecyclerAdapter.OnItemEventListener eventListener, List<RecommendVideos.ItemsBean> data) {
            super(context, eventListener);
            appendItems(data);
            rebuildPositionInfo();
        }

        @Override
        public void release() {
            super.release();

            if (positionInfo != null) {
                positionInfo.clear();
            }

        }

        /**
         * Mixes row and column into a value from 0 to 3. For row 2, column 3: x is 2, y is 1, and
         * the result is (1 + 2) % 4 = 3. Positions with no stored info give 0.
         */
        protected int computeBadgeIndex(int position) {
            int badgeIndex = 0;
            Pair<Integer, Integer> info = getPositionInfo(position);
            if (info != null) {
                int x = info.second - 1;
                int y = info.first == 0 ? 0 : info.first - 1;
                badgeIndex = (y % 4 + x) % 4;
            }
            return badgeIndex;
        }

        /**
         * Recomputes positions while holding a lock on items, and returns early when there is
         * nothing to index. Only entries that are RecommendVideos.ItemsBean get a pair, using
         * group key 41 and three per row; other entries get no info.
         */
        public void rebuildPositionInfo() {
            synchronized (items) {
                if (items == null || items.isEmpty() || positionInfo == null) {
                    return;
                }

                // 过滤下坐标信息
                positionInfo.clear();
                for (int i = 0; i < getItemCount(); i++) {
                    Object item = items.get(i);
                    Pair<Integer, Integer> pair;
                    if (item != null) {
                        if (item instanceof RecommendVideos.ItemsBean) {
                            pair = nextPositionInfo(41, 3);
                            positionInfo.put(i, pair);
                        }
                    }
                }
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(RecommendView.this.context).inflate(LayoutRes2.item_detail_current_report_after, parent, false);
            // Each holder shares the strip's title view, and the field keeps only the most
            // recently created holder.
            viewHolder = new RecommendVideoHolder(view, titleView);
            return viewHolder;
        }

        private RecommendVideoHolder viewHolder;

        @Override
        public void onBindItem(ItemViewHolder holder, int position) {
            super.onBindItem(holder, position);
            computeBadgeIndex(position);
            // Extras are applied after the base binding, so each bind passes the current extMap to
            // the holder.
            holder.setExtras(extMap);
        }

        /**
         * Numbers items in rows of itemsPerRow and restarts the count when the group key changes,
         * but never resets the row index. With three per row, successive calls give (1,1), (1,2),
         * (1,3), (2,1): a remainder of 0 maps to the last column, and a remainder of 1 starts a
         * new row.
         */
        public Pair<Integer, Integer> nextPositionInfo(int groupKey, int itemsPerRow) {
            if (lastGroupKey != groupKey) {
                count = 0;
            }

            count++;
            int x = count % itemsPerRow;
            if (x == 1) {
                groupIndex++;
            }

            lastGroupKey = groupKey;
            if (x == 0) {
                x = itemsPerRow;
            }
            return new Pair<Integer, Integer>(groupIndex, x);
        }

        public Pair<Integer, Integer> getPositionInfo(int position) {

            if (positionInfo != null) {
                return positionInfo.get(position);
            }
            return null;
        }


        /**
         * Only RecommendVideos.ItemsBean entries respond. Playback starts with the whole episode
         * list and the clicked video id. The click is then logged and reported twice: once as a
         * page click with the video as content, and once with match details.
         */
        @Override
        protected void onItemClick(View view, int position) {
            super.onItemClick(view, position);
            Object obj = RecommendView.this.adapter.getItem(position);
            if (obj instanceof RecommendVideos.ItemsBean) {
                RecommendVideos.ItemsBean bean = (RecommendVideos.ItemsBean) obj;

                PlayParamsBuilder playParamsBuilder = PlayParamsBuilder.create(RecommendView.this.getContext());
                playParamsBuilder.setVideoId(bean.getVideoId());
                playParamsBuilder.setEpisodeList(items);
                playParamsBuilder.setSourceType(LogoCoverUtil.getCoverType(pageFrom));
                playParamsBuilder.setPlayTitle(pageFrom);
                playParamsBuilder.setSource("44");
                playParamsBuilder.play();
                BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_HIGHLIGHT);

                Map<String, String> clickParams = new HashMap();
                clickParams.put("content_id", bean.getVideoId());
                ClickStatReporter.sendPageClickEvent(RecommendView.this.getContext(), "" + VideoInfo.cachedTimeText + "" + VideoInfo.cachedDisplayText, "", "", clickParams);

                Map<String, String> map = new HashMap();
                map.put("", "");
                map.put("", "直播详情-通用");
                // Without game info, the match, section and status values are sent as null.
                map.put("matchid", gameInfo == null ? null : gameInfo.sdspMatchId);
                map.put("sectionid", gameInfo == null ? null : gameInfo.id);
                map.put("matchstatus", gameInfo == null ? null : MatchStatusUtil.getStatus(gameInfo.lives));
                map.put("videoid", bean.getVideoId());
                StatisticsTracker.reportClick(RecommendView.this.getContext(), map, "");

            }
        }
    }
}
