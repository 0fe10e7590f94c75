/*
 * Shows a titled grid of recommended videos and starts playback of the one clicked. setData copies
 * the incoming beans into EpisodeItem entries for the play queue. It then picks a two-row
 * horizontal grid for more than six items, or a three-column vertical grid otherwise, and installs
 * a fresh HighlightAdapter. The adapter numbers items into groups of three when it is built and
 * uses that numbering to choose one of three title backgrounds while binding. The row tests
 * compare the focused child's adapter position with the item count, so they mean something only
 * after setData.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.bip.BipDetailButtonKeyLog;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.PlayTool;
import com.zalnera.atv.sports.common.utils.LogoCoverUtil;
import com.ixraren.tvsports.detail.EpisodeItem;
import com.ixraren.tvsports.detail.RecommendVideos;
import com.ixraren.tvsports.detail.VideoInfo;
import com.ixraren.tvsports.detail.holder.DetailRecommendHolder;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.widget.TVRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendView extends LinearLayout implements BaseRecyclerAdapter.ItemEventListener {
    private RecyclerView recyclerView;
    private HighlightAdapter adapter;
    /**
     * Size of the last list passed to setData. It picks the grid layout and sets the positions the
     * row checks compare against.
     */
    private int itemCount;
    private TextView titleView;
    private Context context;
    /**
     * Play queue handed to the player on click. It is rebuilt on each setData call, in the same
     * order as the adapter's beans.
     */
    private List<EpisodeItem> items = new ArrayList<>();
    private String sourceName;
    /**
     * Extra key/value pairs given to each holder while binding. Set it before the adapter binds so
     * the rows receive it.
     */
    private Map<String, String> extMap;

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    private void initView() {
        setFocusable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_highlight, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.highlight_recycler_view);
        titleView = (TextView) view.findViewById(R.id.highlight_title_view);
        titleView.setText("热门推荐");
    }


    public void setData(List<RecommendVideos.ItemsBean> list) {
        itemCount = list.size();
        // With 8 items this is a horizontal grid of 2 rows, so positions 0 and 1 fill the first
        // column. With 6 or fewer items it is 3 columns wide, so positions 0 to 2 fill the first
        // row.
        GridLayoutManager manager = itemCount > 6 ? new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false) : new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        items.clear();
        for (RecommendVideos.ItemsBean datas : list) {
            EpisodeItem item = new EpisodeItem(datas.getVideoPic(), datas.getTitle(), datas.getIcon(), datas.getIsPay(), datas.getVideoId());
            items.add(item);
        }
        recyclerView.setLayoutManager(manager);
        // A new adapter is built on each call, so its grouping counters start from zero for each
        // list.
        adapter = new HighlightAdapter(context, this, list);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Returns true when the focused item sits at one of the two positions treated as the end. With
     * 8 items (horizontal) that is position 6 or 7. With 5 items (vertical) it is position 4 or
     * position 2, the last slot of the first row.
     */
    public boolean isFocusOnLastRow(KeyEvent event) {
        Log.i("devtrace----", recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) + " === " + itemCount);
        if (itemCount > 6) {
            return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 2
                    || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 1;
        } else {
            return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 1
                    || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 2;
        }
    }

    /**
     * With more than six items, the first column (positions 0 and 1) counts as first. Otherwise
     * positions 0 and 3 count, the first slots of the first and second rows.
     */
    public boolean isFocusOnFirstRow(KeyEvent event) {
        if (itemCount > 6) {
            return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 0
                    || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 1;
        } else {
            return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 0
                    || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 3;
        }
    }

    public void setExtMap(Map<String, String> map) {
        extMap = map;
    }

    @Override
    public void onItemClick(View view, int position) {

    }


    @Override
    public void onItemFocusChange(View newFocus, View oldFocus, boolean hasFocus, int pos, boolean viewportChange) {
        if (getParent() != null) {
            ((TVRecyclerView) getParent()).setLastBorderView(oldFocus);
            ((TVRecyclerView) getParent()).setFocusedView(newFocus);
        }

    }


    /**
     * Uses the same position rule as isFocusOnLastRow and checks the focused child, not the view
     * passed in.
     */
    public boolean isViewOnLastRow(View view) {

        if (itemCount > 6) {
            return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 2
                    || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 1;
        } else {
            return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 1
                    || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 2;
        }

    }

    /**
     * Adapter over the raw beans. Besides binding, it keeps a per-position table of (group index,
     * place in group) that drives the title background.
     */
    private class HighlightAdapter extends BaseRecyclerAdapter {
        private DetailRecommendHolder holder;
        /**
         * Running state of computeGroupPosition. These values persist between calls, so a second
         * rebuild continues numbering where the first stopped.
         */
        int countInGroup = 0;
        int groupIndex = 0;
        int lastGroupKey = 0;
        /**
         * Maps each adapter position to (group index, place 1 to 3). Positions with no entry fall
         * back to background 0.
         */
        protected SparseArray<Pair<Integer, Integer>> positionInfo = new SparseArray<Pair<Integer, Integer>>();

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return onCreateItemHolder(viewGroup, viewType);
        }

        public HighlightAdapter(Context context, ItemEventListener itemEventListener, List<RecommendVideos.ItemsBean> list) {
            super(context, itemEventListener);
            setItems(list);
            rebuildPositions();
        }

        @Override
        public void onBindInvokingChild(BaseRecyclerViewHolder holder, int position) {
            super.onBindInvokingChild(holder, position);
            // The switch below maps 0 to background a, 1 and 3 to b, and 2 to c.
            int bgType = getBgType(position);
            holder.setExtMap(RecommendView.this.extMap);
            switch (bgType) {
                case 0:
                    Log.i("devtrace-----", "1111111");
                    if (holder instanceof DetailRecommendHolder) {
                        Log.i("devtrace-----", "22222222");

                        ((DetailRecommendHolder) holder).setTitleBackground(R.drawable.bg_moment_a);
                    }


                    break;
                case 1:
                case 3:
                    Log.i("devtrace-----", "22222222");
                    if (holder instanceof DetailRecommendHolder) {
                        Log.i("devtrace-----", "3333333");
                        ((DetailRecommendHolder) holder).setTitleBackground(R.drawable.bg_moment_b);
                    }
                    break;
                case 2:
                    if (holder instanceof DetailRecommendHolder) {
                        ((DetailRecommendHolder) holder).setTitleBackground(R.drawable.bg_moment_c);
                    }
                    break;
                default:
                    break;
            }
        }

        // Picks the background variant from the item's group index and its place in the group
        protected int getBgType(int position) {
            int bgType = 0;
            Pair<Integer, Integer> pos = getPositionInfo(position);
            if (pos != null) {
                int bgTypeOffset = pos.second - 1;
                // With the table built in groups of three, positions 0, 1, 2 map to (1,1), (1,2),
                // (1,3) and give types 0, 1, 2. Positions 3, 4, 5 map to (2,1), (2,2), (2,3) and
                // give 1, 2, 3, so each new group shifts the pattern by one.
                bgType = ((pos.first == 0 ? 0 : pos.first - 1) % 4 + bgTypeOffset) % 4;
            }
            return bgType;
        }

        public BaseRecyclerViewHolder onCreateItemHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(RecommendView.this.context).inflate(R.layout.item_detail_highlight, viewGroup, false);
            // Each holder is given the shared title view. The field keeps only the most recently
            // created holder.
            holder = new DetailRecommendHolder(view, RecommendView.this.titleView);
            return holder;
        }


        @Override
        public void clear() {
            super.clear();
            if (positionInfo != null) {
                positionInfo.clear();
            }
        }

        public void rebuildPositions() {
            synchronized (items) {
                // Locks on items and does nothing when the list is empty. Entries that are not
                // beans get no table entry.
                if (items != null && !items.isEmpty() && positionInfo != null) {
                    positionInfo.clear();
                    int count = getItemCount();
                    for (int i = 0; i < count; i++) {
                        Object item = items.get(i);
                        if (item != null && item instanceof RecommendVideos.ItemsBean) {
                            // The group key is fixed at 41 and the group size at 3, so the key
                            // never changes and numbering runs straight across the whole list.
                            Pair<Integer, Integer> pos = computeGroupPosition(41, 3);
                            positionInfo.put(i, pos);
                        }
                    }
                }
            }
        }

        /**
         * Counts calls within one group key, and a new key restarts the count. The place is count
         * mod size, with 0 reported as size, and a place of 1 opens a new group. With size 3,
         * calls 1 to 4 return (1,1), (1,2), (1,3), (2,1).
         */
        public Pair<Integer, Integer> computeGroupPosition(int groupKey, int sizePerRow) {
            if (lastGroupKey != groupKey) {
                countInGroup = 0;
            }
            countInGroup++;
            int posInGroup = countInGroup % sizePerRow;
            if (posInGroup == 1) {
                groupIndex++;
            }

            lastGroupKey = groupKey;
            return new Pair<Integer, Integer>(groupIndex, posInGroup == 0 ? sizePerRow : posInGroup);

        }


        public Pair<Integer, Integer> getPositionInfo(int position) {
            if (positionInfo != null) {
                return positionInfo.get(position);
            }
            return null;
        }

        @Override
        protected void onItemClick(View v, int position) {
            super.onItemClick(v, position);
            // Resolves the clicked bean through the outer adapter field, which refers to this
            // adapter.
            Object item = RecommendView.this.adapter.getItem(position);
            if (item instanceof RecommendVideos.ItemsBean) {
                RecommendVideos.ItemsBean datas = (RecommendVideos.ItemsBean) item;
                // Starts playback of the clicked video with the whole EpisodeItem list as the
                // queue. sourceName picks the cover type and also serves as the competition id.
                PlayTool.with(RecommendView.this.getContext())
                        .playId(datas.getVideoId())
                        .vodList(RecommendView.this.items)
                        .markViewPosition(LogoCoverUtil.getCoverType(RecommendView.this.sourceName))
                        .competitionId(RecommendView.this.sourceName)
                        .playSource("44")
                        .playVod();

                // After playback starts, the click is recorded in two logs. The statistics event
                // carries the video id as content_id.
                BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_HIGHLIGHT);
                Map statMap = new HashMap<>();
                statMap.put("content_id", datas.getVideoId());
                ClickSA.sendClickEvent(RecommendView.this.getContext(), "比赛详情页-" + VideoInfo.sFallbackText + "-" + VideoInfo.sHiddenText, "热门推荐", "90000051", statMap);
            }
        }


    }
}
