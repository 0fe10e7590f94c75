/*
 * Menu row of videos in a horizontal list backed by SportsTidbitAdapter. It uses a centering
 * layout manager, item spacing, and a scroll listener that pauses image loading while the list
 * moves. This holder registers itself as the adapter's select listener, so each selection arrives
 * in onSelected, which shows or hides the left and right arrows. updateFocus collapses the row,
 * hiding the list and arrows, or expands it. On expand it scrolls to the playing entry, focuses it
 * after 50 ms and enlarges the title. The line margin changes only when there are more than
 * showCount items.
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
import com.zalnera.atv.player.adapter.SportsTidbitAdapter;
import com.zalnera.atv.player.callback.PlayerControlCallback;
import com.zalnera.atv.player.definition.SpaceItemDecoration;
import com.zalnera.atv.player.view.widget.CenterLinearLayoutManager;
import com.zalnera.atv.player.view.widget.ICheckBox;

import java.util.ArrayList;
import java.util.List;

public class EpisodeNumberHolder extends BaseMenuHolder implements ICheckBox.FocusListener {
    private SportsTidbitAdapter adapter;
    private CenterLinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView titleView;
    private View dotView;
    private SpaceItemDecoration decoration;
    /**
     * Four items fit before arrows and line margins come into play. The same value is used as the
     * layout manager's center offset.
     */
    private int showCount = 4;
    private View lineView;
    private View goRightIcon;
    private View goLeftIcon;
    /**
     * Field initializers run in order before the constructor body, so this is 4 / 2 = 2. It is
     * computed once and does not follow later changes to showCount.
     */
    private int logicHalfVisibleCount = showCount / 2;

    public EpisodeNumberHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(ViewIds.number_recyclerview);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        // The arrows are changed only by updateFocus, which hides them, and by onSelected.
        goRightIcon = itemView.findViewById(ViewIds.go_right_icon);
        goLeftIcon = itemView.findViewById(ViewIds.go_left_icon);

        initAdapter();
    }

    @Override
    public void setCallback(PlayerControlCallback callback) {
        super.setCallback(callback);
        // The callback is given to the adapter as its listener, in addition to being stored by the
        // base class.
        adapter.setListener(callback);
    }


    public void initAdapter() {
        adapter = new SportsTidbitAdapter(itemView.getContext(), new ArrayList<>());
        layoutManager = new CenterLinearLayoutManager(itemView.getContext());
        layoutManager.setCenterOffset(showCount);
        adapter.setSelectListener(this);
        // Spacing is 10 scaled units for the first argument and 0 for the second.
        decoration = new SpaceItemDecoration(SizeUtil.getInstance(itemView.getContext()).scale(10),0);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
        // scrollListener is a field initializer, so it is already assigned when the constructor
        // reaches this call.
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * items must not be empty and selectPos must be a valid index into it; the chosen item's url
     * must be non-null. The videos are set first, then the entry at selectPos is marked as playing
     * by its URL.
     */
    public void setItems(List<SimpleVideoBean> items,int selectPos) {
        adapter.setVideos(items);
        adapter.markPlayingByUrl(items.get(selectPos).url.toString());
    }

    @Override
    public void updateFocus(boolean isHead, boolean isFirstItem, boolean isLastItem) {
        if (!isHead) {
            if (recyclerView != null) {
                goRightIcon.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                goLeftIcon.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));

            }
            setDotSize(dotView, false);
            // With four or fewer items the line margin is never changed, so it keeps its layout
            // value.
            if(adapter.getItemCount() > showCount) {
                applyBottomMargin(lineView, false);
            }
        } else {
            if (adapter != null) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Scrolling first brings the playing entry on screen, so the delayed lookup
                    // below can find its holder once layout has run.
                    recyclerView.scrollToPosition(adapter.getPlayingPosition());
                    itemView.postDelayed(() -> {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapter.getPlayingPosition());
                        if(viewHolder instanceof SportsTidbitAdapter.SportsTidbitViewHolder){
                            viewHolder.itemView.requestFocus();
                        }
                    },50);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                    titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));
                    setDotSize(dotView, true);
                    if(adapter.getItemCount() > showCount) {
                        // With more than four items, expanding hides the line's edge effect and
                        // adds the 30-unit bottom margin; collapsing undoes both.
                        applyBottomMargin(lineView, true);
                    }
                }
            }
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtil.debug("onScrollStateChanged:" + newState);
            // Dragging and settling pause Glide requests and idle resumes them, so images for
            // entries passed during a fast scroll are not fetched mid-scroll.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING: // 正在被外部拖拽,一般为用户正在用手指滚动
                case RecyclerView.SCROLL_STATE_SETTLING:// 自动滚动开始
                    if (itemView.getContext() != null)
                        GlideImageLoader.pauseRequests(itemView.getContext());
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:// 停止滚动
                    if (itemView.getContext() != null)
                        GlideImageLoader.resumeRequests(itemView.getContext());
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * With 10 items and half count 2: positions 3-7 show both arrows, 0-2 hide the left arrow, and
     * 8-9 hide the right arrow.
     * With 4 or fewer items, nothing changes.
     */
    @Override
    public void onSelected(int pos) {
        // Above four items the three branches cover every position, so both arrows always get a
        // visibility. INVISIBLE keeps an arrow's space in the layout, unlike the GONE used when
        // the row collapses.
        if(adapter.getItemCount() > showCount) {
            if(pos > logicHalfVisibleCount && pos < adapter.getItemCount() - logicHalfVisibleCount){
                goRightIcon.setVisibility(View.VISIBLE);
                goLeftIcon.setVisibility(View.VISIBLE);
            }else if(pos <= logicHalfVisibleCount){
                goLeftIcon.setVisibility(View.INVISIBLE);
                goRightIcon.setVisibility(View.VISIBLE);
            }else if(pos >= adapter.getItemCount() - logicHalfVisibleCount){
                goLeftIcon.setVisibility(View.VISIBLE);
                goRightIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
