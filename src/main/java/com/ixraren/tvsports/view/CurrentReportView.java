/*
 * Shows a titled grid of highlight videos for a match and plays the one the user picks. setData
 * turns the video list into EpisodeItem entries for playback and picks the grid shape: two
 * horizontal rows for more than six videos, or three vertical columns otherwise. It then builds a
 * new HighlightAdapter. The adapter numbers items in groups of three to choose among three title
 * backgrounds, and on click it starts playback with the whole list and sends statistics events.
 * Focus changes go to the parent TVRecyclerView, and the column checks tell callers when focus
 * sits at the grid's edges.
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
import com.ixraren.tvsports.detail.VideoInfo;
import com.ixraren.tvsports.detail.holder.DetailHighlightHolder;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.widget.TVRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本场报道
 */
public class CurrentReportView extends LinearLayout implements BaseRecyclerAdapter.ItemEventListener {

    private RecyclerView recyclerView;
    private TextView titleView;
    private HighlightAdapter adapter;
    private Context context;
    private String pageId;
    /**
     * Playback list that setData builds in the same order as the videos; it is passed whole to
     * PlayTool so playback can move through the other videos.
     */
    private List<EpisodeItem> items = new ArrayList<>();
    /**
     * Extra info given to every bound holder and to playback; it stays null until setExtMap is
     * called.
     */
    private Map<String, String> extMap;
    /**
     * Set by setData and read by the column checks to choose between the two grid shapes.
     */
    private int videoCount = 0;             //视频数量
    public CurrentReportView(Context context) {
        this(context, null);
    }

