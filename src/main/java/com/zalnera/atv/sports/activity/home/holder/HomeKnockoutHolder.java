/*
 * Shows a knockout-stage bracket on the home page as a two-column grid inside a nested
 * RecyclerView. bindItem reads the ranks from the wrapper's KnockoutSchedule and picks a layout
 * mode: 1001 or 1002 by the stage flag, or 1003 when there is nothing to show. It then hands the
 * mode, the wrapper and the rows to a HomeKnockoutAdapter. The adapter reports focus and clicks
 * back to this holder, which forwards focus to the outer listener under this card's own position.
 * A click opens the block's first element and reports it together with the clicked row's match id.
 * The layoutMode field is shared by bindItem, the span lookup and onItemClick.
 */
package com.zalnera.atv.sports.activity.home.holder;

import com.zalnera.atv.sports.ViewIdConstants;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.sports.adapter.HomeKnockoutAdapter;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.zalnera.atv.sports.model.schedule.KnockoutItem;
import com.zalnera.atv.sports.model.schedule.KnockoutSchedule;

import java.util.ArrayList;
import java.util.List;

public class HomeKnockoutHolder extends HomeBaseHolder<HomeKnockoutDataWrapper> implements BaseRecyclerAdapter.OnItemEventListener{

    @BindView(2131428245)
    RecyclerView rvFinal;

    @BindView(ViewIdConstants.lay_loading)
    FrameLayout layLoading;

    private Context context;

    private HomeKnockoutAdapter adapter;

    private GridLayoutManager gridLayoutManager;

    // 1003 is the empty state, whose single item spans both columns
    int layoutMode = 1001;

    /**
     * Uses rvFinal straight after super(itemView), so the views must already be bound when the
     * super constructor returns. The RecyclerView itself is made non-focusable, so only its child
     * items can take focus. The adapter starts with view type 1003 until bindItem sets the real
     * mode.
     */
    public HomeKnockoutHolder(Context context ,View itemView) {
        super(itemView);
        this.context = context;
        gridLayoutManager = new GridLayoutManager(context,2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Empty state: the single placeholder row spans both columns. In the other modes
                // each row takes one column, so four rows lay out as two lines of two.
                if (layoutMode == 1003) {
                    return 2;
                }else{
                    return 1;
                }
            }
        });
        rvFinal.setFocusable(false);
        rvFinal.setFocusableInTouchMode(false);
        rvFinal.setLayoutManager(gridLayoutManager);
        rvFinal.addItemDecoration(new GridSpacingDecoration(context));
        adapter = new HomeKnockoutAdapter(context,this,1003);
        rvFinal.setAdapter(adapter);
    }

    @Override
    public void bindItem(HomeKnockoutDataWrapper data, int positon) {
        // The loading overlay is hidden on every bind, whether or not there is data.
        layLoading.setVisibility(View.GONE);
        List<List<KnockoutItem>> knockoutItems = new ArrayList<>();
        KnockoutSchedule knockoutSchedule = data.getKnockoutSchedule();
        // A null at any link of schedule → data → data → ranks, or an empty rank list, counts as
        // empty. One empty inner list is then added, so the adapter still gets exactly one row to
        // show as the placeholder.
        if (knockoutSchedule == null || knockoutSchedule.getData() == null || knockoutSchedule.getData().getData() == null || knockoutSchedule.getData().getData().getRanks() == null || knockoutSchedule.getData().getData().getRanks().size() <= 0) {
            knockoutItems.add(new ArrayList<KnockoutItem>());
            layoutMode = 1003;
        }else{
            knockoutItems = knockoutSchedule.getData().getData().getRanks();
            // A stage flag of "2" selects 1001. Any other value, null included, selects 1002,
            // since equals is called on the literal.
            if ("2".equals(knockoutSchedule.getData().getStage_flag())) {
                layoutMode = 1001;
            }else{
                layoutMode = 1002;
            }
        }
        rvFinal.setVisibility(View.VISIBLE);
        adapter.setViewType(layoutMode);
        // Before the adapter receives the wrapper, it is given the page title and the link mapped
        // from its content type.
        data.setCurl(getPageTitle());
        data.setUpi(mapLink(data.getData().getContentType()));
        adapter.setKnockoutData(data);
        adapter.setItems(knockoutItems);
    }

    @Override
    public void onItemFocusChange(View view, View focusView, boolean isFocus, int position, boolean isSelected) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onItemFocusChange(view, focusView, isFocus, getAdapterPosition(), false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows in the empty placeholder state do not react to clicks.
        if (layoutMode == 1003) {
            return;
        }
        // The time is taken once, so openDetailPage and reportItemClick receive the same click
        // time.
        long click = System.currentTimeMillis();
        HomeKnockoutDataWrapper wrapper = getData2();
        if (wrapper != null && wrapper.getData() != null && wrapper.getData().getList_block_element() != null && !wrapper.getData().getList_block_element().isEmpty()) {
            // Every row opens the block's first element; only the reported match id differs from
            // row to row.
            HomeNavigationScreenItemDetailDataBean homeNavigationScreenItemDetailDataBean = wrapper.getData().getList_block_element().get(0);
            openDetailPage(context,homeNavigationScreenItemDetailDataBean, click);
            homeNavigationScreenItemDetailDataBean.setScreen_name(wrapper.getScreenName());
            homeNavigationScreenItemDetailDataBean.setBlock_name(wrapper.getData().getBlock_name());
            homeNavigationScreenItemDetailDataBean.setBlock_id(wrapper.getData().getBlock_id());
            // Casts the clicked adapter row to List<KnockoutItem> and takes the match id of its
            // first item. An empty row would throw here, but the early return above covers the
            // only case where an empty row is built.
            String matchId = ((List<KnockoutItem>) adapter.getItems().get(position)).get(0).getMatch_id();
            getExtras().put("match_id", matchId);
            reportItemClick(view, wrapper.getScreenIndex(), homeNavigationScreenItemDetailDataBean, click);
        }
    }

    @Override
    public void onRecycled() {

    }

    /**
     * Pads the grid cells. Even positions (left column) get edgeSpacing on the outer left and
     * gutterSpacing toward the middle; odd positions get the mirror. The three spacings are scaled
     * from 15, 15 and 48 design pixels.
     */
    class  GridSpacingDecoration extends RecyclerView.ItemDecoration {

        int edgeSpacing;
        int gutterSpacing;
        int rowSpacing;

        public GridSpacingDecoration(Context context) {
            edgeSpacing = SizeUtil.getInstance(context).scaleWidthPx(15);
            gutterSpacing = SizeUtil.getInstance(context).scaleWidthPx(15);
            rowSpacing = SizeUtil.getInstance(context).scaleWidthPx(48);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int totalCount = parent.getLayoutManager().getItemCount();
            // Example with 5 items: positions 0, 2 and 4 are treated as left and 1 and 3 as right.
            // Positions 3 and 4 (>= 5 - 2) get no bottom gap, and 0 to 2 get rowSpacing.
            if (itemPosition % 2 == 0) {
                outRect.left = edgeSpacing;
                outRect.right = gutterSpacing;
            }else{
                outRect.left = gutterSpacing;
                outRect.right = edgeSpacing;
            }
            if (itemPosition >= totalCount - 2) {
                outRect.bottom = 0;
            }else{
                outRect.bottom = rowSpacing;
            }
            // A single item, as in the empty state, gets edgeSpacing on both sides and no bottom
            // gap, which overrides the column rules above.
            if (totalCount == 1) {
                outRect.left = outRect.right = edgeSpacing;
                outRect.bottom = 0;
            }
            outRect.top = 0;
        }
    }
}
