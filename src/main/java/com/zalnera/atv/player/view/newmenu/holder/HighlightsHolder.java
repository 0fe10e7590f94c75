/*
 * Shows a horizontal, scrollable row of recommended items in the menu. setRecommendations loads
 * them into a KrRecommendAdapter, and updateFocus collapses or expands the row. onSelected sets
 * the left and right arrows for the focused index, and onUri starts playback of a picked item
 * through playManager. The constructor wires the RecyclerView once through setupRecyclerView, so
 * the adapter exists before any other method touches it. Glide image requests are paused while the
 * list drags or settles and resumed once it is idle.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.KrBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.adapter.KrRecommendAdapter;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.definition.SpaceItemDecoration;
import com.zalnera.atv.player.view.widget.CenterLinearLayoutManager;
import com.zalnera.atv.player.view.widget.ICheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 *  精彩内容
 */
public class HighlightsHolder extends BaseMenuHolder implements ICheckBox.FocusListener, UriCallback {
    private TextView titleView;
    private RecyclerView recyclerView;
    private KrRecommendAdapter adapter;
    private CenterLinearLayoutManager layoutManager;
    private SpaceItemDecoration itemDecoration;
    private View dotView;
    private View lineView;
    private View rightArrowView; //右箭头
    private View leftArrowView; //左箭头

    /**
     * halfVisibleCount is computed from visibleCount when the fields initialise, 4 / 2 = 2, and is
     * never recomputed.
     */
    private int visibleCount = 4; //可见的item个数
    private int halfVisibleCount = visibleCount / 2;

    public HighlightsHolder(@NonNull View itemView) {
        super(itemView);

        recyclerView = itemView.findViewById(ViewIds.number_recyclerview);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        rightArrowView = itemView.findViewById(ViewIds.go_right_icon);
        leftArrowView = itemView.findViewById(ViewIds.go_left_icon);

        titleView.setText("精彩内容");
        setupRecyclerView();
    }

    public void setupRecyclerView() {
        adapter = new KrRecommendAdapter(itemView.getContext(), new ArrayList<>());
        layoutManager = new CenterLinearLayoutManager(itemView.getContext());
        // The centre offset uses the same visible count, 4, that onSelected uses for its arrow
        // rules.
        layoutManager.setCenterOffset(visibleCount);
        // The adapter receives this holder through both setters. The holder implements
        // ICheckBox.FocusListener with onSelected and UriCallback with onUri.
        adapter.setSelectListener(this);
        adapter.setListener(this);
        // Item spacing is 10 units, scaled to the screen, with 0 as the second argument.
        itemDecoration = new SpaceItemDecoration(SizeUtil.getInstance(itemView.getContext()).scale(10), 0);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);

        // scrollListener is a field initializer, so it is already assigned when the constructor
        // calls this method.
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setRecommendations(List<KrBean.DataBean.KrRecommendBean> videos) {
        adapter.setVideos(videos);
        // The line gets the same applyLineLayout(false, true) arguments as the collapsed state in
        // updateFocus.
        applyLineLayout(lineView, false, true);
    }

    @Override
    public void updateFocus(boolean showContent, boolean isLastMenu, boolean isDelayFocus) {
        // Collapsed state hides the arrows and the list with GONE, and shrinks the title to 24
        // scaled pixels in the dimmed colour.
        if (!showContent) {
            if (recyclerView != null) {
                rightArrowView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                leftArrowView.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));
            }
            setDotSize(dotView, false);
            applyLineLayout(lineView, false, true);
        } else {
            if (adapter != null && recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                // The row always reopens at the first item, not at the one focused last.
                recyclerView.scrollToPosition(0);

                // Focus is requested 50 ms later because the holder for position 0 may not be laid
                // out right after scrollToPosition. If it is still missing,
                // findViewHolderForAdapterPosition returns null, the instanceof check fails and no
                // focus is requested.
                itemView.postDelayed(() -> {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                    if(holder instanceof KrRecommendAdapter.KrRecommendViewHolder) {
                        ((KrRecommendAdapter.KrRecommendViewHolder)holder).itemView.requestFocus();
                    }
                }, 50);

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));
                setDotSize(dotView, true);
                applyLineLayout(lineView, true, true);
            }


        }
    }

    /**
     * With 6 items and halfVisibleCount 2: index 0 to 2 hides the left arrow, 3 shows both, 4 and 5
     * hide the right arrow. At 4 items
     * or fewer the arrows are never touched.
     */
    @Override
    public void onSelected(int index) {
        // 箭头的显示和隐藏
        if(adapter.getItemCount() > visibleCount) {
            // With exactly 5 items, no index shows both arrows. Indexes 0 to 2 hide the left
            // arrow, and 3 and 4 hide the right arrow, because 3 is not below 5 - 2.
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
        // The URL doubles as the id for selectKrById. The three calls run in this order, and all
        // of them are skipped when playManager is null.
        if(playManager != null) {
            playManager.selectKrById(url);
            playManager.onPlayFinished();
            playManager.startMultiUrlPlay(url);
        }
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtil.log("onScrollStateChanged:" + newState);

            // IDLE resumes image loading. DRAGGING and SETTLING share one branch that pauses it,
            // so images are not fetched while items scroll past.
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