    public CurrentReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The container itself is not focusable, so focus goes straight to the grid items.
        this.setFocusable(false);
        View highlightView = LayoutInflater.from(context).inflate(R.layout.layout_detail_highlight, this);
        recyclerView = (RecyclerView) highlightView.findViewById(R.id.highlight_recycler_view);
        titleView = (TextView) highlightView.findViewById(R.id.highlight_title_view);
        titleView.setText("本场报道");
    }

    public void setData(List<GameDetailBean.HighlightVideo> data) {
        // data must not be null. An empty list gives videoCount 0 and an empty vertical grid.
        videoCount = data.size();
        // For example, 8 videos go into a horizontal grid of 2 rows and 4 columns, filled column
        // by column, while 6 videos go into a vertical grid of 2 rows of 3 columns.
        GridLayoutManager gridLayoutManager = (videoCount > 6) ? new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false) : new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);

        items.clear();
        for (GameDetailBean.HighlightVideo highlightVideo : data) {
            // items mirrors data one to one and is handed to PlayTool on click.
            items.add(new EpisodeItem(highlightVideo.getPic(), highlightVideo.title, "0", highlightVideo.pay, highlightVideo.channelId));
        }
        recyclerView.setLayoutManager(gridLayoutManager);

        // A new adapter is made on each call, so its group counters start again from the first
        // group.
        adapter = new HighlightAdapter(context, this, data);
        recyclerView.setAdapter(adapter);
    }

    public boolean isLastColumnFocused(KeyEvent event) {
        Log.i("ReportView----", recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) + " === " + videoCount);
        // In the horizontal grid, items fill columns top to bottom, so the last column holds the
        // last item and, for an even count, the one before it as well: with 8 videos that is
        // positions 6 and 7, with 9 only position 8. In the vertical grid it returns true for
        // position 2, the end of the first row, or for the last item.
        return (videoCount > 6) ? ((videoCount % 2 == 0 && recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == videoCount - 2) || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == videoCount - 1) : (recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == videoCount - 1 || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 2);
    }

    public boolean isFirstColumnFocused(KeyEvent event) {
        // In the horizontal grid, positions 0 and 1 make up the first column; in the vertical
        // grid, positions 0 and 3 start the first two rows.
        return (videoCount > 6) ? (recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 0 || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 1) : (recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 0 || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 3);
    }

    public View getFocusView() {
        return recyclerView.getFocusedChild();
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemFocusChange(View view, View lastView, boolean isFocused, int position, boolean hasFocus) {
        // The parent must be a TVRecyclerView; it receives both the previously focused view and
        // the newly focused one.
        if (getParent() != null) {
            ((TVRecyclerView) getParent()).setLastBorderView(lastView);
            ((TVRecyclerView) getParent()).setFocusedView(view);
        }
    }

    /**
     * Same test as the KeyEvent overload, without the log line.
     */
    public boolean isLastColumnFocused(View view) {
        return (videoCount > 6) ? ((videoCount % 2 == 0 && recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == videoCount - 2) || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == videoCount - 1) : (recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == videoCount - 1 || recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 2);
    }

    private class HighlightAdapter extends BaseRecyclerAdapter {

        /**
         * Most recently created holder; each call to createItemHolder replaces it.
         */
        private DetailHighlightHolder holder;
        /**
         * Counters for nextPosition: the number of items counted so far, the current group of
         * three, and the item count passed on the previous call.
         */
        int repeatCount = 0;
        int groupIndex = 0;
        int lastRowSize = 0;
        /**
         * Maps each adapter position to the (group, slot) pair that buildPositions assigns; the
         * slot runs from 1 to 3.
         */
        protected SparseArray<Pair<Integer, Integer>> positions = new SparseArray<>();

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public HighlightAdapter(Context context, ItemEventListener listener, List<GameDetailBean.HighlightVideo> data) {
            super(context, listener);
            // Order matters: buildPositions reads items and getItemCount, so the data must be
            // set first.
            setItems(data);
            buildPositions();
        }

        @Override
        public void onBindInvokingChild(BaseRecyclerViewHolder holder, int position) {
            super.onBindInvokingChild(holder, position);
            // Types 0 to 3 pick the title background: 0 uses bg_moment_a, 1 and 3 use bg_moment_b,
            // and 2 uses bg_moment_c.
            int layoutType = getLayoutType(position);
            holder.setExtMap(extMap);
            switch (layoutType) {
                case 0:


                    if (holder instanceof DetailHighlightHolder) {
                        ((DetailHighlightHolder) holder).setTitleBackground(R.drawable.bg_moment_a);
                    }

                    break;
                case 1:
                case 3:

                    if (holder instanceof DetailHighlightHolder) {
                        ((DetailHighlightHolder) holder).setTitleBackground(R.drawable.bg_moment_b);
                    }
                    break;
                case 2:

                    if (holder instanceof DetailHighlightHolder) {
                        ((DetailHighlightHolder) holder).setTitleBackground(R.drawable.bg_moment_c);
                    }
                    break;

            }
        }

        protected int getLayoutType(int position) {
            int num = 0;
            Pair<Integer, Integer> pair = getPosition(position);
            if (pair != null) {
                // The group number shifts the pattern by one for each group of three. Traced:
                // positions 0 to 2 get pairs (1,1), (1,2), (1,3) and types 0, 1, 2; positions 3 to
                // 5 get (2,1), (2,2), (2,3) and types 1, 2, 3; position 8 gets (3,3) and type 0. A
                // position without a pair gives type 0.
                num = ((pair.first == 0) ? 0 : (pair.first - 1)) % 4;
                num = (num + (pair.second - 1)) % 4;
            }
            return num;
        }

        public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_detail_highlight, parent, false);
            holder = new DetailHighlightHolder(view, titleView);
            return holder;
        }

        @Override
        public void clear() {
            // Also drops the position pairs, so every layout type falls back to 0 until
            // buildPositions runs again.
            super.clear();
            if (positions != null) {
                positions.clear();
            }
        }

        /* 位置 */
        public void buildPositions() {
            synchronized (items) {
                // Runs only for a non-empty list. Entries that are not HighlightVideo get no pair
                // and so get layout type 0.
                if (items != null && !items.isEmpty() && positions != null) {
                    positions.clear();
                    int size = getItemCount();
                    for (int i = 0; i < size; i++) {

                        Object obj = items.get(i);
                        if (obj != null && obj instanceof GameDetailBean.HighlightVideo) {
                            // The fixed count 40 keeps lastRowSize the same on every call, so
                            // repeatCount resets only on this adapter's first call and numbering
                            // runs across the whole list in groups of three.
                            positions.put(i, nextPosition(40, 3));
                        }

                    }
                }
            }
        }

        public Pair<Integer, Integer> nextPosition(int itemCount, int itemPerLine) {
            // A change in itemCount from the previous call resets repeatCount, so the next item
            // opens a new group while groupIndex keeps rising.
            if (lastRowSize != itemCount) {
                repeatCount = 0;
            }
            repeatCount++;
            // n is the 1-based slot within the group, with 0 mapped to itemPerLine, and slot 1
            // opens a new group. With 3 per line, calls 1 to 4 return (1,1), (1,2), (1,3), (2,1).
            int n = repeatCount % itemPerLine;
            if (n == 1) {
                groupIndex += 1;
            }
            lastRowSize = itemCount;
            return new Pair<Integer, Integer>(groupIndex, (n == 0) ? itemPerLine : n);
        }

        public Pair<Integer, Integer> getPosition(int position) {
            return positions != null ? positions.get(position) : null;
        }

        @Override
        protected void onItemClick(View view, int position) {
            super.onItemClick(view, position);
            // Reads through the outer adapter field, which holds this adapter once setData has
            // assigned it.
            Object data = adapter.getItem(position);
            if (data instanceof GameDetailBean.HighlightVideo) {
                GameDetailBean.HighlightVideo video = (GameDetailBean.HighlightVideo) data;
                // Playback starts at the clicked video's channelId within the full items list, and
                // the cover type and competition id are taken from pageId.
                PlayTool.with(getContext()).playId(video.channelId).vodList(CurrentReportView.this.items)
                        .markViewPosition(LogoCoverUtil.getCoverType(pageId)).competitionId(pageId).playSource("63").extInfo(extMap)
                        .playVod();
                //bip统计
                BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_HIGHLIGHT);

                Map<String, String> params = new HashMap<String, String>();
                params.put("content_id", video.channelId);
                // The statistics event carries the clicked video's id as content_id.
                ClickSA.sendClickEvent(getContext(), "比赛详情页-" + VideoInfo.sFallbackText + "-" + VideoInfo.sHiddenText, "本场报道", "90000051", params);
            }

        }

    }
}
