/*
 * Shows a horizontal list of videos in the menu and tracks which one is playing. showVideos fills
 * a TidbitAdapter and marks the starting video. updateFocus collapses the row, or scrolls to the
 * playing item and focuses it. onSelected sets the scroll arrows, and onUri marks a picked video
 * and switches playback to it. The adapter's playing position is the state shared by showVideos,
 * onUri and updateFocus. Unlike HighlightsHolder, the constructor sets no title text.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.adapter.TidbitAdapter;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.definition.SpaceItemDecoration;
import com.zalnera.atv.player.view.widget.CenterLinearLayoutManager;
import com.zalnera.atv.player.view.widget.ICheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 *  数字列表
 */
public class NumberListHolder2 extends BaseMenuHolder implements ICheckBox.FocusListener, UriCallback {

    private TextView titleView;
    private RecyclerView recyclerView;
    private TidbitAdapter adapter;
    private CenterLinearLayoutManager layoutManager;
    private SpaceItemDecoration itemDecoration;
    private View dotView;
    private View lineView;
    private View rightArrowView; //右箭头
    private View leftArrowView; //左箭头

    /**
     * halfVisibleCount is computed once from visibleCount, 4 / 2 = 2, and does not follow later
     * changes.
     */
    private int visibleCount = 4; //可见的item个数
    private int halfVisibleCount = visibleCount / 2;

    public NumberListHolder2(@NonNull View itemView) {
        super(itemView);

        recyclerView = itemView.findViewById(ViewIds.number_recyclerview);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        rightArrowView = itemView.findViewById(ViewIds.go_right_icon);
        leftArrowView = itemView.findViewById(ViewIds.go_left_icon);

        setupRecyclerView();
    }

    public void setupRecyclerView() {
        adapter = new TidbitAdapter(itemView.getContext(), new ArrayList<>());
        layoutManager = new CenterLinearLayoutManager(itemView.getContext());
        // The centre offset uses the same visible count, 4, that the arrow and line rules use.
        layoutManager.setCenterOffset(visibleCount);
        // The adapter receives this holder through both setters. The holder implements
        // ICheckBox.FocusListener with onSelected and UriCallback with onUri.
        adapter.setSelectListener(this);
        adapter.setListener(this);
        itemDecoration = new SpaceItemDecoration(SizeUtil.getInstance(itemView.getContext()).scale(10), 0);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);

        // scrollListener is a field initializer, so it is already assigned when the constructor
        // reaches this line.
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void showVideos(List<SimpleVideoBean> videos, int initPosition) {
        adapter.setVideos(videos);
        // initPosition must be a valid index into videos whose url is non-null, or this line
        // throws. For example, a list of 3 videos with initPosition 3 throws
        // IndexOutOfBoundsException.
        adapter.markPlayingByUrl(videos.get(initPosition).url.toString());
    }

    @Override
    public void updateFocus(boolean showContent, boolean isLastMenu, boolean isDelayFocus) {
        if (!showContent) {
            if (recyclerView != null) {
                rightArrowView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                leftArrowView.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));
            }
            setDotSize(dotView, false);
            // The line margin changes only with more than 4 items, the same threshold that enables
            // the arrows. With 4 or fewer items the line is left as it is.
            if(adapter.getItemCount() > visibleCount) {
                applyBottomMargin(lineView, false);
            }
        } else {
            if (adapter != null && recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                // The list scrolls to the playing item, so reopening the row lands on what is
                // currently playing rather than on the first entry.
                recyclerView.scrollToPosition(adapter.getPlayingPosition());

                // The 50 ms delay gives the list time to lay out the item it scrolled to.
                // getPlayingPosition is read again inside the lambda, so a change in between is
                // picked up. If the holder is still missing, no focus is requested.
                itemView.postDelayed(() -> {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.getPlayingPosition());
                    if(holder instanceof TidbitAdapter.TidbitViewHolder) {
                        ((TidbitAdapter.TidbitViewHolder)holder).itemView.requestFocus();
                    }
                }, 50);

                // Expanded state uses 36 scaled pixels and full white, against 24 pixels and the
                // dimmed colour when collapsed.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));
                setDotSize(dotView, true);
                if(adapter.getItemCount() > visibleCount) {
                    applyBottomMargin(lineView, true);
                }
            }


        }
    }

    @Override
    public void onSelected(int index) {
        // Arrows only matter when items exceed 4. With 10 items: index 0 to 2 hides the left
        // arrow, 3 to 7 shows both, 8 and 9 hide the right arrow.
        if(adapter.getItemCount() > visibleCount) {
            // With 5 items, index 3 fails 3 < 5 - 2 and drops to the last branch, so only indexes
            // up to 2 and from 3 on are distinguished.
            if(index > halfVisibleCount &&
                    index < adapter.getItemCount() - halfVisibleCount) {
                rightArrowView.setVisibility(View.VISIBLE);
                leftArrowView.setVisibility(View.VISIBLE);
            } else if(index <= halfVisibleCount) {
                leftArrowView.setVisibility(View.INVISIBLE);
                rightArrowView.setVisibility(View.VISIBLE);
            } else if(index >= adapter.getItemCount() - halfVisibleCount) {
                leftArrowView.setVisibility(View.VISIBLE);
                rightArrowView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onUri(String url) {
        // The adapter is marked first, whether or not playManager is set, so the highlight moves
        // even when no playback change follows.
        adapter.markPlayingByUrl(url);
        if(playManager != null) {
            // switchUrl, onPlayFinished and startMultiUrlPlay run in this order with the same URL.
            playManager.switchUrl(url);
            playManager.onPlayFinished();
            playManager.startMultiUrlPlay(url);
        }
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtil.log("onScrollStateChanged:" + newState);

            // IDLE resumes Glide requests. DRAGGING and SETTLING share one branch that pauses them
            // while the list moves.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    if(itemView.getContext() != null) {
                        GlideImageLoader.resumeRequests(itemView.getContext());
                    }
                }
                break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if(itemView.getContext() != null) {
                        GlideImageLoader.pauseRequests(itemView.getContext());
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
}
