/*
 * Menu row of numbered videos in a horizontal list backed by TextSportsAdapter, with a centering
 * layout manager. This holder is the adapter's focus listener, so each focused entry reaches
 * onSelected, which shows or hides the arrows. setItems loads the videos and marks one entry as
 * selected by its URL, after clamping the index. updateFocus collapses the row, hiding the list
 * and arrows and dimming the title, or expands it. On expand it scrolls to the selected entry and
 * focuses it after 50 ms. The line margin changes only when there are more than five items.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.adapter.TextSportsAdapter;
import com.zalnera.atv.player.callback.PlayerControlCallback;
import com.zalnera.atv.player.view.widget.CenterLinearLayoutManager;
import com.zalnera.atv.player.view.widget.ICheckBox;

import java.util.ArrayList;
import java.util.List;

public class NumberListHolder extends BaseMenuHolder implements ICheckBox.FocusListener {
    private TextSportsAdapter adapter;
    private CenterLinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView titleView;
    private View dotView;
    /**
     * Five items fit before the arrows and line margins apply; the value is also the layout
     * manager's center offset.
     */
    private int showCount = 5;
    private View lineView;
    private View goRightIcon;
    private View goLeftIcon;
    /**
     * Integer division gives 5 / 2 = 2. The value is fixed when the field is initialized.
     */
    private int logicHalfVisibleCount = showCount / 2;

    public NumberListHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(ViewIds.number_recyclerview);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        goRightIcon = itemView.findViewById(ViewIds.go_right_icon);
        goLeftIcon = itemView.findViewById(ViewIds.go_left_icon);
        initAdapter();
    }

    @Override
    public void setCallback(PlayerControlCallback callback) {
        super.setCallback(callback);
        adapter.setItemCallback(callback);
    }

    public void initAdapter() {
        adapter = new TextSportsAdapter(itemView.getContext(), new ArrayList<>());
        layoutManager = new CenterLinearLayoutManager(itemView.getContext());
        layoutManager.setCenterOffset(showCount);
        // Registering this holder routes the adapter's focus changes to onSelected.
        adapter.setOnItemFocusListener(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The videos are set before the index is clamped. For example, with 3 items, 7 becomes 2 and
     * -1 becomes 0. items must be non-empty, because an empty list clamps to -1 and get(-1)
     * throws.
     */
    public void setItems(List<SimpleVideoBean> items, int selectPos) {
        adapter.setVideos(items);
        if(selectPos < 0){
            selectPos = 0;
        }else if(items.size() <= selectPos){
            selectPos = items.size()-1;
        }
        adapter.setSelectedUrl(items.get(selectPos).url.toString());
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
            // With five or fewer items the line margin is left untouched in both states.
            if (adapter.getItemCount() > showCount) {
                applyBottomMargin(lineView, false);
            }
        } else {
            if (adapter != null) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Scrolling first puts the selected entry on screen, so the delayed lookup
                    // below can find its holder.
                    recyclerView.scrollToPosition(adapter.getSelectedIndex());
                    itemView.postDelayed(() -> {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapter.getSelectedIndex());
                        if (viewHolder instanceof TextSportsAdapter.TextSportsViewHolder) {
                            viewHolder.itemView.requestFocus();
                        }
                    }, 50);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                    titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));
                    setDotSize(dotView, true);
                    if (adapter.getItemCount() > showCount) {
                        applyBottomMargin(lineView, true);
                    }
                }
            }
        }
    }

    /**
     * With 8 items: positions 3-5 show both arrows, 0-2 hide the left arrow, and 6-7 hide the right
     * arrow.
     */
    @Override
    public void onSelected(int pos) {
        if (adapter.getItemCount() > showCount) {
            if (pos > logicHalfVisibleCount && pos < adapter.getItemCount() - logicHalfVisibleCount) {
                goRightIcon.setVisibility(View.VISIBLE);
                goLeftIcon.setVisibility(View.VISIBLE);
            } else if (pos <= logicHalfVisibleCount) {
                goLeftIcon.setVisibility(View.INVISIBLE);
                goRightIcon.setVisibility(View.VISIBLE);
            } else if (pos >= adapter.getItemCount() - logicHalfVisibleCount) {
                goLeftIcon.setVisibility(View.VISIBLE);
                goRightIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

}
