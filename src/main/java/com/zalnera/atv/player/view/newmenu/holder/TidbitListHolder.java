/*
 * Shows a horizontal strip of video clips in a menu row, keeps the playing clip marked, and starts
 * playback of a clip picked from it. MenuAdapter binds it through setPlayManager and setVideos,
 * passing whether the row is second to last; that flag decides how the bottom line view is placed
 * when the row collapses. KrTidbitAdapter reports focus moves to onSelected, which sets the scroll
 * arrows, and picks to onUri, which drives the play manager. A scroll listener holds back image
 * loading while the strip moves.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.adapter.KrTidbitAdapter;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.definition.SpaceItemDecoration;
import com.zalnera.atv.player.view.widget.CenterLinearLayoutManager;
import com.zalnera.atv.player.view.widget.EdgeTransparentView;
import com.zalnera.atv.player.view.widget.ICheckBox;

import java.util.ArrayList;
import java.util.List;

public class TidbitListHolder extends BaseMenuHolder implements ICheckBox.FocusListener, UriCallback {
    private RecyclerView recyclerView;
    private KrTidbitAdapter adapter;
    private CenterLinearLayoutManager layoutManager;
    /**
     * Overwritten by every setVideos call with the adapter's flag, and read again in updateFocus
     * when the row loses focus.
     */
    private boolean isLast;
    private TextView titleView;
    private View dotView;
    /**
     * Line view at the bottom of the row, moved by setLinePosition or applyBottomMargin depending
     * on isLast and on focus.
     */
    EdgeTransparentView edgeView;
    /**
     * The arrows are only managed with more than this many clips; the same value is the layout
     * manager's centre offset.
     */
    private int columnCount = 4;

    /**
     * Fixed at 2 from the initial columnCount.
     */
    private int halfCount = columnCount / 2;
    private View rightIcon;
    private View leftIcon;
    private SpaceItemDecoration itemDecoration;

    /**
     * Pauses Glide requests for this context while the strip is dragged or settling and resumes
     * them once it is idle, so new images load only after scrolling stops; other states, and
     * onScrolled, add nothing.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtil.log("onScrollStateChanged:" + newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    //pause
                    if (itemView.getContext() != null) {
                        GlideImageLoader.pauseRequests(itemView.getContext());
                    }
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    //resume
                    if (itemView.getContext() != null) {
                        GlideImageLoader.resumeRequests(itemView.getContext());
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public TidbitListHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(ViewIds.number_recyclerview);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        edgeView = itemView.findViewById(ViewIds.line_view);
        rightIcon = itemView.findViewById(ViewIds.go_right_icon);
        leftIcon = itemView.findViewById(ViewIds.go_left_icon);
        initRecycler();
    }

    /**
     * Runs once from the constructor; the adapter starts empty and gets its clips from setVideos.
     * The scroll listener is only added here, so each holder registers it once.
     */
    public void initRecycler() {
        adapter = new KrTidbitAdapter(itemView.getContext(), new ArrayList<>());
        layoutManager = new CenterLinearLayoutManager(itemView.getContext());
        layoutManager.setCenterOffset(columnCount);
        adapter.setSelectListener(this);
        adapter.setListener(this);
        itemDecoration = new SpaceItemDecoration(SizeUtil.getInstance(itemView.getContext()).scale(10), 0);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Stores the last-row flag and, for any other row, repositions the line view at once; then it
     * replaces the clips and marks playingIndex as playing. The Log.e call only writes the flag
     * and index to the log.
     */
    public void setVideos(List<SimpleVideoBean> krVideosBeanList, int playingIndex, boolean flag) {
        Log.e("-krVideosBeanList" + flag, "" + playingIndex);
        isLast = flag;
        if (!isLast) {
            setLinePosition(edgeView, false, false);
        }

        adapter.setVideos(krVideosBeanList);
        adapter.setPlayingIndex(playingIndex);
    }

    @Override
    public void updateFocus(boolean focus, boolean isShowDetail, boolean isShowSet) {
        // Collapsing hides the strip and arrows and shrinks and dims the title; the line view then
        // has its bottom margin reset on the last row, or is repositioned on any other row.
        if (!focus) {
            if (recyclerView != null) {
                rightIcon.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                leftIcon.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));
            }
            setDotSize(dotView, false);
            if (isLast) {
                applyBottomMargin(edgeView, false);
            } else {
                setLinePosition(edgeView, false, false);
            }
        } else {
            if (adapter != null && recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                // Scrolling first gives the playing clip a laid-out view holder; the focus request
                // waits 50 ms for that layout and does nothing if the holder is absent or not a
                // KrTidbitViewHolder.
                recyclerView.scrollToPosition(adapter.getPlayingPosition());
                final int delayMillis = 50;
                itemView.postDelayed(() -> {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.getPlayingPosition());
                    if (holder instanceof KrTidbitAdapter.KrTidbitViewHolder) {
                        ((KrTidbitAdapter.KrTidbitViewHolder) holder).itemView.requestFocus();
                    }
                }, delayMillis);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.white));
                setDotSize(dotView, true);
                // Unlike the collapsed state, the expanded row applies the bottom margin whether
                // or not it is last.
                applyBottomMargin(edgeView, true);
            }
        }
    }

    /**
     * Only acts with more than 4 clips; with fewer, the arrows keep their previous visibility.
     */
    @Override
    public void onSelected(int position) {
        // Example with 10 items and halfCount 2: positions 3–7 show both arrows, 0–2 hide the left
        // arrow, and 8–9 hide the right arrow.
        if (adapter.getItemCount() > columnCount) {
            if (position > halfCount && position < adapter.getItemCount() - halfCount) {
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
     * Marks the clip by URL in the strip before touching the play manager, so the highlight moves
     * even when no manager is set. The manager then selects by that id, finishes current playback
     * and starts the multi-URL play, in that order.
     */
    @Override
    public void onUri(String sid) {
        adapter.markPlayingByUrl(sid);
        if (playManager != null) {
            playManager.selectById(sid);
            playManager.onPlayFinished();
            playManager.startMultiUrlPlay(sid);
        }
    }
}
