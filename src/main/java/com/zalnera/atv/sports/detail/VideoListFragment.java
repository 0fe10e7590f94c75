/*
 * Shows a horizontal row of video cards with loading, empty and error states, a focus cursor that
 * follows the focused card, and a "more" marker while the row is scrolled away from its start.
 * setVideoList feeds VideoListAdapter, which appends one blank footer cell after the videos.
 * CustomLinearLayoutManager adds the same scaled width of extra scroll when focus reaches the
 * trailing edge, leaving room past the last card. Two listeners move the cursor, split by scroll
 * state: the adapter's per-card focus listener while the row is idle, and the scroll listener when
 * a scroll ends.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.bip.BipReporter;
import com.zalnera.atv.sports.common.FixedLinearLayoutManager;
import com.zalnera.atv.sports.common.utils.CornerUtil;
import com.zalnera.atv.sports.common.utils.LogoCoverUtil;
import com.zalnera.atv.sports.common.utils.PlayParamsBuilder;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.TLog;
import com.zalnera.atv.sports.view.MetroCursorView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment {
    HorizontalListView recyclerView;
    TextView errorView;
    TextView emptyView;
    View loadingView;
    View moreView;
    MetroCursorView cursorView;

    /**
     * Holds the last non-empty list passed to setVideoList; an empty list leaves it unchanged.
     */
    List<VideoItem> videoList;

    VideoListAdapter adapter;
    /**
     * Focus-up target for card views; the adapter applies it only in onCreateViewHolder, so views
     * created earlier keep the value they got then.
     */
    int nextFocusUpId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.sports_fragment_video_highlights, container, false);
        SizeUtil.getInstance(getContext()).adjustView(view);
        return view;
    }

    /**
     * Overridable label read once in onViewCreated and sent as the section title with every click
     * report.
     */
    protected String getTitle() {
        return "精彩集锦";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        errorView = view.findViewById(R.id.error_view);
        emptyView = view.findViewById(R.id.empty_view);
        loadingView = view.findViewById(R.id.loading_view);
        moreView = view.findViewById(R.id.more_view);

        // Starts with an empty list, so getItemCount is 1 and only the footer exists until
        // setVideoList supplies videos.
        adapter = new VideoListAdapter(new ArrayList<>());
        adapter.setTitle(getTitle());

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                SizeUtil.getInstance(getContext()).getScaledSize(30)));

        // The trailing extra of 144 scaled units matches the footer cell width built in
        // onCreateViewHolder.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setTrailingExtra(SizeUtil.getInstance(getContext()).getScaledSize(144));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // IDLE hands the cursor to whichever child holds focus, or null when none, which
                // clears it as clearCursorFocus does. SETTLING hides it, because the adapter's
                // focus listener ignores focus changes while the row is not idle. DRAGGING matches
                // neither case.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        View focusView = recyclerView.getFocusedChild();
                        cursorView.setFocusView(focusView);
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        clearCursorFocus();
                        break;
                }

                // Runs on every state change, so the marker is rechecked whenever a scroll starts
                // or stops.
                updateMoreVisibility();
            }
        });

        cursorView = view.findViewById(R.id.metrocursor);
        int offset = SizeUtil.getInstance(getContext()).getScaledSize(8);
        cursorView.addCursors("borderCursor|elasticCursor", null, 0);
        cursorView.setCursorPadding(offset, offset, offset, offset);
        // Moves the cursor only while idle; during a scroll the IDLE branch above places it once
        // movement stops.
        adapter.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    cursorView.setFocusView(focus ? view : null);
                }
            }
        });
    }

    /**
     * canScrollHorizontally(-1) is true once content is scrolled past the start, meaning cards are
     * hidden to the left; INVISIBLE keeps the marker's layout space.
     */
    private void updateMoreVisibility() {
        boolean canScrollLeft = recyclerView.canScrollHorizontally(-1);
        moreView.setVisibility(canScrollLeft ? View.VISIBLE : View.INVISIBLE);
    }

    void clearCursorFocus() {
        cursorView.setFocusView(null);
    }

    void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    void showLoading() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    void showEmpty() {
        hideLoading();
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    void showError() {
        hideLoading();
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    void hideAllStatus() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * videos must be non-null, since size() is called first. An empty list hides the row and shows
     * the empty view but keeps the adapter's previous items. A non-empty list is stored by
     * reference, gets the current nextFocusUpId, and every row is rebound.
     */
    public void setVideoList(List<VideoItem> videos) {
        TLog.i("fyd", "video size: " + videos.size());
        hideAllStatus();
        if (videos.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            showEmpty();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            videoList = videos;
            adapter.setItems(videos);
            adapter.setNextFocusUpId(nextFocusUpId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * May run before onViewCreated, hence the null checks. When the fragment becomes visible with
     * cards laid out, the row jumps back to the first card and the marker is hidden to match.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && recyclerView != null && recyclerView.getChildCount() > 0) {
            recyclerView.scrollToPosition(0);
            if (moreView != null) {
                moreView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Adapter over the video list plus one trailing footer. With 5 videos getItemCount is 6:
     * positions 0 to 4 are cards of type 0, and position 5 is the footer of type 1.
     */
    private static class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<VideoItem> items;
        String sourcePage;
        String title = "";

        View.OnFocusChangeListener focusChangeListener;
        int nextFocusUpId;

        VideoListAdapter(List<VideoItem> items) {
            this.items = items;
        }

        void setNextFocusUpId(int nextFocusUpId) {
            this.nextFocusUpId = nextFocusUpId;
        }

        void setItems(List<VideoItem> items) {
            this.items = items;
        }

        void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
            this.focusChangeListener = focusChangeListener;
        }

        void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getItemViewType(int position) {
            return position == getItemCount() - 1 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == 1) {
                // The footer is a plain empty View, 144 scaled units wide and full height, giving
                // the row blank room after the last card.
                View footerView = new View(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        SizeUtil.getInstance(context).getScaledSize(144),
                        ViewGroup.LayoutParams.MATCH_PARENT);
                footerView.setLayoutParams(params);
                return new FooterViewHolder(footerView);
            } else {
                View v = LayoutInflater.from(context).inflate(R.layout.sports_video_list_item, parent, false);
                SizeUtil.getInstance(context).adjustView(v);
                v.setNextFocusUpId(nextFocusUpId);
                return new ItemViewHolder(v);
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Drops the thumbnail bitmap when a card's holder is recycled, so a reused card holds
            // no stale image until its next bind loads one.
            if (holder != null && (holder instanceof ItemViewHolder)) {
                ((ItemViewHolder) holder).clearImage();
            }
            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
            if (isFooter(position)) {
                return;
            }
            if (items != null) {
                final ItemViewHolder holder = (ItemViewHolder) baseHolder;
                final VideoItem item = items.get(position);
                holder.thumbnail.setImageUrlWithPlaceholder(item.imageUrl, R.drawable.video_default);

                holder.payBadge.setImageResource(CornerUtil.getCornerDrawable(item.payType));
                holder.titleView.setText(item.title);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is read again at click time from whatever list the adapter then
                        // holds, at the captured position. Playback starts, and the click is
                        // reported with the position, the video title and the section title.
                        VideoItem item = items.get(position);
                        PlayParamsBuilder.create(holder.itemView.getContext())
                                .setVideoId(item.videoId)
                                .setSourceType(LogoCoverUtil.getCoverType(sourcePage))
                                .setPlayTitle(sourcePage)
                                .play();

                        BipReporter.onVideoClick(position, item.title, title);
                    }
                });

                // The wrapper reads focusChangeListener when focus changes, so a listener set
                // after binding still takes effect and a missing one is skipped.
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (focusChangeListener != null) {
                            focusChangeListener.onFocusChange(v, hasFocus);
                        }
                    }
                });
                // getItemCount() - 2 is the last real card (position 4 of 6 in the example above);
                // its next-focus-right id is set to 0.
                if (position == getItemCount() - 2) {
                    holder.itemView.setNextFocusRightId(0);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        private boolean isFooter(int position) {
            return position == getItemCount() - 1;
        }
    }

    /**
     * Holds a card's views; the itemView field refers to the same view as the base class field.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        AsyncImageView thumbnail;
        TextView titleView;
        ImageView payBadge;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail_view);
            titleView = itemView.findViewById(R.id.title_view);
            payBadge = itemView.findViewById(R.id.pay_badge_image_view);
            this.itemView = itemView;
        }

        public void clearImage() {
            if (thumbnail != null) {
                thumbnail.setImageBitmap(null);
            }
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class CustomLinearLayoutManager extends FixedLinearLayoutManager {
        private int trailingExtra;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * When the child asking to be shown sits at or after the last visible position, its
         * rectangle is stretched right by trailingExtra before the normal handling, so the row
         * scrolls that much further. Example: cards 0 to 3 are visible and focus moves to card 4;
         * since 4 >= 3, rect.right grows by 144 scaled units and the footer space scrolls into
         * view.
         */
        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            TLog.i("fyd", "requestChildRectangleOnScreen");
            int trailingPosition = findLastVisibleItemPosition();
            int position = parent.getChildAdapterPosition(child);
            if (position >= trailingPosition) {
                // 为末尾留出额外空间
                rect.right += trailingExtra;
            }
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate);
        }

        public void setTrailingExtra(int trailingExtra) {
            this.trailingExtra = trailingExtra;
        }
    }
}
