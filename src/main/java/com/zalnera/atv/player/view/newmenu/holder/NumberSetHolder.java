/*
 * Shows a horizontal strip of numbered entries inside a menu row, marks the one whose URL is
 * current, and turns a pick into a playback switch. MenuAdapter binds it through setPlayManager
 * and setVideos. The inner NumberAdapter reports focus moves to onSelected, which sets the scroll
 * arrows, and picks to onUri, which drives the play manager. updateFocus collapses the row when it
 * loses focus, and when it gains focus expands the row, scrolling to the selected entry and
 * focusing it.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.adapter.NumberAdapter;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.definition.SpaceItemDecoration;
import com.zalnera.atv.player.view.widget.CenterLinearLayoutManager;
import com.zalnera.atv.player.view.widget.ICheckBox;

import java.util.ArrayList;
import java.util.List;

public class NumberSetHolder extends BaseMenuHolder implements ICheckBox.FocusListener, UriCallback {
    private RecyclerView recyclerView;
    private NumberAdapter adapter;
    private CenterLinearLayoutManager layoutManager;

    private TextView titleView;
    private View dotView;
    private View lineView;
    /**
     * Arrows and the line margin are only touched when there are more than this many entries; the
     * same value is the layout manager's centre offset.
     */
    private int visibleCount = 10;

    /**
     * Computed once from the initial visibleCount, giving 5; assigning visibleCount later would
     * not change it.
     */
    private int halfCount = visibleCount / 2;

    private View rightIcon;
    private View leftIcon;
    private SpaceItemDecoration itemDecoration;

    public NumberSetHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(ViewIds.number_recyclerview);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        lineView = itemView.findViewById(ViewIds.line_view);
        rightIcon = itemView.findViewById(ViewIds.go_right_icon);
        leftIcon = itemView.findViewById(ViewIds.go_left_icon);
        initRecycler();

    }

    /**
     * Runs once from the constructor, after the views are found, so recyclerView is set here; the
     * adapter starts empty and is filled by setVideos.
     */
    public void initRecycler() {
        adapter = new NumberAdapter(itemView.getContext(), new ArrayList<>());
        layoutManager = new CenterLinearLayoutManager(itemView.getContext());
        layoutManager.setCenterOffset(visibleCount);
        adapter.setOnItemFocusListener(this);
        adapter.setSelectCallback(this);
        layoutManager.setHorizontalSpacing(16);
        itemDecoration = new SpaceItemDecoration(SizeUtil.getInstance(itemView.getContext()).scale(16), 0);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Replaces the entries, then highlights the one at playingIndex by its URL string;
     * playingIndex must be inside the list, or get throws IndexOutOfBoundsException.
     */
    public void setVideos(List<SimpleVideoBean> krVideosBeanList, int playingIndex) {
        adapter.setNumbers(krVideosBeanList);
        adapter.setSelectedUrl(krVideosBeanList.get(playingIndex).url.toString());
    }

    @Override
    public void updateFocus(boolean focus, boolean isShowDetail, boolean isShowSet) {
        // Losing focus hides the strip and both arrows and shrinks the title to 24 scaled pixels
        // in the dimmer colour; the line margin changes only when there are more than 10 entries.
        if (!focus) {
            if (recyclerView != null) {
                rightIcon.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                leftIcon.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));
            }
            setDotSize(dotView, false);
            if (adapter.getItemCount() > visibleCount) {
                applyBottomMargin(lineView, false);
            }
        } else {
            if (adapter != null && recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                // Scrolls first so the selected entry gets laid out. Its view holder only exists
                // after the next layout pass, which is why the focus request waits 50 ms and is
                // skipped if the holder is still missing or of another type.
                recyclerView.scrollToPosition(adapter.getSelectedIndex());
                final int delayMillis = 50;
                itemView.postDelayed(() -> {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.getSelectedIndex());
                    if (holder instanceof NumberAdapter.NumberViewHolder) {
                        ((NumberAdapter.NumberViewHolder) holder).itemView.requestFocus();
                    }
                }, delayMillis);
                // The arrows are not shown here; they keep the visibility set while collapsed
                // until onSelected runs.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));
                setDotSize(dotView, true);
                if (adapter.getItemCount() > visibleCount) {
                    applyBottomMargin(lineView, true);
                }
            }
        }
    }

    /**
     * With 10 or fewer entries nothing changes, so the arrows keep whatever visibility they had.
     */
    @Override
    public void onSelected(int position) {
        // Example with 20 entries and halfCount 5: positions 6–14 show both arrows, 0–5 hide the
        // left arrow, and 15–19 hide the right arrow.
        if (adapter.getItemCount() > visibleCount) {
            if (position > halfCount
                    && position < adapter.getItemCount() - halfCount) {
                rightIcon.setVisibility(View.VISIBLE);
                leftIcon.setVisibility(View.VISIBLE);
            } else if (position <= halfCount) {
                leftIcon.setVisibility(View.INVISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
            } else if (position >= adapter.getItemCount() - halfCount) {
                leftIcon.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Highlights the picked URL first, so the strip updates even without a play manager. With a
     * manager, the switch, finish and multi-URL start calls run in that order for the same URL.
     */
    @Override
    public void onUri(String sid) {
        adapter.setSelectedUrl(sid);
        if (playManager != null) {
            playManager.switchUrl(sid);
            playManager.onPlayFinished();
            playManager.startMultiUrlPlay(sid);
        }
    }
}
