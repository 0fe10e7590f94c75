/*
 * Shows a knockout-stage block as a two-column grid of match cards, fed by a HomeKnockoutAdapter
 * created once per holder. onBindData picks a stage type from the schedule: 1001 when the stage
 * flag is "2", 1002 for any other flag and 1003 when no ranks exist. The span lookup, the adapter
 * and onItemClick all read that shared stageType field. Clicks open the block's first element and
 * log the clicked item's match id. Focus changes from the adapter are forwarded to the holder's
 * listener with the holder's own position.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.HomeKnockoutAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.ixraren.tvsports.model.schedule.KnockoutItem;
import com.ixraren.tvsports.model.schedule.KnockoutSchedule;

import java.util.ArrayList;
import java.util.List;

/**
 * 晋级赛窗口holder
 */

public class HomeKnockoutHolder extends HomeBipBaseHolder<HomeKnockoutDataWrapper> implements BaseRecyclerAdapter.ItemEventListener {

    @BindView(R.id.rv_final)
    RecyclerView rvFinal;

    @BindView(R.id.lay_loading)
    FrameLayout layLoading;
    private HomeKnockoutAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Set on every bind before the adapter gets its items, and read later by the span lookup and
     * onItemClick.
     */
    int stageType = 1001;// 阶段类型
    private Context context;


    public HomeKnockoutHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        layoutManager = new GridLayoutManager(context, 2);
        // Reads stageType at layout time instead of capturing it, so a rebind that changes the
        // stage changes the spans on the next layout.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 空状态时Item占两列
                return stageType == 1003 ? 2 : 1;
            }
        });
        // The inner list itself cannot take focus in either mode.
        rvFinal.setFocusable(false);
        rvFinal.setFocusableInTouchMode(false);
        rvFinal.setLayoutManager(layoutManager);
        rvFinal.addItemDecoration(new ItemSpacingDecoration(context));
        // The adapter starts with type 1003 until the first bind sets the real stage; this holder
        // is its event listener for clicks and focus.
        adapter = new HomeKnockoutAdapter(context, this, 1003);
        rvFinal.setAdapter(adapter);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void onBindData(HomeKnockoutDataWrapper dataWrapper, int position) {

        // 隐藏加载指示器
        layLoading.setVisibility(View.GONE);

        // item列表
        List knockoutItems = new ArrayList<>();
        // Ranks are used only when the whole chain down to a non-empty ranks list exists;
        // otherwise the empty branch runs.
        KnockoutSchedule knockoutSchedule = dataWrapper.getKnockoutSchedule();
        if (knockoutSchedule != null && knockoutSchedule.getData() != null && knockoutSchedule.getData().getData() != null && knockoutSchedule.getData().getData().getRanks() != null && knockoutSchedule.getData().getData().getRanks().size() > 0) {
            knockoutItems = knockoutSchedule.getData().getData().getRanks();

            // Calling equals on the literal keeps a null flag from throwing; a null or any other
            // flag gives 1002.
            if ("2".equals(knockoutSchedule.getData().getStage_flag())) {
                stageType = 1001;
            } else {
                stageType = 1002;
            }
        } else {
            // 如果为空，添加一个空的Item
            knockoutItems.add(new ArrayList<KnockoutItem>());
            // The placeholder is a single empty list, so the adapter gets exactly one item and the
            // decoration's single-item case applies.
            stageType = 1003;
        }

        rvFinal.setVisibility(View.VISIBLE);
        adapter.setType(stageType);
        // curl and upi are written onto the wrapper before it is handed to the adapter, and the
        // type, wrapper and these fields are all set before setItems.
        dataWrapper.setCurl(getPageCurl());
        dataWrapper.setUpi(getUpi(dataWrapper.getData().getContentType()));
        adapter.setWrapperData(dataWrapper);
        adapter.setItems(knockoutItems);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The empty state has no click action because its placeholder holds no match.
        if (stageType == 1003) {
            return;
        }
        long down_time = System.currentTimeMillis();
        HomeKnockoutDataWrapper dataWrapper = getItemData();
        if (dataWrapper != null && dataWrapper.getData() != null && dataWrapper.getData().getList_block_element() != null && !dataWrapper.getData().getList_block_element().isEmpty()) {
            HomeNavigationScreenItemDetailDataBean dataBean = dataWrapper.getData().getList_block_element().get(0);
            clickItem(this.context, dataBean, down_time);
            dataBean.setScreen_name(dataWrapper.getScreenName());
            dataBean.setBlock_name(dataWrapper.getData().getBlock_name());
            dataBean.setBlock_id(dataWrapper.getData().getBlock_id());
            // Each adapter item is a list of KnockoutItem, and the first entry's match id is added
            // under match_id before the log is sent.
            String matchId = ((List<KnockoutItem>) adapter.getItems().get(position)).get(0).getMatch_id();
            getBipKV().put("match_id", matchId);
            onSendItemClikBipLog(view, dataWrapper.getScreenIndex(), dataBean, down_time);
        }
    }

    @Override
    public void onItemFocusChange(View itemView, View focusView, boolean hasFocus, int listPos, boolean notifySelf) {
        if (mListenerReference != null && mListenerReference.get() != null) {
            // The inner list position is dropped; the holder's adapter position is reported and
            // notifySelf is always false.
            mListenerReference.get().onItemFocusChange(itemView, focusView, hasFocus, this.getAdapterPosition(), false);
        }
    }

    /**
     * 区块内item的边距修饰类
     */
    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        // 边距
        int edgeMargin, gutterMargin, bottomMargin;

        /**
         * 30 / 2 and 96 / 2 are integer divisions, giving 15 and 48 before SizeUtil scales them.
         */
        public ItemSpacingDecoration(Context context) {
            edgeMargin = SizeUtil.getInstance(context).adjustSize(30 / 2);     // 左右边距
            gutterMargin = SizeUtil.getInstance(context).adjustSize(30 / 2);   // Item之间间距
            bottomMargin = SizeUtil.getInstance(context).adjustSize(96 / 2);   // 底部间距
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 获取Item位置
            int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            // 获取Item的总数
            int itemCount = parent.getLayoutManager().getItemCount();
            // 单双(2列)
            if (pos % 2 == 0) {
                // 左列
                outRect.left = edgeMargin;
                // Even positions take the left column and odd positions the right, with the edge
                // margin on the outer side; two neighbours are therefore 2 × gutterMargin apart.
                outRect.right = gutterMargin;
            } else {
                // 右列
                outRect.left = gutterMargin;
                outRect.right = edgeMargin;
            }
            // 末尾两个不要尾部间距
            if (pos >= itemCount - 2) {
                // With 4 items, positions 2 and 3 get no bottom margin, while positions 0 and 1
                // get bottomMargin.
                outRect.bottom = 0;
            } else {
                outRect.bottom = bottomMargin;
            }

            // A single item, such as the empty-state placeholder, overrides the column rules with
            // equal edge margins on both sides and no bottom margin.
            if (itemCount == 1) {
                // 左右边距一致
                outRect.left = edgeMargin;
                outRect.right = edgeMargin;
                outRect.bottom = 0;
            }

            // No item ever gets a top offset; the vertical spacing comes only from bottom margins.
            outRect.top = 0;
        }
    }

}
