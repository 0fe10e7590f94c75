/*
 * Shows a dialog listing the sports from LiveCenterManager in a RecyclerView. Once the view is
 * created it binds the views, loads the list, scrolls to and focuses the starting item, and
 * forwards item clicks to the OnTabSelectListener set with setCallback. The up and down indicator
 * views are shown only while more items lie beyond the fully visible ones; they are refreshed
 * whenever an item gains focus and whenever scrolling stops. show stores the starting position in
 * a static field before the dialog is built.
 */
package com.zalnera.atv.main.livecenter.view;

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
import com.zalnera.atv.main.livecenter.LiveCenterManager;
import com.zalnera.atv.main.livecenter.adapter.CompetitionAdapter;
import com.zalnera.atv.main.livecenter.callbacks.OnTabSelectListener;

import java.util.List;

  public class CompetitionDialog extends CommonDialogFragment {

    /**
     * Static, so it is shared by every instance; the value from the latest show call wins.
     */
    private static int initialPosition = 0;
    /**
     * Delay in milliseconds used for each of the two posted steps in loadSports.
     */
    private static final int LOG_DELAY = 150;

    private View flipUpView;
    private View flipDownView;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<CompetitionBean.DataBean.SportsBean> sports;

    private CompetitionAdapter adapter;

    private OnTabSelectListener listener;
    public CompetitionDialog() {
        setDialogType(101);
        //content view id
        setContentViewId(ViewIds.livecenter_competition_rl_content, 1);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.livecenter_layout_competition_list;
    }

    /**
     * Runs in two posted steps of LOG_DELAY each: first scroll to initialPosition, then, once
     * layout has had time to create the item, look up its holder and focus it.
     */
    private void loadSports() {
        sports = LiveCenterManager.instance.getSportsList();
        adapter.setSports(sports);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPosition(initialPosition);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The holder is null if the item is not yet laid out; focusing is then
                        // skipped.
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(initialPosition);
                        if (holder != null) {
                            holder.itemView.requestFocus();
                        }
                    }
                },LOG_DELAY);
            }
        },LOG_DELAY);
    }

    private void bindListeners() {
        adapter.setItemClickListener((sportsName, position) -> {
            if (null != listener) {
                listener.onTabSelected(sportsName,position);
            }
        });
        adapter.setFocusListener((view,position,hasFocus) -> {
            if (hasFocus) {
                updateFlipViews();
            }
        });
    }

    /**
     * An up indicator is needed only when item 0 is not fully visible; a position of -1, when no
     * item is fully visible, also shows it.
     */
    private void updateFlipViews() {
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            flipUpView.setVisibility(View.GONE);
        } else {
            flipUpView.setVisibility(View.VISIBLE);
        }

        // With an empty list, size - 1 is -1, which matches the -1 returned when nothing is
        // visible, so the down indicator is hidden.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == sports.size() - 1) {
            flipDownView.setVisibility(View.GONE);
        } else {
            flipDownView.setVisibility(View.VISIBLE);
        }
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first because loadSports and bindListeners use the adapter,
        // recyclerView and layoutManager it creates.
        initViews(view);
        loadSports();
        bindListeners();
    }

    public void setCallback(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public static CompetitionDialog show(FragmentActivity activity, int initialPosition) {
        // Stored before the dialog is created so loadSports can read it once the view exists.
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
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateFlipViews();
                }
            }
        });
    }

}
