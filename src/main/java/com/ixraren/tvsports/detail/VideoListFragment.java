/*
 * Fragment showing a horizontal, focus-driven list of EpisodeItem videos, with loading, empty and
 * error views and a MetroCursorView cursor that follows the focused item. onViewCreated wires up
 * the adapter, spacing, layout manager and cursor. Subclasses override getTitle and call the
 * status methods and showVideos as their data arrives. The adapter appends one blank footer after
 * the videos. The layout manager uses that footer's scaled width as extra right margin when focus
 * reaches the right edge. Clicking an item starts VOD playback and reports the click.
 */
package com.ixraren.tvsports.detail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.zalnera.atv.sports.bip.BipReporter;
import com.ixraren.tvsports.common.FixedLinearLayoutManager;
import com.ixraren.tvsports.common.utils.PlayTool;
import com.zalnera.atv.sports.common.utils.LogoCoverUtil;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.MetroCursorView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment {
    HorizontalListView recyclerView;
    MetroCursorView metroCursorView;
    VideoAdapter adapter;
    List<EpisodeItem> videos;
    View loadingView;
    TextView errorView;
    TextView emptyView;
    View moreView;
    /**
     * Starts at 0 and is handed to the adapter on every showVideos call.
     */
    int nextFocusUpId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_highlights, container, false);
        SizeUtil.getInstance(getContext()).scaleView(view);
        return view;
    }
    protected String getTitle() {
        return "精彩集锦";
    }
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        recyclerView = (HorizontalListView) rootView.findViewById(R.id.recycler_view);
        errorView = (TextView) rootView.findViewById(R.id.error_view);
        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        loadingView = rootView.findViewById(R.id.loading_view);
        moreView = rootView.findViewById(R.id.more_view);

        // The adapter starts with an empty list rather than null because getItemCount calls
        // items.size(); showVideos fills it later.
        adapter = new VideoAdapter(new ArrayList<EpisodeItem>());
        // This title becomes the source title sent with every click report.
        adapter.setSourceTitle(getTitle());
        recyclerView.setAdapter(adapter);
        SpaceItemDecoration decoration = new SpaceItemDecoration(SizeUtil.getInstance(getContext()).scaleSize(30));
        recyclerView.addItemDecoration(decoration);
        // The 144 extra right margin equals the scaled width of the adapter's footer spacer.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setExtraRightPadding(SizeUtil.getInstance(getContext()).scaleSize(144));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the list settles after a fling, the cursor is cleared. Once the list is
                // idle, the cursor moves to whichever child holds focus, or gets null if none
                // does.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        View focusedChild = recyclerView.getFocusedChild();
                        metroCursorView.setFocusView(focusedChild);
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        clearFocus();
                        break;
                }
                // Runs on every scroll state change, so moreView keeps up with whether the list
                // has left its start.
                updateMoreViewVisibility();
            }
        });


        // Assigned after the scroll listener is added; that listener only runs on later scroll
        // events, by which time this is set.
        metroCursorView = (MetroCursorView) rootView.findViewById(R.id.metrocursor);
        int itemBorderWidth = SizeUtil.getInstance(getContext()).scaleSize(8);
        metroCursorView.addCursors("borderCursor|elasticCursor", null, 0);
        metroCursorView.setCursorPaddings(
                itemBorderWidth,
                itemBorderWidth,
                itemBorderWidth,
                itemBorderWidth);

        adapter.setItemFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus changes during scrolling are ignored here; the idle branch of the scroll
                // listener places the cursor once movement stops.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    metroCursorView.setFocusView(hasFocus ? view : null);
                }
            }
        });
    }

    private void updateMoreViewVisibility() {
        // canScrollHorizontally(-1) is true when content lies to the left, so moreView shows only
        // after the list has scrolled away from its first item.
        boolean b = recyclerView.canScrollHorizontally(-1);
        moreView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    void clearFocus() {
        metroCursorView.setFocusView(null);
    }

    void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Each status method sets all three status views so that at most one of them shows. None of
     * them changes recyclerView; callers hide or show it themselves.
     */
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

    void hideStatusViews() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void showVideos(List<EpisodeItem> dataList) {
        // dataList must be non-null, because its size is read before any check.
        TLog.i("VideoList", "video size: " + dataList.size());
        hideStatusViews();

        if (dataList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            showEmpty();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter keeps this same list object. The focus-up id is set before
            // notifyDataSetChanged so that newly created holders pick it up. Existing holders are
            // only rebound and keep the id they were created with.
            videos = dataList;
            adapter.setItems(videos);
            adapter.setNextFocusUpId(nextFocusUpId);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page becomes visible again, a non-empty list returns to its first item, and
        // moreView is hidden because the list is back at its start.
        if (isVisibleToUser) {
            if (recyclerView != null && recyclerView.getChildCount() > 0) {
                recyclerView.scrollToPosition(0);
                if (moreView != null) {
                    moreView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        AsyncImageView thumbnailView;
        TextView titleView;
        ImageView payBadgeView;
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (AsyncImageView) itemView.findViewById(R.id.thumbnail_view);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            payBadgeView = (ImageView) itemView.findViewById(R.id.pay_badge_image_view);
            this.itemView = itemView;
        }
        /**
         * Runs when the holder is recycled, so a reused view does not keep the previous video's
         * thumbnail while the new image loads.
         */
        public void clearImage() {
            if (thumbnailView != null) {
                thumbnailView.setImageBitmap(null);
            }
        }
    }

    private static class CustomLinearLayoutManager extends FixedLinearLayoutManager {
        private int extraRightPadding;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * When the child is at or past the last visible adapter position, the requested rectangle
         * is widened to the right before the normal handling scrolls it on screen. For example,
         * with a padding of 144, a child whose rect ends at 300 asks for 444, so the list scrolls
         * 144 further than needed to show just the child.
         */
        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect r, boolean immediate) {
            TLog.i("VideoList", "requestChildRectangleOnScreen");

            int position = parent.getChildAdapterPosition(child);
            if (position >= findLastVisibleItemPosition()) {
                r.right += extraRightPadding;
            }
            return super.requestChildRectangleOnScreen(parent, child, r, immediate);
        }

        public void setExtraRightPadding(int extraRightPadding) {
            this.extraRightPadding = extraRightPadding;
        }
    }

    /**
     * Adapter with one more position than there are videos, the last being a footer. For example,
     * 5 videos give a count of 6: positions 0 to 4 are videos and 5 is the footer.
     */
    private static class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<EpisodeItem> items;
        View.OnFocusChangeListener itemFocusListener;
        String statsPage;
        String sourceTitle = "";
        int nextFocusUpId;

        VideoAdapter(List<EpisodeItem> items) {
            this.items = items;
        }

        void setNextFocusUpId(int nextFocusUpId) {
            this.nextFocusUpId = nextFocusUpId;
        }

        void setItems(List<EpisodeItem> items) {
            this.items = items;
        }

        void setItemFocusListener(View.OnFocusChangeListener listener) {
            this.itemFocusListener = listener;
        }

        void setSourceTitle(String title) {
            this.sourceTitle = title;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 marks the footer, 0 a video.
            return position == getItemCount() - 1 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();

            if (viewType == 1) {
                View empty = new View(context);
                // The footer is a blank View of scaled width 144 and full height, with no content;
                // onBindViewHolder returns early for it.
                empty.setLayoutParams(new ViewGroup.LayoutParams(SizeUtil.getInstance(context).scaleSize(144), ViewGroup.LayoutParams.MATCH_PARENT));
                return new EmptyViewHolder2(empty);
            } else {
                View itemView = LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false);
                SizeUtil.getInstance(context).scaleView(itemView);
                itemView.setNextFocusUpId(nextFocusUpId);
                return new ItemViewHolder(itemView);
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder != null && holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.clearImage();
            }
            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The footer has nothing to bind, and a null list would make items.get fail.
            if (isFooter(position)) {
                return;
            }

            if (items == null) {
                return;
            }
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final EpisodeItem item = items.get(position);
            itemHolder.thumbnailView.setImageUrl(item.imageUrl, R.drawable.video_default);
            itemHolder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(item.icon));
            itemHolder.titleView.setText(item.title);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again at click time, from the current list, using the
                    // position captured at bind time.
                    EpisodeItem episode = items.get(position);
                    // Starts VOD playback of the episode's videoId, passing statsPage both for the
                    // cover type and as the competition id. The click is then reported with its
                    // position, title and this list's source title.
                    PlayTool.with(itemHolder.itemView.getContext())
                            .playId(episode.videoId)
                            .markViewPosition(LogoCoverUtil.getCoverType(statsPage))
                            .competitionId(statsPage)
                            .playVod();

                    BipReporter.onVideoClick(position, episode.title, sourceTitle);
                }
            });

            // Forwards focus changes to the fragment's listener, which moves the cursor.
            itemHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (itemFocusListener != null) {
                        itemFocusListener.onFocusChange(v, hasFocus);
                    }
                }
            });

            // last video item before the footer
            if (position == getItemCount() - 2) {
                // With 5 videos the count is 6, so position 4, the last video, gets this setting.
                itemHolder.itemView.setNextFocusRightId(0);
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the footer; with no videos the count is 1.
            return items.size() + 1;
        }

        private boolean isFooter(int position) {
            return position == getItemCount() - 1;
        }
    }

    /**
     * Holder for the footer spacer; it has no child views to bind.
     */
    static class EmptyViewHolder2 extends RecyclerView.ViewHolder {
        public EmptyViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
