/*
 * Builds the list when the view is created, in a fixed order: initViews creates the layout manager
 * and adapter, loadSports fills the adapter and schedules the scroll and focus, and bindListeners
 * wires clicks and focus. The starting position travels through a static field that newInstance
 * sets just before the dialog is shown. Picks go to the listener given to setOnItemSelectListener.
 * Focus gains and idle scrolls refresh the two flip arrows.
 */
package com.zalnera.atv.main.livecenter2.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.view.CommonDialogFragment;
import com.zalnera.atv.common.widget.CenterLinearLayoutManager;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter2.LiveCenterManager;
import com.zalnera.atv.main.livecenter2.adapter.CompetitionAdapter;
import com.zalnera.atv.main.livecenter2.listener.OnItemSelectListener;

import java.util.List;

/**
 * Competition picker of the live centre: lists the sports of LiveCenterManager, focuses the
 * given position and reports the picked one. Same dialog as livecenter.view.CompetitionDialog,
 * on the livecenter2 manager and adapter.
 */
public class CompetitionDialog extends CommonDialogFragment {

    /**
     * Static because the dialog is built through a no-arg constructor reference; newInstance sets
     * it first.
     */
    private static int initialPosition = 0;
    /**
     * In milliseconds. It is used once before scrolling and again between scrolling and requesting
     * focus, so focus lands about 300 ms after loadSports.
     */
    private static final int FOCUS_DELAY = 150;

    private View flipUpView;
    private View flipDownView;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<CompetitionBean.DataBean.SportsBean> sports;

    private CompetitionAdapter adapter;

    private OnItemSelectListener listener;

    public CompetitionDialog() {
        setDialogType(101);
        setContentViewId(ViewIds.livecenter_competition_rl_content, 1);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.livecenter_layout_competition_list;
    }

    private void loadSports() {
        sports = LiveCenterManager.getInstance().getSportsList();
        adapter.setSports(sports);
        // The scroll comes first and the holder lookup a second delay later. The item's holder
        // exists only after the scrolled layout has run, and before that
        // findViewHolderForAdapterPosition returns null, in which case no focus is requested.
        recyclerView.postDelayed(() -> {
            layoutManager.scrollToPosition(initialPosition);
            recyclerView.postDelayed(() -> {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(initialPosition);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }, FOCUS_DELAY);
        }, FOCUS_DELAY);
    }

    private void bindListeners() {
        // The lambda reads listener at click time, so a listener set after the dialog is shown
        // still receives picks. Clicks before any listener is set are dropped.
        adapter.setClickListener((key, position) -> {
            if (listener != null) {
                listener.onItemSelected(key, position);
            }
        });
        // Only a focus gain refreshes the arrows. A focus move can also scroll the list, and the
        // idle-scroll listener refreshes them again once that scroll ends.
        adapter.setFocusListener((view, position, hasFocus) -> {
            if (hasFocus) {
                updateFlipViews();
            }
        });
    }

    /**
     * Hides the up arrow when the first item is fully visible and the down arrow when the last one
     * is.
     */
    private void updateFlipViews() {
        flipUpView.setVisibility(layoutManager.findFirstCompletelyVisibleItemPosition() == 0 ? View.GONE : View.VISIBLE);
        // With 8 sports, the down arrow hides once item 7 is completely visible. With an empty
        // list both finder calls return NO_POSITION (-1), so the up arrow shows and the down arrow
        // hides, because -1 equals size - 1.
        flipDownView.setVisibility(layoutManager.findLastCompletelyVisibleItemPosition() == sports.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected long getAnimDuration() {
        return 800;
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // loadSports needs recyclerView, layoutManager and adapter from initViews, and
        // bindListeners needs the adapter, so this order must be kept.
        loadSports();
        bindListeners();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public static CompetitionDialog newInstance(FragmentActivity activity, int initialPosition) {
        // The field is shared by every instance, so the position scrolled to is whichever value
        // was set last before that dialog's loadSports runs.
        CompetitionDialog.initialPosition = initialPosition;
        return CommonDialogFragment.showDialog(activity, CompetitionDialog::new);
    }

    private void initViews(View view) {
        flipUpView = view.findViewById(ViewIds.livecenter_competition_view_flip_over_up);
        flipDownView = view.findViewById(ViewIds.livecenter_competition_view_flip_over_down);
        recyclerView = view.findViewById(ViewIds.livecenter_competition_rv_list);
        layoutManager = new CenterLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CompetitionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Arrows are refreshed only once scrolling stops, because the completely visible
                // positions are settled only then.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateFlipViews();
                }
            }
        });
    }
}
